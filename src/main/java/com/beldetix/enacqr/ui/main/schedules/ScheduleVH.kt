/*
 * Binds one schedule row: setup stores the schedule and fills in the center name and the formatted
 * start and end times, while the edit and delete buttons hand the last stored schedule to their
 * callbacks.
 */
package com.beldetix.enacqr.ui.main.schedules

import androidx.recyclerview.widget.RecyclerView

import com.beldetix.enacqr.databinding.ViewHolderScheduleBinding
import com.beldetix.enacqr.dto.ScheduleDto
import com.beldetix.enacqr.utils.EnacFormatters
import com.beldetix.zs.utils.extensions.setSafeClickListener

internal class ScheduleVH(
    private val binding: ViewHolderScheduleBinding,
    private val editListener: (ScheduleDto) -> Unit,
    private val deleteListener: (ScheduleDto) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    private lateinit var schedule: ScheduleDto
    private val formatter = EnacFormatters.DateTime

    /**
     * Listeners are attached once per holder and read the field at click time, so a recycled
     * holder reports its current row; setup must run before any click.
     */
    init {
        binding.btnEdit.setSafeClickListener {
            editListener.invoke(schedule)
        }
        binding.btnDelete.setSafeClickListener {
            deleteListener.invoke(schedule)
        }
    }

    fun setup(schedule: ScheduleDto) {
        this.schedule = schedule
        binding.labelName.text = schedule.center.name
        binding.labelDateGetIn.text = formatter.format(schedule.start)
        binding.labelDateGetOut.text = formatter.format(schedule.end)
    }
}
