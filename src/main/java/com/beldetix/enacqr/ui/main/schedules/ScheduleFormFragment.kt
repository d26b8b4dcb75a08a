/*
 * Connects the base schedule form to a view model shared across the schedule navigation graph.
 */
package com.beldetix.enacqr.ui.main.schedules

import androidx.lifecycle.LiveData
import androidx.navigation.navGraphViewModels
import com.beldetix.enacqr.R
import com.beldetix.enacqr.ui.base.ScheduleFormBaseFragment
import com.beldetix.enacqr.viewmodels.ScheduleData
import com.beldetix.enacqr.viewmodels.ScheduleViewModel

abstract class ScheduleFormFragment : ScheduleFormBaseFragment() {

    /**
     * Scoped to the navigation graph, so every form screen in it shares one instance and its
     * editing state.
     */
    protected val scheduleViewModel: ScheduleViewModel by navGraphViewModels(R.id.nav_graph_schedule)

    override val editingSchedule: LiveData<ScheduleData>
        get() = scheduleViewModel.editingSchedule

    /**
     * Each change from the base form is stored in the shared view model.
     */
    override fun onScheduleChanged(data: ScheduleData) {
        scheduleViewModel.setSchedule(data)
    }
}
