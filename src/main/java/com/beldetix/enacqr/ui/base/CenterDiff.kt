package com.beldetix.enacqr.ui.base

import androidx.recyclerview.widget.DiffUtil

internal class CenterDiff : DiffUtil.ItemCallback<CenterBaseFragment.Data>() {
    /**
     * One row per lane of a center, so rows match by center and lane ids and by row kind.
     */
    override fun areItemsTheSame(oldItem: CenterBaseFragment.Data, newItem: CenterBaseFragment.Data) =
        oldItem.javaClass == newItem.javaClass && oldItem.center.id == newItem.center.id &&
                oldItem.lane.id == newItem.lane.id

    override fun areContentsTheSame(oldItem: CenterBaseFragment.Data, newItem: CenterBaseFragment.Data) =
        oldItem == newItem
}
