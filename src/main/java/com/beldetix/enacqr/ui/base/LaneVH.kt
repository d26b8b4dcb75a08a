/*
 * Binds one lane row and reports taps on its four buttons to the callback, passing the tapped
 * view's id and the current item. Listeners are set once in init and read item only when clicked,
 * so setup must run before any tap. A QR row shows the QR buttons and a Center row shows the
 * access-check buttons. In each pair the vehicle button is dimmed to 0.3 alpha and made
 * non-clickable when vehicle data is missing.
 */
package com.beldetix.enacqr.ui.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.beldetix.enacqr.databinding.ViewHolderCenterBinding
import com.beldetix.zs.utils.extensions.setSafeClickListener

class LaneVH(
    private val binding: ViewHolderCenterBinding,
    private val buttonListener: ((Int, CenterBaseFragment.Data) -> Unit),
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Overwritten on every setup, so a reused holder reports the row it currently shows.
     */
    private lateinit var item: CenterBaseFragment.Data

    init {
        binding.btnQrWorker.setSafeClickListener { buttonListener(it.id, item) }
        binding.btnQrVehicle.setSafeClickListener { buttonListener(it.id, item) }

        binding.btnCheckAccessWorker.setSafeClickListener { buttonListener(it.id, item) }
        binding.btnCheckAccessVehicle.setSafeClickListener { buttonListener(it.id, item) }
    }

    fun setup(item: CenterBaseFragment.Data) {
        this.item = item
        binding.labelCenter.text = item.center.name
        binding.labelLane.text = item.lane.name

        // Both branches set every button's visibility because a holder can be rebound from one row
        // kind to the other.
        if (item is CenterBaseFragment.Data.QR) {
            binding.btnCheckAccessWorker.visibility = View.GONE
            binding.btnCheckAccessVehicle.visibility = View.GONE
            binding.btnQrWorker.visibility = View.VISIBLE
            binding.btnQrVehicle.visibility = View.VISIBLE

            val vehicleQR = item.center.getVehicleQR(item.lane)
            val hasVehicleQR = vehicleQR != null
            binding.btnQrVehicle.alpha = if (hasVehicleQR) 1f else 0.3f
            binding.btnQrVehicle.isClickable = hasVehicleQR

        } else if (item is CenterBaseFragment.Data.Center) {
            binding.btnCheckAccessWorker.visibility = View.VISIBLE
            binding.btnCheckAccessVehicle.visibility = View.VISIBLE
            binding.btnQrWorker.visibility = View.GONE
            binding.btnQrVehicle.visibility = View.GONE

            // A null, empty or whitespace-only vehicle counts as having none.
            val hasVehicle = !item.user.vehicle.isNullOrBlank()
            binding.btnCheckAccessVehicle.alpha = if (hasVehicle) 1f else 0.3f
            binding.btnCheckAccessVehicle.isClickable = hasVehicle
        }
    }
}
