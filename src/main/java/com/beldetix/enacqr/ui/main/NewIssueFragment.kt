/*
 * Lets the user pick a work center and send an issue text for it. The centers LiveData drives the
 * screen: Loading shows the indicator, Error shows its message, and Success fills the spinner
 * through setCenters. setCenters also stores the list that sendIssue reads to turn the selected
 * spinner position into a center id.
 */
package com.beldetix.enacqr.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import com.beldetix.enacqr.R
import com.beldetix.enacqr.databinding.FragmentNewIssueBinding
import com.beldetix.enacqr.dto.CenterDto
import com.beldetix.enacqr.dto.EmptyDto
import com.beldetix.enacqr.dto.RemoteDto
import com.beldetix.enacqr.ui.base.BaseFragment
import com.beldetix.enacqr.utils.Constants
import com.beldetix.enacqr.utils.UIState
import com.beldetix.zs.utils.extensions.setSafeClickListener

class NewIssueFragment : BaseFragment<FragmentNewIssueBinding>() {
    override fun getViewBinding(inflater: LayoutInflater): FragmentNewIssueBinding {
        return FragmentNewIssueBinding.inflate(inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnSend.setSafeClickListener {
            sendIssue()
        }
        // Any state other than Loading hides the indicator before it is handled.
        mainViewModel.centers.observe(viewLifecycleOwner) { uiState ->
            (uiState is UIState.Loading).also { isLoading ->
                if (isLoading) showLoading() else hideLoading()
                if (isLoading) return@observe
            }

            when (uiState) {
                is UIState.Error -> uiState.error?.message?.let { message -> showMessageAlert(message) }
                is UIState.Success -> setCenters(uiState.data)
                else -> { /* No action */
                }
            }
        }
    }

    /**
     * This list stays empty until a Success state arrives, so sending before then fails
     * validation.
     */
    private var centers: List<CenterDto> = listOf()
    private lateinit var adapter: ArrayAdapter<String>

    private fun setCenters(value: List<CenterDto>) {
        this.centers = value
        // Spinner positions match indices into centers because the names are mapped from the same
        // list in order.
        val centerNames = value.map { it.name }
        adapter = ArrayAdapter(requireContext(), R.layout.textview_spinner, centerNames)
        binding.spinnerCenter.adapter = adapter
    }

    private fun sendIssue() {
        // With no selection the position is out of range, getOrNull gives null, and the validation
        // alert is shown.
        val centerId = centers.getOrNull(binding.spinnerCenter.selectedItemPosition)?.idEnac
        val issue = binding.editIssue.text.toString().let { it.ifBlank { null } }
        if (centerId == null || issue == null) {
            showMessageAlert(getString(R.string.issue_validation_error))
            return
        }

        val params = mapOf(
            "id_centro_trabajo" to centerId,
            "incidencia" to issue,
        )

        showLoading()
        RemoteDto<EmptyDto>().post(Constants.Endpoint.SendIssue.value, EmptyDto::class.java, params) {
            hideLoading()

            // On failure the screen stays open and keeps the typed issue.
            it.exceptionOrNull()?.let { throwable ->
                throwable.message?.let { message ->
                    showMessageAlert(message)
                }
                return@post
            }

            showMessageAlert(getString(R.string.issue_send_success_message)) {
                navigateUp()
            }
        }
    }
}
