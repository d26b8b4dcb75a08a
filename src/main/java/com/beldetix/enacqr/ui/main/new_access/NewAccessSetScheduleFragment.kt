/*
 * Shows the schedule form after an access that requires a schedule, prefilled from the shared
 * accessResult, and saves it before moving on to the access result. The form state lives in a
 * lazily created LiveData, which the base form reads through editingSchedule and updates through
 * onScheduleChanged. Saving posts to the edit endpoint when a schedule id exists and to the add
 * endpoint otherwise, and it always marks the access as already performed.
 */
package com.beldetix.enacqr.ui.main.new_access

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.beldetix.enacqr.dto.RemoteDto
import com.beldetix.enacqr.dto.ScheduleDto
import com.beldetix.enacqr.ui.base.ScheduleFormBaseFragment
import com.beldetix.enacqr.utils.Constants
import com.beldetix.enacqr.utils.EnacFormatters
import com.beldetix.enacqr.viewmodels.ScheduleData
import java.util.Date

class NewAccessSetScheduleFragment : ScheduleFormBaseFragment() {
	/**
	 * This is created on first use, so it reads accessResult as it is at that moment.
	 */
	private val _editingSchedule: MutableLiveData<ScheduleData> by lazy {
		val accessResult = mainViewModel.accessResult
		val schedule = accessResult?.schedule

		// With an existing schedule, all of its fields are copied. Otherwise only the access
		// result's center is preset, and that center may be null.
		val initial = if (accessResult != null && schedule != null) {
			ScheduleData(schedule.id, schedule.centerId, schedule.start, schedule.end, schedule.description)
		} else {
			ScheduleData(centerId = mainViewModel.accessResult?.center?.id)
		}
		MutableLiveData(initial)
	}
	override val editingSchedule: LiveData<ScheduleData>
		get() = _editingSchedule

	override fun onScheduleChanged(data: ScheduleData) {
		_editingSchedule.value = data
	}

	override fun saveScheduleData(centerId: Long, scheduleId: Long?, start: Date, end: Date, description: String) {
		val endpoint = if (scheduleId != null) {
			// The schedule id is inserted into the endpoint template with String.format.
			String.format(Constants.Endpoint.EditSchedule.value, scheduleId)
		} else {
			Constants.Endpoint.AddSchedule.value
		}
		val startString = EnacFormatters.ServerDateTime.format(start)
		val endString = EnacFormatters.ServerDateTime.format(end)
		val params = mapOf(
			"centro" to centerId,
			"fecha_entrada" to startString,
			"fecha_salida" to endString,
			"actividad" to description,
			"acceso_realizado" to true
		)

		showLoading()
		RemoteDto<ScheduleDto>().post(endpoint, ScheduleDto::class.java, params) {
			hideLoading()
			it.exceptionOrNull()?.let { error ->
				error.message?.let { message -> showMessageAlert(message) }
				return@post
			}

			// Any successful reply moves on to the result screen. An error leaves the form open
			// with the entered data.
			navController.navigate(NewAccessSetScheduleFragmentDirections.actionNewAccessResult())
		}

	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// The center stays fixed to the one set for this access: the spinner is disabled and its
		// dropdown background is removed.
		binding.spinnerCenter.isEnabled = false
		binding.spinnerCenter.background = null
	}
}
