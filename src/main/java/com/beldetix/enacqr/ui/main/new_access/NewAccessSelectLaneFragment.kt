/*
 * Lets the user pick a lane after the first access attempt reported one missing, then resends the
 * same access request with the chosen lane's id added under subcontratacion_id. The radio buttons
 * are built from the lanes in the shared accessResult, and each one carries its LaneDto as a tag
 * so the selection maps back to an id. The reply replaces accessResult but keeps the worker flag
 * of the earlier result, and it routes to the confirm, schedule or result screen in the same order
 * as the scanner screen.
 */
package com.beldetix.enacqr.ui.main.new_access

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import androidx.navigation.fragment.navArgs
import com.google.android.material.radiobutton.MaterialRadioButton
import com.beldetix.enacqr.databinding.FragmentNewAccessSelectLaneBinding
import com.beldetix.enacqr.dto.AccessResultDto
import com.beldetix.enacqr.dto.LaneDto
import com.beldetix.enacqr.dto.RemoteDto
import com.beldetix.enacqr.ui.base.BaseFragment
import com.beldetix.enacqr.utils.Constants
import com.beldetix.zs.utils.extensions.setSafeClickListener

class NewAccessSelectLaneFragment : BaseFragment<FragmentNewAccessSelectLaneBinding>() {

	private val args: NewAccessSelectLaneFragmentArgs by navArgs()

	override fun getViewBinding(inflater: LayoutInflater): FragmentNewAccessSelectLaneBinding =
		FragmentNewAccessSelectLaneBinding.inflate(LayoutInflater.from(requireContext()))

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// The !! relies on the scanner screen storing a result before navigating here. With no
		// lanes the group stays empty and Continue does nothing.
		val accessResult = mainViewModel.accessResult!!
		for (lane in accessResult.lanes) {
			val radioButton = MaterialRadioButton(requireContext())

			radioButton.tag = lane
			radioButton.text = lane.name
			binding.radioGroup.addView(radioButton)
		}

		with(binding) {
			btnContinue.setSafeClickListener { onContinue() }
		}
	}

	private fun onContinue() {
		val accessResult = mainViewModel.accessResult ?: return

		val checkedId = binding.radioGroup.checkedRadioButtonId
		// checkedRadioButtonId is -1 when nothing is selected, so tapping Continue without a
		// choice is ignored. RadioGroup gives each added button a generated positive id.
		if (checkedId > 0) {
			val radioButton = binding.radioGroup.findViewById<RadioButton>(checkedId)
			val lane = radioButton.tag as LaneDto
			val endpoint =
				if (args.isNewAccessWorker) Constants.Endpoint.GetInGetOutWorker
				else Constants.Endpoint.GetInGetOutVehicle
			// The argument map is copied into a mutable one so the lane id can be added without
			// touching the original params.
			val params = args.newAccessParams.toMap().toMutableMap()
			params["subcontratacion_id"] = lane.id

			showLoading()
			RemoteDto<AccessResultDto>().post(endpoint.value, AccessResultDto::class.java, params) {
				hideLoading()
				// Unlike on the scanner screen, an error keeps the user here to retry with a lane.
				// An error with no message shows nothing at all.
				it.exceptionOrNull()?.let { error ->
					error.message?.let { message -> showMessageAlert(message) }
					return@post
				}

				(it.getOrNull()!!).getOrNull(0)?.let { item ->
					item.accessAsWorker = accessResult.accessAsWorker
					mainViewModel.accessResult = item

					val confirm = item.confirmMessage?.ifBlank { null }
					if (confirm != null) {
						navController.navigate(NewAccessSelectLaneFragmentDirections.actionNewAccessConfirm())
					} else {
						if (item.getOutRequired) {
							mainViewModel.fetchCenters()
							navController.navigate(NewAccessSelectLaneFragmentDirections.actionMustSetSchedule())
						} else {
							navController.navigate(NewAccessSelectLaneFragmentDirections.actionNewAccessResult())
						}
					}
				}
			}
		}
	}
}
