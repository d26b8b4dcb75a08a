/*
 * Scans a QR code and posts it, together with the sign-up data received as a navigation argument,
 * to the sign-up endpoint. On success it returns to the login screen. On failure it shows the
 * error and rearms the scanner so the user can scan again.
 */
package com.beldetix.enacqr.ui.login

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import com.beldetix.enacqr.R
import com.beldetix.enacqr.dto.RemoteDto
import com.beldetix.enacqr.dto.SignupData
import com.beldetix.enacqr.dto.UserDto
import com.beldetix.enacqr.ui.base.ScannerFragment
import com.beldetix.enacqr.utils.Constants

class SignupScannerFragment : ScannerFragment() {

    private lateinit var signupData: SignupData
    private val args: SignupScannerFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Assigned before delegating so the lateinit field is initialized before any code in the
        // base's onViewCreated runs.
        signupData = args.signupData
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onReadQR(text: String) {
        val params: MutableMap<String, Any?> = mutableMapOf(
            "json_qr" to text,
            "nif" to signupData.nif,
            "nombre" to signupData.name,
            "apellidos" to signupData.surname,
            "email" to signupData.email,
            "password" to signupData.password,
            "es_interno" to signupData.isInternal
        )
        // Optional fields are added only when non-null, so the request omits those keys instead of
        // sending null.
        signupData.vehicle?.let {
            params["matricula_vehiculo"] = it
        }
        signupData.vehicleDescription?.let {
            params["descripcion_vehiculo"] = it
        }

        showLoading()
        RemoteDto<UserDto>().post(Constants.Endpoint.SignUp.value, UserDto::class.java, params) { result ->
            hideLoading()
            result.fold(
                onSuccess = {
                    val msg = getString(R.string.sign_up_success)
                    showMessageAlert(msg) {
                        // Passing false keeps the login destination itself and removes everything
                        // above it.
                        navController.popBackStack(R.id.destination_main_login, false)
                    }
                },
                onFailure = {
                    if (it.message != null) {
                        // The scanner is rearmed only after the alert is dismissed; without a
                        // message it is rearmed at once.
                        showMessageAlert(it.message!!) {
                            resetScanner()
                        }
                    } else {
                        resetScanner()
                    }
                }
            )
        }
    }
}
