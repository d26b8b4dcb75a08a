/*
 * Lists the user's centers from the view model's filtered centers and checks worker or vehicle
 * access for a chosen row. Each row is wrapped as Data.Center, and the overrides give the base
 * fragment its data source and error dismissal. A check posts the center's idEnac to one of two
 * endpoints. On success, it stores the first result in mainViewModel.accessResult and then
 * navigates, so the result screen reads it from the shared view model.
 */
package com.beldetix.enacqr.ui.main.centers

import androidx.lifecycle.LiveData
import com.beldetix.enacqr.R
import com.beldetix.enacqr.dto.AccessResultDto
import com.beldetix.enacqr.dto.CenterDto
import com.beldetix.enacqr.dto.LaneDto
import com.beldetix.enacqr.dto.RemoteDto
import com.beldetix.enacqr.dto.UserDto
import com.beldetix.enacqr.ui.base.CenterBaseFragment
import com.beldetix.enacqr.utils.Constants.Endpoint
import com.beldetix.enacqr.utils.UIState

/* ##################################################################################### */
/* ###############                      MY CENTERS                      ################ */
/* ##################################################################################### */
class MyCentersFragment : CenterBaseFragment() {

    override fun mapData(user: UserDto, center: CenterDto, lane: LaneDto): Data {
        return Data.Center(user, center, lane)
    }

    override fun getFilteredCenters(): LiveData<UIState<List<CenterDto>>> {
        return mainViewModel.filteredCenters
    }

    override fun hideError() {
        mainViewModel.hideCentersError()
    }

    /**
     * Button ids other than the two check-access buttons are ignored.
     */
    override fun onButtonClicked(buttonId: Int, data: Data) {
        when(buttonId) {
            R.id.btn_check_access_worker -> checkAccess(data, true)
            R.id.btn_check_access_vehicle -> checkAccess(data, false)
        }
    }

    private fun checkAccess(data: Data, isWorker: Boolean) {
        // - Check access
        showLoading()
        // Both endpoints get the same center id; only isWorker decides which endpoint is called.
        val params = mapOf("id_centro_trabajo" to data.center.idEnac)
        val endpoint = if(isWorker) Endpoint.CheckWorkerAccess else Endpoint.CheckVehicleAccess

        RemoteDto<AccessResultDto>().post( endpoint.value, AccessResultDto::class.java, params){ result ->
            hideLoading()
            // Loading is hidden before either branch, so it clears on failure too. An error
            // without a message shows no alert but still stops here.
            result.exceptionOrNull()?.let { error ->
                error.message?.let { message ->
                    showMessageAlert(message)
                }
                return@post
            }

            // An empty or null result list does nothing: no alert and no navigation. Only the
            // first entry is used.
            result.getOrNull()?.firstOrNull()?.let { accessResult ->
                accessResult.isCheckingAccess = true
                accessResult.accessAsWorker = isWorker
                // Stored before navigating so the next screen finds it; the two flags mark it as a
                // check result and record whether it was for a worker or a vehicle.
                mainViewModel.accessResult = accessResult
                navController.navigate(MyCentersFragmentDirections.actionCheckUserAccessResult())
            }
        }
    }
}
