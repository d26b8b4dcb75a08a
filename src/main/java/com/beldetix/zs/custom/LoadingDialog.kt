/*
 * A non-cancelable loading DialogFragment that shows a view-bound layout inside a transparent,
 * centered AlertDialog with no title. The binding exists only from onCreateDialog until
 * onDestroyView, so setLoadingText works only within that window and throws otherwise.
 * show(manager) removes this same instance in the transaction it passes to DialogFragment.show,
 * under the tag "LoadingDialog".
 */
package com.beldetix.zs.custom

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.beldetix.enacqr.databinding.DialogLoadingBinding

class LoadingDialog : DialogFragment() {

    private var _binding: DialogLoadingBinding? = null
    /**
     * The !! throws NullPointerException when used before onCreateDialog or after onDestroyView.
     */
    private val binding get() = _binding!!

    var isLoading = false
        private set

    init {
        // Back presses and outside touches do not dismiss it; it has to be dismissed in code.
        isCancelable = false
    }

    val isShowing: Boolean
        get() = isVisible

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val layoutInflater = LayoutInflater.from(requireContext())

        _binding = DialogLoadingBinding.inflate(layoutInflater,null,false)

        val dialog: Dialog = AlertDialog.Builder(requireContext())
                .setView(binding.root)
                .create()

        dialog.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setGravity(Gravity.CENTER)
            // Window features can only be requested before the window content is set, and an
            // AlertDialog sets its content when first shown, so this works here inside
            // onCreateDialog.
            it.requestFeature(Window.FEATURE_NO_TITLE)
        }

        return dialog
    }

    override fun onDestroyView() {
        // Dropping the binding keeps the fragment from holding the destroyed view tree.
        _binding = null
        super.onDestroyView()
    }

    /**
     * requireContext throws if the fragment is not attached.
     */
    fun setLoadingText(@StringRes resTextId: Int){
        val text = requireContext().getString(resTextId)
        setLoadingText(text)
    }

    fun setLoadingText(text:String){
        binding.loadingText.text = text
    }

    fun show(manager: FragmentManager) {
        // DialogFragment.show adds the fragment to this transaction and commits it.
        val ft = manager.beginTransaction().remove(this)
        super.show(ft, "LoadingDialog")
    }

}
