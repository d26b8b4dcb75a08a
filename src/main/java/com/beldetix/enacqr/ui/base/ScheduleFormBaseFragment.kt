/*
 * Implements a form for creating or editing a schedule: a center spinner, start and end date-time
 * labels, a description field and a save button. Subclasses provide the schedule being edited as
 * LiveData, receive each change through onScheduleChanged, and persist the result through
 * saveScheduleData. Picking a date opens a date picker, then a 24-hour time picker, and the
 * combined local Date is copied into the schedule. Centers arrive from mainViewModel and replace
 * the spinner adapter. On save, the form state is pushed first, and the time range is then checked
 * before saving.
 */
package com.beldetix.enacqr.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import androidx.lifecycle.LiveData
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.beldetix.enacqr.R
import com.beldetix.enacqr.databinding.FragmentScheduleFormBinding
import com.beldetix.enacqr.dto.CenterDto
import com.beldetix.enacqr.utils.EnacFormatters
import com.beldetix.enacqr.utils.UIState
import com.beldetix.enacqr.utils.extensions.setSafeClickListener
import com.beldetix.enacqr.viewmodels.ScheduleData
import java.util.Calendar
import java.util.Date
import java.util.Locale

abstract class ScheduleFormBaseFragment : BaseFragment<FragmentScheduleFormBinding>() {

    /**
     * Replaced in full by setCenters, which must run before anything reads it.
     */
    private lateinit var adapter: ArrayAdapter<String>
    private var centerId: Long? = null
    /**
     * Parallel to the spinner items, so a spinner position is also an index into this list.
     */
    private var centers: List<CenterDto> = listOf()

    override fun getViewBinding(inflater: LayoutInflater): FragmentScheduleFormBinding =
        FragmentScheduleFormBinding.inflate(inflater)

    abstract fun saveScheduleData(
        centerId: Long,
        scheduleId: Long?,
        start: Date,
        end: Date,
        description: String,
    )

    abstract val editingSchedule: LiveData<ScheduleData>
    abstract fun onScheduleChanged(data: ScheduleData)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Initializes the lateinit adapter with an empty list before the next line assigns it.
        setCenters(listOf())
        val format = EnacFormatters.DateTime
        binding.spinnerCenter.adapter = adapter

