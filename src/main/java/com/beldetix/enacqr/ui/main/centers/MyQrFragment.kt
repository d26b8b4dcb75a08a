/*
 * Lists the user's centers from filteredMyCentersQR, wrapping each row as Data.QR, and opens a QR
 * dialog for the row's lane. The worker or vehicle code comes from the center for that lane. Each
 * dialog is shown before setup fills it in.
 */
package com.beldetix.enacqr.ui.main.centers

import androidx.lifecycle.LiveData
import com.beldetix.enacqr.R
import com.beldetix.enacqr.dto.CenterDto
import com.beldetix.enacqr.dto.LaneDto
import com.beldetix.enacqr.dto.UserDto
import com.beldetix.enacqr.ui.base.CenterBaseFragment
import com.beldetix.enacqr.ui.dialog.QRDialog
import com.beldetix.enacqr.utils.UIState

/* ##################################################################################### */
/* ###############                      MY QR'S                         ################ */
/* ##################################################################################### */
class MyQrFragment : CenterBaseFragment() {

    override fun mapData(user: UserDto, center: CenterDto, lane: LaneDto): Data {
        return Data.QR(user, center, lane)
    }

    override fun getFilteredCenters(): LiveData<UIState<List<CenterDto>>> {
        return mainViewModel.filteredMyCentersQR
    }

    override fun hideError() {
        mainViewModel.hideMyCenterQRError()
    }

    /**
     * Any other button id is ignored.
     */
    override fun onButtonClicked(buttonId: Int, data: Data) {
        when(buttonId) {
            R.id.btn_qr_worker -> showWorkerQR(data)
            R.id.btn_qr_vehicle -> showVehicleQR(data)
        }
    }

    private fun showWorkerQR(data: Data) {
        val lane = data.lane
        val qr = data.center.getWorkerQR(lane)

        // A worker code is set up with null for the vehicle.
        QRDialog(requireContext()).apply {
            show()
            setup(data.center.name, lane.name, null, qr)
        }
    }

    private fun showVehicleQR(data: Data) {
        val lane = data.lane
        val user = data.user
        // When the center has no vehicle code for this lane, no dialog opens and the user gets no
        // message.
        val qr = data.center.getVehicleQR(lane) ?: return

        QRDialog(requireContext()).apply {
            show()
            setup(data.center.name, lane.name, user.vehicle, qr)
        }
    }
}
