/*
 * Collects the sign-up form, checks it, gets the device location and navigates to the QR scanner
 * screen carrying a SignupData. onScanClicked validates the fields and builds the data with empty
 * coordinates. If location permission is missing, it parks the data in signupData and starts the
 * permission request. The launcher callback in onCreate then picks it back up. Either path ends in
 * requestSignup, which fills in latitude and longitude before navigating.
 */
package com.beldetix.enacqr.ui.login

import android.Manifest
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.beldetix.enacqr.R
import com.beldetix.enacqr.databinding.FragmentSignupBinding
import com.beldetix.enacqr.dto.SignupData
import com.beldetix.enacqr.ui.base.BaseFragment
import com.beldetix.enacqr.utils.LocationUtils
import com.beldetix.enacqr.utils.extensions.setSafeClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Form screen whose result is passed to the scanner screen as a navigation argument.
 */
class SignupFragment : BaseFragment<FragmentSignupBinding>() {

    /**
     * Lazy so that requireContext is only called once the fragment is attached, not at
     * construction.
     */
    private val locationUtils by lazy { LocationUtils(requireContext()) }
    private lateinit var permissionLauncher: ActivityResultLauncher<Array<String>>

    /**
     * Holds the form data while the permission dialog is open; the launcher callback only proceeds
     * when this is non-null.
     */
    private var signupData: SignupData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate because activity-result launchers must be registered before the
        // fragment is started.
        permissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
                val locationData = signupData ?: return@registerForActivityResult
                // Both permissions must be granted; on denial nothing happens and the user stays
                // on the form.
                val granted = result.values.all { it }
                if (granted) {
                    showLoading()
                    lifecycleScope.launch(Dispatchers.Main) {
                        val location = locationUtils.getCurrentLocation()
                        hideLoading()
                        // The coroutine is cancelled with the lifecycle, so this stops navigation
                        // on a fragment that was destroyed while the location was being fetched.
                        if (!isActive) return@launch
                        requestSignup(locationData, location)
                    }
                }
            }
    }

    override fun getViewBinding(inflater: LayoutInflater): FragmentSignupBinding {
        return FragmentSignupBinding.inflate(inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnScan.setSafeClickListener {
            onScanClicked()
        }

        // The two boxes stay opposite: checking one unchecks the other and unchecking one checks
        // the other. Setting the other box to the value it already has fires no listener, so this
        // does not loop.
        binding.checkYes.setOnCheckedChangeListener { _, isChecked ->
            binding.checkNo.isChecked = !isChecked
        }

        binding.checkNo.setOnCheckedChangeListener { _, isChecked ->
            binding.checkYes.isChecked = !isChecked
        }

    }

    private fun onScanClicked() {
        // Each required field becomes null when blank, but non-blank text keeps its surrounding
        // spaces, so "  ab " is stored as typed.
        val nif = binding.editNif.text.toString().takeIf { it.isNotBlank() }
        val name = binding.editName.text.toString().takeIf { it.isNotBlank() }
        val surname = binding.editSurname.text.toString().takeIf { it.isNotBlank() }
        val email = binding.editEmail.text.toString().takeIf { it.isNotBlank() }
        val password = binding.editPassword.text.toString().takeIf { it.isNotBlank() }
        val password2 = binding.editPassword2.text.toString()
            .takeIf { it.isNotBlank() }
        // The vehicle is optional and may stay null; the vehicle description is not checked at all
        // and can be an empty string.
        val vehicle = binding.editVehicle.text.toString().takeIf { it.isNotBlank() }
        val vehicleDescription = binding.editVehicleDescription.text.toString()
        val isInternal = binding.checkYes.isChecked

        // Fields are checked top to bottom; only the first missing one gets focus and an alert.
        if (nif == null) {
            binding.editNif.requestFocus()
            return showMessageAlert(getString(R.string.form_field_incomplete))
        } else if (name == null) {
            binding.editName.requestFocus()
            return showMessageAlert(getString(R.string.form_field_incomplete))
        } else if (surname == null) {
            binding.editSurname.requestFocus()
            return showMessageAlert(getString(R.string.form_field_incomplete))
        } else if (email == null) {
            binding.editEmail.requestFocus()
            return showMessageAlert(getString(R.string.form_field_incomplete))
        } else if (password == null) {
            binding.editPassword.requestFocus()
            return showMessageAlert(getString(R.string.form_field_incomplete))
        } else if (password2 == null) {
            binding.editPassword2.requestFocus()
            return showMessageAlert(getString(R.string.form_field_incomplete))
        } else if (password != password2) {
            return showMessageAlert(getString(R.string.password_not_equal))
        }

        val signupData = SignupData(
            name = name,
            surname = surname,
            nif = nif,
            email = email,
            password = password,
            vehicle = vehicle,
            vehicleDescription = vehicleDescription,
            isInternal = isInternal,
            latitude = null,
            longitude = null
        )

        // If either permission is missing, both are requested together.
        if (!isPermissionGranted(Manifest.permission.ACCESS_COARSE_LOCATION) ||
            !isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)
        ) {
            this@SignupFragment.signupData = signupData
            return permissionLauncher.launch(
                arrayOf(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            )
        } else {
            // No loading indicator on this path; the result still depends on the coroutine
            // surviving, as in the launcher callback.
            lifecycleScope.launch(Dispatchers.Main) {
                val location = locationUtils.getCurrentLocation()
                if (!isActive) return@launch
                requestSignup(signupData, location)
            }
        }
    }

    private fun requestSignup(signupData: SignupData, location: Location?) {
        // A null location yields null latitude and longitude rather than failing the sign-up.
        val signupDataWithLocation = signupData.copy(
            latitude = location?.latitude,
            longitude = location?.longitude
        )
        val actionScan = SignupFragmentDirections.actionScan(signupDataWithLocation)
        navController.navigate(actionScan)
    }
}
