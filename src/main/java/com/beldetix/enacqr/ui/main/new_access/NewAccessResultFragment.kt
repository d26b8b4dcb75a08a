/*
 * Shows the outcome of an access attempt held in mainViewModel.accessResult. The screen's icon,
 * status text, background and card colors depend on whether the result is a check or a real
 * access, and on its status. The center, date, person, vehicle and document cards are filled from
 * the result and the logged-in user. The vehicle button asks for confirmation and then posts
 * lastAccessParams to the vehicle endpoint. The first returned result goes back into the view
 * model, which either navigates to lane selection or confirmation, or runs setupView again over
 * the already filled view.
 */
package com.beldetix.enacqr.ui.main.new_access

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.beldetix.enacqr.R
import com.beldetix.enacqr.databinding.FragmentNewAccessResultBinding
import com.beldetix.enacqr.dto.AccessResultDto
import com.beldetix.enacqr.dto.AccessStatus
import com.beldetix.enacqr.dto.AccessType
import com.beldetix.enacqr.dto.RemoteDto
import com.beldetix.enacqr.models.AccessParams
import com.beldetix.enacqr.ui.base.BaseFragment
import com.beldetix.enacqr.utils.Constants
import com.beldetix.enacqr.utils.EnacFormatters
import com.beldetix.zs.utils.extensions.setSafeClickListener

/**
 * All input comes from mainViewModel (user, accessResult, lastAccessParams), so these must be set
 * before this fragment is shown; nothing is passed through arguments.
 */
open class NewAccessResultFragment : BaseFragment<FragmentNewAccessResultBinding>() {

    override fun getViewBinding(inflater: LayoutInflater) =
        FragmentNewAccessResultBinding.inflate(inflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupView()
    }

