/*
 * Handles a scanned QR code by posting it, with the location from the navigation arguments, to the
 * worker or vehicle access endpoint, then routes to the next step based on the first result.
 * Before navigating, the result and the request parameters are stored in the shared mainViewModel,
 * because later screens such as lane selection and the schedule form read them from there. A
 * failure shows its error text, if there is any, and re-arms the scanner once the alert is
 * dismissed.
 */
package com.beldetix.enacqr.ui.main.new_access

import androidx.navigation.fragment.navArgs
import com.beldetix.enacqr.dto.AccessResultDto
import com.beldetix.enacqr.dto.AccessStatus
import com.beldetix.enacqr.dto.RemoteDto
import com.beldetix.enacqr.models.AccessParams
import com.beldetix.enacqr.models.LatLon
import com.beldetix.enacqr.ui.base.ScannerFragment
import com.beldetix.enacqr.utils.Constants

class NewAccessScannerFragment : ScannerFragment() {
	private val args: NewAccessScannerFragmentArgs by navArgs()

	override fun onReadQR(text: String) {
		// A missing location falls back to 0.0, 0.0, so the request is still sent.
		val location = args.newAccessLocation ?: LatLon(0.0, 0.0)
		val endpoint =
			if (args.isNewAccessWorker) Constants.Endpoint.GetInGetOutWorker
			else Constants.Endpoint.GetInGetOutVehicle
		val params = AccessParams(location, text)
		val map = params.toMap()

		showLoading()
		// An empty result list matches no branch, so nothing navigates and the scanner is re-armed.
		RemoteDto<AccessResultDto>().post(endpoint.value, AccessResultDto::class.java, map) {
			hideLoading()
			it.exceptionOrNull()?.let { error ->
				val message = error.message
				if (message != null) {
					showMessageAlert(message) { resetScanner() }
				} else {
					resetScanner()
				}
				return@post
			}

			(it.getOrNull()!!).getOrNull(0)?.let { item ->
				val confirm = item.confirmMessage?.ifBlank { null }

				// Save access result in the shared view model
				item.accessAsWorker = args.isNewAccessWorker
				mainViewModel.lastAccessParams = params
				mainViewModel.accessResult = item

				// LANE_MISSING is checked first, so a result that needs a lane goes to lane
				// selection even when it also has a confirm text. The params are passed along so
				// that screen can resend them with a lane.
				if (item.status == AccessStatus.LANE_MISSING) {
					navController.navigate(
						NewAccessScannerFragmentDirections.actionNewAccessSelectLane(
							params, args.isNewAccessWorker
						)
					)
				} else if (confirm != null) {
					navController.navigate(NewAccessScannerFragmentDirections.actionNewAccessConfirm())
				} else {
					if (item.getOutRequired) {
						// Centers are requested before the schedule form opens, since that form
						// shows a center spinner.
						mainViewModel.fetchCenters()
						navController.navigate(NewAccessScannerFragmentDirections.actionMustSetSchedule())
					} else {
						navController.navigate(NewAccessScannerFragmentDirections.actionNewAccessResult())
					}
				}
			} ?: resetScanner()
		}
	}
}
