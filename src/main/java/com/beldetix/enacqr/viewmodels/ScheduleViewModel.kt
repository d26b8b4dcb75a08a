/*
 * Holds the schedule currently being edited for observers; editingSchedule has no value until
 * setSchedule is first called.
 */
package com.beldetix.enacqr.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ScheduleViewModel: ViewModel() {
    private val _editingSchedule = MutableLiveData<ScheduleData>()
    val editingSchedule: LiveData<ScheduleData> = _editingSchedule

    fun setSchedule(schedule: ScheduleData) {
        _editingSchedule.value = schedule
    }
}
