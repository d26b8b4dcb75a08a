/*
 * Shows CenterBaseFragment.Data items in a RecyclerView, with CenterDiff deciding which rows
 * change when a new list is submitted, and every row holder gets the same button callback.
 */
package com.beldetix.enacqr.ui.base

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.beldetix.enacqr.databinding.ViewHolderCenterBinding

internal class Adapter(private val buttonListener: (requestCode: Int, item: CenterBaseFragment.Data) -> Unit) :
    ListAdapter<CenterBaseFragment.Data, LaneVH>(CenterDiff()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LaneVH {
        // attachToParent is false because RecyclerView adds the row view to the parent itself.
        val binding = ViewHolderCenterBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return LaneVH(binding, buttonListener)
    }

    override fun onBindViewHolder(holder: LaneVH, position: Int) {
        holder.setup(getItem(position))
    }

}
