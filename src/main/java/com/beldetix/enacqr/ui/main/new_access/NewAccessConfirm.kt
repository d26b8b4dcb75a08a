/*
 * Asks the user to confirm the pending access result held in mainViewModel.accessResult before
 * going on. The Accept button is visible only while the confirm box is checked, and onContinue
 * tests the box again. If getOutRequired is set, it refetches centers and goes to the schedule
 * step; otherwise it goes to the new-access result.
 */
package com.beldetix.enacqr.ui.main.new_access

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.beldetix.enacqr.databinding.FragmentNewAccessConfirmBinding
import com.beldetix.enacqr.ui.base.BaseFragment
import com.beldetix.zs.utils.extensions.setSafeClickListener

class NewAccessConfirm : BaseFragment<FragmentNewAccessConfirmBinding>() {

    override fun getViewBinding(inflater: LayoutInflater): FragmentNewAccessConfirmBinding {
        return FragmentNewAccessConfirmBinding.inflate(inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a stored result, no message is set and no listeners are attached, so Accept does
        // nothing.
        val accessResult = mainViewModel.accessResult ?: return

        binding.labelMessage.text = accessResult.confirmMessage

        binding.checkConfirm.setOnCheckedChangeListener { _, isChecked ->
            binding.btnAccept.visibility = if(isChecked) View.VISIBLE else View.GONE
        }

        binding.btnAccept.setSafeClickListener {
            onContinue()
        }
    }

    private fun onContinue() {
        // Repeats the checkbox test, so a click that arrives while unchecked does nothing.
        if(!binding.checkConfirm.isChecked) return
        val accessResult = mainViewModel.accessResult ?: return

        if(accessResult.getOutRequired) {
            mainViewModel.fetchCenters()
            navController.navigate(NewAccessConfirmDirections.actionMustSetSchedule())
        } else {
            navController.navigate(NewAccessConfirmDirections.actionNewAccessResult())
        }
    }
}
