/*
 * Abstract base fragment that forwards nav bar, menu, keyboard, loading, toast and back requests
 * to its hosting ZSParentActivity, and hosts child fragments in one container. openFragment swaps
 * children in that container. It records the last child opened without a back stack in
 * currentFragmentTag so the next call can hide it. When the fragment is resumed while visible, or
 * becomes unhidden, setup shows the nav bar with a back or menu button and closes the keyboard.
 * The helpers all resolve the host through getParentActivity, so they must only be called while
 * the fragment is attached.
 */
package com.beldetix.zs.fragments

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.beldetix.enacqr.R
import com.beldetix.zs.activities.ZSParentActivity
import com.beldetix.zs.utils.ZSImageUtils

abstract class ZSParentFragment : Fragment() {

    /**
     * This is the runtime subclass's simple name, used as the transaction tag, back stack name and
     * duplicate-check key, so two instances of one subclass count as the same fragment.
     */
    private val _tagName = javaClass.simpleName
    fun getTagName(): String = _tagName

    /**
     * Id of the container view in this fragment's layout that holds child fragments.
     */
    protected abstract val fragmentSubcontentWrapper: Int

    private var currentFragmentTag: String? = null
    private var screenshot: Bitmap? = null
    private var showBtnNavBarBack: Boolean = false

    protected fun shouldDoScreenshotOnPause(): Boolean {
        return false
    }

    /**
     * The cast throws if the fragment is detached or its host is not a ZSParentActivity.
     */
    protected open fun getParentActivity(): ZSParentActivity {
        return activity as ZSParentActivity
    }

    protected fun getCurrentFragment(): ZSParentFragment? {
        // Also returns null when the child in the wrapper is not a ZSParentFragment.
        val fm: FragmentManager = childFragmentManager
        // Null when the wrapper is empty.
        return fm.findFragmentById(fragmentSubcontentWrapper) as? ZSParentFragment
    }

