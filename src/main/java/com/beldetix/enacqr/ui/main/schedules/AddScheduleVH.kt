/*
 * Holds the footer button that asks the list's owner to add a schedule.
 */
package com.beldetix.enacqr.ui.main.schedules

import androidx.recyclerview.widget.RecyclerView
import com.beldetix.enacqr.databinding.ViewHolderAddScheduleBinding
import com.beldetix.zs.utils.extensions.setSafeClickListener

internal class AddScheduleVH(binding: ViewHolderAddScheduleBinding, private val addListener: () -> Unit) :
    RecyclerView.ViewHolder(binding.root) {
    init {
        with(binding) {
            // Wired once in init, so rebinding this holder needs no further work.
            btnAdd.setSafeClickListener { addListener() }
        }
    }
}
