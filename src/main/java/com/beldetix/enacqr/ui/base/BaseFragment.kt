/*
 * Base for screens built on a ViewBinding: a subclass supplies getViewBinding, the base inflates
 * it in onCreateView, sets the root's background from getBackgroundColor, and releases it in
 * onDestroyView. The loading helpers delegate to the hosting activity, and the alert helpers
 * delegate to the context. mainViewModel is scoped to the activity, so sibling fragments share it.
 */
package com.beldetix.enacqr.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.ColorRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding

import com.beldetix.enacqr.R
import com.beldetix.enacqr.ui.MainActivity
import com.beldetix.enacqr.utils.Constants
import com.beldetix.enacqr.utils.extensions.isPermissionGranted
import com.beldetix.enacqr.utils.extensions.showConfirmAlert
import com.beldetix.enacqr.utils.extensions.showMessageAlert
import com.beldetix.enacqr.viewmodels.MainViewModel

abstract class BaseFragment<T : ViewBinding> : Fragment() {

    private var _binding: T? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, since _binding is null then.
     */
    protected val binding: T get() = _binding!!
    val navController: NavController by lazy { findNavController() }
    val mainViewModel by activityViewModels<MainViewModel>()
    /**
     * Casts to MainActivity, so this throws if the fragment is detached or hosted by another
     * activity.
     */
    protected val parentActivity: BaseActivity get() = activity as MainActivity
    protected val TAG_DEBUG = Constants.TAG_DEBUG

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // This shadows the inflater parameter, so inflation uses an inflater from
        // requireContext().
        val inflater = LayoutInflater.from(requireContext())
        _binding = getViewBinding(inflater)
        _binding!!.root.setBackgroundResource(getBackgroundColor())
        return binding.root
    }

    override fun onDestroyView() {
        // Cleared so the fragment keeps no references to its destroyed view.
        _binding = null
        super.onDestroyView()
    }

    protected fun isPermissionGranted(permission: String) = requireContext().isPermissionGranted(permission)
    fun navigateUp() {
        navController.navigateUp()
    }
    fun showLoading() = parentActivity.showLoading()
    fun hideLoading() = parentActivity.hideLoading()
    protected fun showMessageAlert(message: String, onAccept: () -> Unit = {}) =
        requireContext().showMessageAlert(message, onAccept)

    fun showConfirmAlert(message: String, onAccept: () -> Unit, onCancel: (() -> Unit)? = null) =
        requireContext().showConfirmAlert(message, onAccept, onCancel)

    @ColorRes
    open fun getBackgroundColor() = R.color.background

    abstract fun getViewBinding(inflater: LayoutInflater): T

}
