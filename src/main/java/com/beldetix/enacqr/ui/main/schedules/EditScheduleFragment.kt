/*
 * Sends changes to an existing schedule to the server, then reloads the shared schedule list and
 * leaves the form once the user dismisses the confirmation.
 */
package com.beldetix.enacqr.ui.main.schedules

import com.beldetix.enacqr.R
import com.beldetix.enacqr.dto.RemoteDto
import com.beldetix.enacqr.dto.ScheduleDto
import com.beldetix.enacqr.utils.Constants
import com.beldetix.enacqr.utils.EnacFormatters
import java.util.Date

class EditScheduleFragment : ScheduleFormFragment() {

    override fun saveScheduleData(
        centerId: Long,
        scheduleId: Long?,
        start: Date,
        end: Date,
        description: String
    ) {
        // With a null scheduleId the chain stops here, so no request is made and no loading
        // indicator appears; otherwise the id is formatted into the edit endpoint template.
        scheduleId
            ?.let { String.format(Constants.Endpoint.EditSchedule.value, it) }
            ?.let { endpoint ->
                val fechaEntrada = EnacFormatters.ServerDateTime.format(start)
                val fechaSalida = EnacFormatters.ServerDateTime.format(end)
                // The same four fields and server date format as a new schedule; only the endpoint
                // differs.
                val body: Map<String, Any> = mapOf(
                    "centro" to centerId,
                    "fecha_entrada" to fechaEntrada,
                    "fecha_salida" to fechaSalida,
                    "actividad" to description
                )
                // Loading is hidden at the start of the callback, so it is cleared on both success
                // and failure.
                showLoading()
                RemoteDto<ScheduleDto>().post(endpoint, ScheduleDto::class.java, body) { result ->
                    hideLoading()
                    result
                        .onSuccess {
                            // The list is refreshed before the alert, so the previous screen shows
                            // the edit when the user returns.
                            mainViewModel.fetchSchedules()
                            showMessageAlert(getString(R.string.schedule_edited_successfully)) {
                                // Runs from the alert's callback, so the form stays open until the
                                // message is handled.
                                navigateUp()
                            }
                        }
                        .onFailure { ex ->
                            ex.message?.let(::showMessageAlert)
                        }
                }
            }
    }
}