        binding.labelStartDate.setSafeClickListener {
            showDatePicker(editingSchedule.value?.start) { date ->
                editingSchedule.value?.let {
                    // Carries the spinner's center and the typed description into the copy,
                    // because the observer below rewrites both widgets from each emitted
                    // ScheduleData. If no center can be selected, the stored id is kept.
                    onScheduleChanged(it.copy(start = date, centerId = currentCenterId ?: it.centerId, description = currentDescription))
                }
            }
        }
        binding.labelEndDate.setSafeClickListener {
            showDatePicker(editingSchedule.value?.end) { date ->
                editingSchedule.value?.let {
                    onScheduleChanged(it.copy(end = date, centerId = currentCenterId ?: it.centerId, description = currentDescription))
                }
            }
        }
        binding.btnSave.setSafeClickListener { onSaveSchedule() }
        // While loading, the indicator is shown and nothing else happens. An error with a null
        // message is ignored.
        mainViewModel.centers.observe(viewLifecycleOwner) { state ->
            val isLoading = state is UIState.Loading
            if (isLoading) showLoading() else hideLoading()
            if (isLoading) return@observe
            if (state is UIState.Success) {
                setCenters(state.data)
            } else if (state is UIState.Error) {
                state.error?.message?.let {
                    showMessageAlert(it)
                    // Called only after an alert has been shown for a non-null message.
                    mainViewModel.hideCentersError()
                }
            }
        }
        editingSchedule.observe(viewLifecycleOwner) {
            binding.labelStartDate.text =
                it.start?.let { date ->
                    format.format(date)
                } ?: getString(R.string.start_datetime)
            binding.labelEndDate.text = it.end?.let { date ->
                format.format(date)
            } ?: getString(R.string.end_datetime)
            setCenterId(it.centerId)
            binding.editDescription.setText(it.description)
        }
    }

    private fun setCenterId(value: Long?) {
        centerId = value
        centerId
            ?.let {
                // indexOfFirst gives -1 for an id absent from the list, and the selection is then
                // left unchanged.
                val newIndex = centers.indexOfFirst { center -> center.id == it }
                if (newIndex >= 0) {
                    binding.spinnerCenter.setSelection(newIndex)
                }
            }
    }

    private val currentDescription: String
        get() = binding.editDescription.text?.toString().orEmpty()

    private val currentCenterId: Long?
        get() = centers.getOrNull(binding.spinnerCenter.selectedItemPosition)?.id

    private fun setCenters(value: List<CenterDto>) {
        centers = value
        adapter = ArrayAdapter(
            requireContext(),
            R.layout.textview_spinner,
            value.map { center -> center.name },
        )
        binding.spinnerCenter.adapter = adapter
        // Reapplies the schedule's center after the adapter swap, so the spinner points to it once
        // the list arrives.
        setCenterId(editingSchedule.value?.centerId)
    }

    // Stores the current form state, then validates the time range before saving
    private fun onSaveSchedule() {
        val schedule = editingSchedule.value ?: return
        val description = currentDescription
        // A blank description stops the save without any message.
        if (description.isBlank()) return
        val selectedCenterId = currentCenterId
        // Pushed before the null checks, so the chosen center and description are kept even when a
        // date is still missing.
        onScheduleChanged(
            schedule.copy(
                centerId = selectedCenterId,
                description = description,
            )
        )
        val start = schedule.start ?: return
        val end = schedule.end ?: return
        val centerId = selectedCenterId ?: return
        val scheduleId = schedule.id
        // Schedule duration in hours
        val diffHours = (end.time - start.time).toDouble() / (3_600_000)
        // A start equal to the end gives 0 and is saved directly. For example, 08:00 to 21:00
        // gives 13 hours and asks for confirmation, while 30 hours is refused.
        if (diffHours < 0) {
            showMessageAlert(getString(R.string.schedule_start_lower_than_end))
        } else if (diffHours > 24) {
            showMessageAlert(getString(R.string.schedule_more_than_24h))
        } else if (diffHours > 12) {
            showConfirmAlert(
                getString(R.string.schedule_more_than_12h),
                { saveScheduleData(centerId, scheduleId, start, end, description) })
        } else {
            saveScheduleData(centerId, scheduleId, start, end, description)
        }
    }

    private fun showDatePicker(initialDate: Date?, onSet: (Date) -> Unit) {
        var calendar = Calendar.getInstance(Locale.getDefault())
        calendar.time = initialDate ?: Date()
        // Hour and minute are taken from the initial date, or the current time, to preset the time
        // picker.
        val hour = calendar[Calendar.HOUR_OF_DAY]
        val minute = calendar[Calendar.MINUTE]
        val datePicker = MaterialDatePicker.Builder.datePicker()
            .setTitleText(R.string.start_date)
            .build()
        // The selection is in epoch milliseconds and is passed unchanged to the time picker.
        datePicker.addOnPositiveButtonClickListener { selection: Long ->
            showStartTimePicker(
                selection,
                hour,
                minute,
                onSet,
            )
        }
        datePicker.show(parentFragmentManager, "showDatePicker")
    }

    private fun showStartTimePicker(
        date: Long,
        hour: Int,
        min: Int,
        onSet: (Date) -> Unit,
    ) {
        val timePicker = MaterialTimePicker.Builder()
            .setTimeFormat(TimeFormat.CLOCK_24H)
            .setTitleText(R.string.start_time)
            .setHour(hour)
            .setMinute(min)
            .build()
        timePicker.addOnPositiveButtonClickListener { _: View? ->
            onSetDateTime(
                date,
                timePicker.hour,
                timePicker.minute,
                onSet
            )
        }
        timePicker.show(parentFragmentManager, "showStartTimePicker")
    }

    private fun onSetDateTime(
        date: Long,
        hour: Int,
        min: Int,
        onSet: (Date) -> Unit,
    ) {
        val calendar = Calendar.getInstance(Locale.getDefault())
        // The date picker's selection is midnight UTC of the picked day; it is moved to midnight of
        // that day in the default time zone and then given the chosen hour and minute.
        calendar.time = Date(date - calendar.timeZone.getOffset(date))
        // For example, with a UTC+2 zone, a selection at midnight UTC becomes 22:00 UTC of the
        // previous day, which is local midnight. Hour 14 and minute 30 then give 14:30 local on
        // the picked day.
        calendar[Calendar.HOUR_OF_DAY] = hour
        calendar[Calendar.MINUTE] = min
        val startDate = calendar.time
        onSet(startDate)
    }
}
