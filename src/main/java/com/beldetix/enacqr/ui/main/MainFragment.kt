/*
 * Main menu screen that sends each button to its destination, loading view model data first where
 * the next screen needs it. The two new-access buttons share one path: the click launches a
 * location permission request, its result goes to handlePermissionResult, and only a full grant
 * leads to fetchLocationAndNavigate, which reads the current location before it navigates. Either
 * way the new-access screen is reached, with coordinates or with null. The permission launchers
 * are fields because activity result registrations must be made while the fragment is being
 * created, not inside a click. The user observer shows or hides the QR button.
 */
package com.beldetix.enacqr.ui.main

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.beldetix.enacqr.R
import com.beldetix.enacqr.databinding.FragmentMainBinding
import com.beldetix.enacqr.models.LatLon
import com.beldetix.enacqr.ui.base.BaseFragment
import com.beldetix.enacqr.utils.LocationUtils
import com.beldetix.zs.utils.extensions.setSafeClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainFragment : BaseFragment<FragmentMainBinding>() {

    /**
     * Lazy, so requireContext is not called before the fragment is attached; it is built from the
     * application context rather than from the fragment's context.
     */
    private val locationUtils: LocationUtils by lazy {
        LocationUtils(requireContext().applicationContext)
    }

    // Registro para   trabajadores (Coarse + Fine)
    private val workerPermissionsLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissionResult ->
            handlePermissionResult(true, permissionResult)
        }

    // Registro para   vehículos (Coarse + Fine)
    private val vehiclePermissionsLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissionResult ->
            handlePermissionResult(false, permissionResult)
        }

    override fun getViewBinding(inflater: LayoutInflater): FragmentMainBinding {
        return FragmentMainBinding.inflate(inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnNewAccessPerson.setSafeClickListener {
            // Permisos
            workerPermissionsLauncher.launch(
                arrayOf(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            )
        }

        binding.btnNewAccessVehicle.setSafeClickListener {
            // takeIf turns a blank string into null, so both a missing and a blank vehicle show
            // the warning and stop before any permission request.
            val userVehicle = mainViewModel.user.value?.vehicle?.takeIf { it.isNotBlank() }
            if (userVehicle == null) {
                showMessageAlert(getString(R.string.warn_user_no_vehicle))
                return@setSafeClickListener
            }
            vehiclePermissionsLauncher.launch(
                arrayOf(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            )
        }

        binding.btnMyQr.setSafeClickListener {
            mainViewModel.searchCenter("")
            mainViewModel.fetchMyCenterQR()
            val action = MainFragmentDirections.actionMyQr()
            navController.navigate(action)
        }

        binding.btnCenters.setSafeClickListener {
            mainViewModel.searchCenter("")
            mainViewModel.fetchCenters()
            val action = MainFragmentDirections.actionMyCenters()
            navController.navigate(action)
        }

        binding.btnSchedules.setSafeClickListener{
            mainViewModel.fetchCenters()
            mainViewModel.fetchSchedules()
            val action = MainFragmentDirections.actionSchedules()
            navController.navigate(action)
        }

        binding.btnNewIssue.setSafeClickListener {
            mainViewModel.fetchCenters()
            val action = MainFragmentDirections.actionNewIssue()
            navController.navigate(action)
        }

        binding.btnMyProfile.setSafeClickListener {
            val action = MainFragmentDirections.actionMyProfile()
            navController.navigate(action)
        }

        mainViewModel.user.observe(viewLifecycleOwner) {
            // A null user or a null flag counts as false, so the QR button stays hidden until a
            // user with isCenterQREnabled = true is observed.
            val isCenterQR = it?.isCenterQREnabled ?: false
            binding.btnMyQr.visibility = if (isCenterQR.not()) View.GONE else View.VISIBLE
        }
    }

    /**
     * Maneja el resultado de cualquier request de permisos.
     * Si [isWorker] == true, asumimos que vamos a [MainFragmentDirections.actionNewAccess] con tipo "person".
     * Si no, asumimos tipo "vehicle".
     */
    private fun handlePermissionResult(
        isWorker: Boolean,
        permissionResult: Map<String, Boolean>
    ) {
        // Every requested permission must be granted. For example, {COARSE=true, FINE=false} is
        // not a grant and navigates with no coordinates. An empty map also counts as granted, so a
        // location fetch is still tried.
        val allGranted = permissionResult.all { it.value } || permissionResult.isEmpty()
        if (allGranted) {
            // Solo aquí, si los permisos fueron concedidos, obtenemos la ubicación
            fetchLocationAndNavigate(isWorker)
        } else {
            // Si el usuario no dio permisos, navegamos sin coords
            val action = MainFragmentDirections.actionNewAccess(null,isWorker)
            // The isWorker flag is passed on so the destination can tell a person entry from a
            // vehicle entry.
            navController.navigate(action)
        }
    }

    /**
     * Obtiene la ubicación seguido de haber permisos concedidos,
     * y luego navega con LatLon (o null si falla).
     */
    private fun fetchLocationAndNavigate(isWorker: Boolean) {
        // lifecycleScope cancels this coroutine when the fragment is destroyed. The Main
        // dispatcher keeps showLoading, navigate and hideLoading on the UI thread.
        lifecycleScope.launch(Dispatchers.Main) {
            showLoading()
            val location = locationUtils.getCurrentLocation()
            // A null location gives a null LatLon, so the user still navigates, just without
            // coordinates.
            val latLon = location?.let { LatLon(it.latitude, it.longitude) }

            // Elegir la acción según si es trabajador (person) o vehículo
            val action = MainFragmentDirections.actionNewAccess(latLon,isWorker)
            navController.navigate(action)
            // The loading indicator is hidden only after navigation has been requested.
            hideLoading()
        }
    }
}
