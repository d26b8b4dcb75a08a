/*
 * Tells ListAdapter which schedule rows and footer match between two lists.
 */
package com.beldetix.enacqr.ui.main.schedules

import androidx.recyclerview.widget.DiffUtil

internal class ScheduleDiff : DiffUtil.ItemCallback<Wrapper>() {
    /**
     * Rows match by schedule id; two rows whose schedules are both null count as the same item.
     */
    override fun areItemsTheSame(oldItem: Wrapper, newItem: Wrapper) = when (oldItem) {
        is Wrapper.Row -> newItem is Wrapper.Row && newItem.schedule?.id == oldItem.schedule?.id
        is Wrapper.Footer -> newItem is Wrapper.Footer
    }

    override fun areContentsTheSame(oldItem: Wrapper, newItem: Wrapper) = when (oldItem) {
        is Wrapper.Row -> oldItem.schedule == (newItem as? Wrapper.Row)?.schedule
        is Wrapper.Footer -> newItem is Wrapper.Footer
    }
}