    /* --  LIFE CYCLE -- */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * This is not an override because of the extra layout parameter, so subclasses call it from
     * their own onCreateView; attachToRoot is false because the fragment manager attaches the
     * view.
     */
    fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup,
            savedInstanceState: Bundle,
            layoutResId: Int
    ): View {
        return inflater.inflate(layoutResId, container, false)
    }

    /**
     * A fragment revealed with show() gets no new onResume, so setup runs here instead.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            setup()
        }
    }

    override fun onResume() {
        super.onResume()

        // Release the screenshot taken on pause if "shouldDoScreenshotOnPause" is true
        if (shouldDoScreenshotOnPause() && screenshot != null && !screenshot!!.isRecycled) {
            screenshot?.recycle()
            screenshot = null
        }

        // Hidden siblings skip setup, so only the visible fragment configures the nav bar.
        if (!isHidden) {
            setup()
        }
    }

    protected fun setup() {
        if (getParentActivity() != null) {
            showNavBar(true)
            if (showBtnNavBarBack) {
                showBtnNavBarBack()
            } else {
                showBtnNavBarMenu(R.drawable.ic_menu)
            }
        }

        closeKeyboard()
    }

    fun overrideBackButton(): Boolean? {
        return false
    }

    override fun onPause() {
        val view = view
        if (view != null && shouldDoScreenshotOnPause()) {
            screenshot = ZSImageUtils.loadBitmap(view)
        }
        super.onPause()
    }

    override fun onDestroyView() {
        // Capture activity contents to background if "shouldDoScreenshotOnPause" is true
        if (shouldDoScreenshotOnPause()) {
            val background: Drawable = BitmapDrawable(resources, screenshot)
            if (view != null) {
                view?.background = background
            }
        }
        screenshot = null
        super.onDestroyView()
    }

    /* --  ACTIVITY COMMUNICATION -- */
    fun showNavBar(shouldShow: Boolean) {
        getParentActivity()?.showNavBar(shouldShow)
    }

    fun setNavBarTitle(resId: Int) {
        getParentActivity()?.setNavBarTitle(resId)
    }

    fun setNavBarTitle(title: String) {
        getParentActivity()?.setNavBarTitle(title)
    }

    fun showNavBarLogo() {
        getParentActivity()?.showNavBarLogo()
    }

    fun showBtnNavBarLeft(iconResId: Int, listener: View.OnClickListener) {
        getParentActivity()?.showBtnNavBarLeft(iconResId, listener)
    }

    fun hideBtnNavBarLeft() {
        getParentActivity()?.hideBtnNavBarLeft()
    }

    fun showBtnNavBarMenu(iconResId: Int) {
        showBtnNavBarLeft(iconResId, View.OnClickListener { openMenu() })
    }

    @JvmOverloads
    fun showBtnNavBarBack(iconResId: Int = R.drawable.ic_arrow_left) {
        // The default arrow icon is used unless another is given; the button forwards to the
        // host's onBackPressed.
        showBtnNavBarLeft(iconResId, View.OnClickListener { onBackPressed() })
    }

    fun openMenu() {
        getParentActivity()?.openMenu()
    }

    // -- OPEN FRAGMENT
    fun openFragment(fragment: ZSParentFragment) {
        // Uses fades, the fragment's own wrapper and no back stack.
        openFragment(
                fragment,
                fragmentSubcontentWrapper,
                R.anim.fade_in_fragment,
                R.anim.fade_out_fragment,
                R.anim.fade_in_fragment,
                R.anim.fade_out_fragment,
                false
        )
    }

    fun openFragment(fragment: ZSParentFragment, addToBackStack: Boolean) {
        // Animation ids of 0 mean no animation.
        openFragment(
                fragment,
                fragmentSubcontentWrapper,
                0,
                0,
                0,
                0,
                addToBackStack
        )
    }

    @JvmOverloads
    fun openFragment(
            fragment: ZSParentFragment,
            fragmentWrapperResId: Int,
            enterAnim: Int = R.anim.slide_left_in,
            exitAnim: Int = R.anim.slide_left_out,
            popEnterAnim: Int = R.anim.slide_right_in,
            popExitAnim: Int = R.anim.slide_right_out,
            addToBackStack: Boolean = false
    ) {
        val fm = childFragmentManager
        // With a back stack, the current child is whatever sits in the wrapper; otherwise it is
        // the one recorded by tag on the previous non-back-stack open.
        val currentFragment: ZSParentFragment? =
                if (addToBackStack) getCurrentFragment() else {
                    if (currentFragmentTag != null) {
                        fm.findFragmentByTag(currentFragmentTag) as ZSParentFragment
                    } else {
                        null
                    }
                }

        if (currentFragment != null) {
            // For example, opening a second instance of the subclass already showing does nothing.
            if (currentFragment.getTagName() == fragment.getTagName()) {
                // New fragment is the same as the current fragment
                return
            }
        }

        val transaction = fm.beginTransaction()
        transaction.setCustomAnimations(enterAnim, exitAnim, popEnterAnim, popExitAnim)

        // Hide the current fragment
        if (currentFragment != null) {
            transaction.hide(currentFragment)
        }

        // Either add or show the fragment
        if (fragment.isAdded) {
            transaction.show(fragment)
        } else {
            transaction.replace(
                    fragmentWrapperResId,
                    fragment,
                    fragment.getTagName()
            ).setBreadCrumbShortTitle(fragment.getTagName())
        }
        // Back stack opens leave currentFragmentTag unchanged, so later non-back-stack calls still
        // look up the earlier child.
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getTagName())
        } else {
            currentFragmentTag = fragment.getTagName()
        }

        // commit runs asynchronously and throws IllegalStateException if called after the host
        // state is saved.
        transaction.commit()
    }

    fun closeKeyboard() {
        getParentActivity()?.closeKeyboard()
    }

    protected fun showLoading() {
        getParentActivity()?.showLoading()
    }

    protected fun hideLoading() {
        getParentActivity()?.hideLoading()
    }

    protected fun showToast(text: String) {
        getParentActivity()?.showToast(text)
    }

    protected fun runOnUiThread(runnable: Runnable) {
        getParentActivity()?.runOnUiThread(runnable)
    }

    protected fun popFragment() {
        // Uses the parent manager, not childFragmentManager. With an empty back stack nothing is
        // popped.
        val fm: FragmentManager = fragmentManager?.takeIf { it.backStackEntryCount > 0 } ?: return

        // Pops exactly the top entry; for example, with three entries the one at index 2 is
        // removed, together with any entries above it, which here are none.
        val entry = fm.getBackStackEntryAt(fm.backStackEntryCount - 1)
        fm.popBackStack(entry.id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    fun onBackPressed() {
        getParentActivity()?.onBackPressed()
    }
}
