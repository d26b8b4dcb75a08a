/*
 * Creates a new schedule on the server from the form's values, then reloads the shared schedule
 * list and returns after a confirmation alert. The scheduleId argument is ignored here.
 */
package com.beldetix.enacqr.ui.main.schedules

import com.beldetix.enacqr.R
import com.beldetix.enacqr.dto.RemoteDto
import com.beldetix.enacqr.dto.ScheduleDto
import com.beldetix.enacqr.utils.Constants
import com.beldetix.enacqr.utils.EnacFormatters
import java.util.Date

class NewScheduleFragment : ScheduleFormFragment() {

    override fun saveScheduleData(
        centerId: Long,
        scheduleId: Long?,
        start: Date,
        end: Date,
        description: String
    ) {
        // Both dates are formatted with the server date-time formatter before going into the
        // request body.
        val fechaEntrada = EnacFormatters.ServerDateTime.format(start)
        val fechaSalida = EnacFormatters.ServerDateTime.format(end)
        val body: Map<String, Any> = mapOf(
            "centro" to centerId,
            "fecha_entrada" to fechaEntrada,
            "fecha_salida" to fechaSalida,
            "actividad" to description
        )
        // Shown before the request and hidden first in the callback, whatever the result.
        showLoading()
        RemoteDto<ScheduleDto>().post(Constants.Endpoint.AddSchedule.value, ScheduleDto::class.java, body) { result ->
            hideLoading()
            result
                .onSuccess {
                    // Refreshing the shared list first lets the previous screen show the new
                    // schedule.
                    mainViewModel.fetchSchedules()
                    showMessageAlert(getString(R.string.schedule_added_successfully)) {
                        navigateUp()
                    }
                }
                .onFailure { ex ->
                    ex.message?.let(::showMessageAlert)
                }
        }
    }
}
