/*
 * Shows schedule rows followed by a footer add button in a RecyclerView. getItemViewType maps each
 * Wrapper to a layout id, onCreateViewHolder turns that id into a holder, and ScheduleDiff decides
 * what changed when a new list is submitted.
 */
package com.beldetix.enacqr.ui.main.schedules

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.beldetix.enacqr.R
import com.beldetix.enacqr.databinding.ViewHolderAddScheduleBinding
import com.beldetix.enacqr.databinding.ViewHolderScheduleBinding
import com.beldetix.enacqr.dto.ScheduleDto

internal class Adapter(
    private val context: Context,
    private val editListener: (ScheduleDto) -> Unit,
    private val deleteListener: (ScheduleDto) -> Unit,
    private val addListener: () -> Unit
) : ListAdapter<Wrapper, RecyclerView.ViewHolder>(ScheduleDiff()) {

    /**
     * Any view type other than the schedule row layout gets an add-button holder, so a new Wrapper
     * kind would fall into this branch.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        R.layout.view_holder_schedule -> ViewHolderScheduleBinding.inflate(LayoutInflater.from(context), parent, false)
            .let { ScheduleVH(it, editListener, deleteListener) }
        else -> ViewHolderAddScheduleBinding.inflate(LayoutInflater.from(context), parent, false)
            .let { AddScheduleVH(it, addListener) }
    }

    /**
     * The footer needs no binding because its click listener is set when the holder is created;
     * the cast relies on getItemViewType giving rows the schedule layout.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val wrapper = getItem(position)) {
            is Wrapper.Row -> (holder as ScheduleVH).setup(wrapper.schedule)
            is Wrapper.Footer -> {
            }
        }
    }

    /**
     * The layout resource id doubles as the view type, so both this method and onCreateViewHolder
     * must use the same ids.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is Wrapper.Row -> R.layout.view_holder_schedule
        is Wrapper.Footer -> R.layout.view_holder_add_schedule
    }

}
