/*
 * Shows the schedules from the shared main view model in a list whose first element is always the
 * footer. Edit and add put a ScheduleData into a view model scoped to the schedule navigation
 * graph and then navigate, so the next screen can read it. Delete asks for confirmation, calls the
 * remote delete endpoint and refetches the list on success.
 */
package com.beldetix.enacqr.ui.main.schedules

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.beldetix.enacqr.R
import com.beldetix.enacqr.databinding.FragmentSchedulesBinding
import com.beldetix.enacqr.dto.RemoteDto
import com.beldetix.enacqr.dto.ScheduleDto
import com.beldetix.enacqr.ui.base.BaseFragment
import com.beldetix.enacqr.utils.UIState
import com.beldetix.enacqr.viewmodels.ScheduleData
import com.beldetix.enacqr.viewmodels.ScheduleViewModel
import com.beldetix.enacqr.utils.Constants

class SchedulesFragment : BaseFragment<FragmentSchedulesBinding>() {

    /**
     * Scoped to the schedule navigation graph, so destinations inside that graph get this same
     * instance.
     */
    private val scheduleViewModel: ScheduleViewModel by navGraphViewModels(R.id.nav_graph_schedule)
    /**
     * Lazy because requireContext only works once the fragment is attached; the adapter outlives
     * each view and is reattached in onViewCreated.
     */
    private val adapter: Adapter by lazy {
        Adapter(
            requireContext(),
            { onEditSchedule(it) },
            { onDeleteSchedule(it) },
            { onAddSchedule() }
        )
    }

    override fun getViewBinding(inflater: LayoutInflater): FragmentSchedulesBinding {
        return FragmentSchedulesBinding.inflate(inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.adapter = this@SchedulesFragment.adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        mainViewModel.schedules.observe(viewLifecycleOwner) { uiState ->
            val isLoading = uiState is UIState.Loading
            if (isLoading) showLoading() else hideLoading()
            // Footer goes in first, so while loading or after an error the list holds only the
            // footer; a success with three schedules gives four items with the footer at index
            // zero.
            var wrapperList = mutableListOf<Wrapper>(Wrapper.Footer)
            if (!isLoading) {
                if (uiState is UIState.Success) {
                    wrapperList.addAll(uiState.data.map { Wrapper.Row(it) })
                }
                else if (uiState is UIState.Error) {
                    uiState.error?.message?.let { showMessageAlert(it) }
                    mainViewModel.hideSchedulesError()
                }
            }
            adapter.submitList(wrapperList)
        }
    }

    override fun onDestroyView() {
        // Drops the view's reference to the fragment-owned adapter, which survives while the view
        // is destroyed.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    /**
     * Copies the row's fields into the editable form data shared through the graph-scoped view
     * model.
     */
    private fun onEditSchedule(schedule: ScheduleDto) {
        val scheduleData = ScheduleData(
            id = schedule.id,
            centerId = schedule.centerId,
            start = schedule.start,
            end = schedule.end,
            description = schedule.description
        )
        scheduleViewModel.setSchedule(scheduleData)
        navController.navigate(SchedulesFragmentDirections.actionEditSchedule())
    }

    private fun onDeleteSchedule(schedule: ScheduleDto) {
        val message = getString(R.string.confirm_delete_schedule, schedule.description)
        showConfirmAlert(message, {
            showLoading()
            // The endpoint template is filled with the schedule id; on success loading stays shown
            // and the list is refetched.
            RemoteDto<ScheduleDto>().delete(
                String.format(Constants.Endpoint.DeleteSchedule.value, schedule.id),
                ScheduleDto::class.java
            ) { data ->
                data.exceptionOrNull() ?.let { exception ->
                    hideLoading()
                    exception.message?.let { showMessageAlert(it) }
                    // Returns early so a failed delete does not trigger a refetch.
                    return@delete
                }
                mainViewModel.fetchSchedules()
            }
        })
    }

    private fun onAddSchedule() {
        // Empty data marks the shared form as a new schedule.
        scheduleViewModel.setSchedule(ScheduleData())
        navController.navigate(SchedulesFragmentDirections.actionCreateSchedule())
    }
}