    /**
     * Rebinds every view from the current view model state and is called both on view creation and
     * after a vehicle access succeeds without navigation.
     */
    private fun setupView() {
        // Without a user the method stops here and leaves the layout's defaults in place, while a
        // missing result leaves the screen through navigateUp.
        val user = mainViewModel.user.value ?: return
        val result = mainViewModel.accessResult ?: return navigateUp()
        // Read once and captured by the click listener below, so a later change in the view model
        // does not affect a listener already set.
        val lastAccessParams = mainViewModel.lastAccessParams

        // Any type other than GetIn is worded as a get-out in the button and confirmation texts.
        val isGetIn = result.type == AccessType.GetIn

        // Visibility follows the flag alone; if vehicle is null the button keeps its layout text.
        binding.btnAccessVehicle.isVisible = result.showVehicleAccessButton
        result.vehicle?.let { plate ->
            val getInOut = getString(if (isGetIn) R.string.get_in else R.string.get_out)
            binding.btnAccessVehicle.text = getString(R.string.access_with_vehicle, getInOut, plate)
        }
        binding.btnAccessVehicle.setSafeClickListener {
            // Without stored params the click does nothing and no dialog is shown.
            if (lastAccessParams == null) return@setSafeClickListener

            val label = getString(R.string.confirm_access_vehicle, getString(if (isGetIn) R.string.get_in else R.string.get_out))
            showConfirmAlert(label, onAccept = {
                onAccessVehicle(lastAccessParams)
            })
        }

        val context = requireContext()
        // A check uses one shared palette and the fixed check_access label for every status; only
        // the icon varies, and OK gets a different check icon from the one used for a real access.
        if (result.isCheckingAccess) {
            when(result.status) {
                AccessStatus.OK -> binding.imageAccessStatus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_check_success))
                AccessStatus.ERROR -> binding.imageAccessStatus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_access_error))
                AccessStatus.UNKNOWN -> binding.imageAccessStatus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_access_unknown))
                // error throws IllegalStateException; onAccessVehicle navigates to lane selection
                // for LANE_MISSING instead of calling setupView.
                AccessStatus.LANE_MISSING -> error("State cannot be LANE_MISSING at access result")
                else -> {}
            }

            binding.labelStatus.text = getString(R.string.check_access)
            binding.root.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.background_check_access))
            binding.cardName.setCardBackgroundColor(ContextCompat.getColor(context, R.color.background_check_access_card))
            binding.cardNif.setCardBackgroundColor(ContextCompat.getColor(context, R.color.background_check_access_card))
            binding.cardVehicle.setCardBackgroundColor(ContextCompat.getColor(context, R.color.background_check_access_card))
            binding.cardVehiclePlate.setCardBackgroundColor(ContextCompat.getColor(context, R.color.background_check_access_card))
            binding.cardDocuments.setCardBackgroundColor(ContextCompat.getColor(context, R.color.background_check_access_card))
        }
        else {
            // The text comes from the type and status pair, for example GetOut with ERROR gives
            // access_out_error.
            binding.labelStatus.text = getAccessResultDescription(result)
            when(result.status) {
                AccessStatus.OK -> {
                    binding.imageAccessStatus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_access_success))
                    binding.root.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.background_access_success))
                    binding.cardName.setCardBackgroundColor(ContextCompat.getColor(context, R.color.background_access_success_card))
                    binding.cardNif.setCardBackgroundColor(ContextCompat.getColor(context, R.color.background_access_success_card))
                    binding.cardVehicle.setCardBackgroundColor(ContextCompat.getColor(context, R.color.background_access_success_card))
                    binding.cardVehiclePlate.setCardBackgroundColor(ContextCompat.getColor(context, R.color.background_access_success_card))
                    binding.cardDocuments.setCardBackgroundColor(ContextCompat.getColor(context, R.color.background_access_success_card))
                }
                AccessStatus.ERROR -> {
                    binding.imageAccessStatus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_access_error))
                    binding.root.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.background_access_error))
                    binding.cardName.setCardBackgroundColor(ContextCompat.getColor(context, R.color.background_access_error_card))
                    binding.cardNif.setCardBackgroundColor(ContextCompat.getColor(context, R.color.background_access_error_card))
                    binding.cardVehicle.setCardBackgroundColor(ContextCompat.getColor(context, R.color.background_access_error_card))
                    binding.cardVehiclePlate.setCardBackgroundColor(ContextCompat.getColor(context, R.color.background_access_error_card))
                    binding.cardDocuments.setCardBackgroundColor(ContextCompat.getColor(context, R.color.background_access_error_card))
                }
                AccessStatus.UNKNOWN -> {
                    binding.imageAccessStatus.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_access_unknown))
                    binding.root.setBackgroundColor(ContextCompat.getColor(context, R.color.background_access_unknown))
                    binding.cardName.setCardBackgroundColor(ContextCompat.getColor(context, R.color.background_access_unknown_card))
                    binding.cardNif.setCardBackgroundColor(ContextCompat.getColor(context, R.color.background_access_unknown_card))
                    binding.cardVehicle.setCardBackgroundColor(ContextCompat.getColor(context, R.color.background_access_unknown_card))
                    binding.cardVehiclePlate.setCardBackgroundColor(ContextCompat.getColor(context, R.color.background_access_unknown_card))
                    binding.cardDocuments.setCardBackgroundColor(ContextCompat.getColor(context, R.color.background_access_unknown_card))
                }
                AccessStatus.LANE_MISSING -> error("State cannot be LANE_MISSING at access result")
                else -> {}
            }
        }

        // The extra description appears only for UNKNOWN, and its text depends on whether access
        // was as a worker or with a vehicle.
        binding.labelStatusDescription.isVisible = result.status == AccessStatus.UNKNOWN
        if (binding.labelStatusDescription.isVisible) {
            binding.labelStatusDescription.text = getString(if (result.accessAsWorker) R.string.status_unknown_worker_description else R.string.status_unknown_vehicle_description)
        }

        binding.labelCenterValue.text = result.fullCenter
        binding.labelDateValue.text = EnacFormatters.DateTime.format(result.date)

        binding.cardName.isVisible = result.accessAsWorker
        // The result's name wins, with the logged-in user's name as the fallback; the NIF below
        // always comes from the user.
        binding.labelNameValue.text = result.fullName ?: user.fullName

        binding.cardNif.isVisible = result.accessAsWorker
        binding.labelNifValue.text = user.nif

        binding.labelVehicleValue.text = result.vehicleDescription
        // Vehicle cards are hidden for worker access even when data is present, for example
        // accessAsWorker true with a plate leaves both vehicle cards hidden.
        binding.cardVehicle.isVisible = result.vehicleDescription != null && !result.accessAsWorker

        binding.labelVehiclePlateValue.text = result.vehicle
        binding.cardVehiclePlate.isVisible = result.vehicle != null && !result.accessAsWorker

        // When documents is empty the card is hidden and its container is left as it was.
        binding.cardDocuments.isVisible = result.documents.isNotEmpty()
        result.documents.takeIf { it.isNotEmpty() }?.let { documents ->
            // Remove all views except the first child
            val count = binding.cardDocumentsContainer.childCount
            // Each removal shifts the next child into index 1, so removing at 1 repeatedly clears
            // all but child 0; with childCount 4 this runs three times. This keeps rows from a
            // previous setupView call from piling up.
            for (i in 1 until count) {
                binding.cardDocumentsContainer.removeViewAt(1)
            }

            val layoutInflater = LayoutInflater.from(context)
            for (document in documents) {
                // Inflating with attachToRoot false returns the TextView itself, which lets its
                // text be set before addView; the container still supplies the layout params.
                val textView = layoutInflater.inflate(R.layout.textview_document, binding.cardDocumentsContainer, false) as TextView
                textView.text = document.name

                binding.cardDocumentsContainer.addView(textView)
            }
        }
    }

    /**
     * Public entry for a vehicle access built from the params of the last access; it shows a
     * loader for the duration of the request.
     */
    fun onAccessVehicle(accessParams: AccessParams) {
        val params = accessParams.toMap()
        showLoading()
        // hideLoading runs first in the callback, so the loader is cleared on both success and
        // failure.
        RemoteDto<AccessResultDto>().post(Constants.Endpoint.GetInGetOutVehicle.value, AccessResultDto::class.java, params) { result ->
            hideLoading()

            // On success only the first element is used, and an empty list ends the callback with
            // the screen unchanged and no message. accessAsWorker is forced false so a re-render
            // shows the vehicle cards. LANE_MISSING goes to lane selection first; otherwise a
            // non-blank confirmMessage goes to confirmation, and a blank or null one re-renders
            // here. A failure shows an alert only when its message is non-null.
            result.fold(
                onSuccess = {
                    val vehicleResult = it.getOrNull(0) ?: return@fold

                    vehicleResult.accessAsWorker = false
                    val message = vehicleResult.confirmMessage?.takeUnless { it.isBlank() }

                    mainViewModel.accessResult = vehicleResult

                    if (vehicleResult.status == AccessStatus.LANE_MISSING) { navController.navigate(
                        NewAccessResultFragmentDirections.actionVehicleAccessSelectLane(accessParams, false)
                    ) } else if (message != null) { navController.navigate(
                        NewAccessResultFragmentDirections.actionVehicleAccessConfirm()
                    ) } else { setupView() }
                },
                onFailure = {
                    it.message?.let { message -> showMessageAlert(message) }
                }
            )
        }
    }

    private fun getAccessResultDescription(result: AccessResultDto): String {
        // Both when blocks list every type and status without else, so a new enum value has to be
        // mapped here before this compiles.
        val stringId = when(result.type) {
            AccessType.GetIn -> {
                when(result.status) {
                    AccessStatus.OK -> R.string.access_in_ok
                    AccessStatus.ERROR -> R.string.access_in_error
                    AccessStatus.UNKNOWN -> R.string.access_in_unknown
                    // LANE_MISSING maps to 0 rather than a string resource; setupView is only
                    // expected to reach this lookup with OK, ERROR or UNKNOWN.
                    AccessStatus.LANE_MISSING -> 0
                }
            }
            AccessType.GetOut -> {
                when(result.status) {
                    AccessStatus.OK -> R.string.access_out_ok
                    AccessStatus.ERROR -> R.string.access_out_error
                    AccessStatus.UNKNOWN -> R.string.access_out_unknown
                    AccessStatus.LANE_MISSING -> 0
                }
            }
        }

        return getString(stringId)
    }

}
