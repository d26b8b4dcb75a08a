package com.beldetix.zs.activities

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import com.beldetix.enacqr.R
import com.beldetix.zs.custom.LoadingDialog
import com.beldetix.zs.fragments.ZSMenuFragment
import com.beldetix.zs.fragments.ZSParentFragment

/**
 * Base activity for screens that host ZSParentFragment instances in R.id.fragment_wrapper;
 * subclasses override the empty nav bar and openFragment hooks.
 */
abstract class ZSParentActivity : AppCompatActivity() {
    private lateinit var fm: FragmentManager

    private val _tagName = javaClass.simpleName
    open fun getTagName(): String = _tagName

    /**
     * Throws ClassCastException if the fragment in R.id.fragment_wrapper is not a
     * ZSParentFragment.
     */
    protected open val currentFragment: ZSParentFragment?
        get() = supportFragmentManager.findFragmentById(R.id.fragment_wrapper)?.let {
            (it as ZSParentFragment)
        }

    /**
     * Valid only after onCreate(savedInstanceState, layoutResId) has run; before that the lateinit
     * field throws.
     */
    protected open fun getFm(): FragmentManager {
        return fm
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so each resume adds another back stack listener.
        setFragmentManagerListener()
    }

    /**
     * Subclasses must call this overload, not the plain onCreate, or fm stays uninitialized and
     * back press and loading crash.
     */
    open fun onCreate(savedInstanceState: Bundle?, layoutResId: Int) {
        super.onCreate(savedInstanceState)

        setContentView(layoutResId)

        fm = supportFragmentManager

    }

    /**
     * A missing fragment or one that is not a ZSParentFragment makes back press do nothing.
     */
    override fun onBackPressed() {
        val currentFragment = fm.findFragmentById(R.id.fragment_wrapper)
        if (currentFragment != null) {
            if (currentFragment is ZSParentFragment) {
                // The menu fragment is treated as the root screen, so back sends the task to the
                // background instead of popping.
                if (currentFragment is ZSMenuFragment) {
                    //background
                    moveTaskToBack(true)
                } else {
                    // Compared with true because overrideBackButton returns a nullable Boolean;
                    // null falls through to popping.
                    if (currentFragment.overrideBackButton() == true) {
                        currentFragment.onBackPressed()
                    } else {
                        if (fm.backStackEntryCount > 0) {
                            fm.popBackStack()
                        } else {
                            // Send the app on the background
                            moveTaskToBack(true)
                        }
                    }
                }

            }
        }
    }

    protected override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
    }

    // -- EVT FRAGMENTMANAGER
    fun setFragmentManagerListener() {
        // Commits an empty transaction after every back stack change.
        supportFragmentManager.addOnBackStackChangedListener {
            supportFragmentManager.beginTransaction().commit()
        }
    }

    // -- LOADING
    private var loadingDialog: androidx.fragment.app.DialogFragment? = null

    /**
     * The text argument is not used. Each call creates a new dialog and keeps only the latest, so
     * an earlier dialog that is still showing cannot be hidden here.
     */
    fun showLoading(text: String? = null) {
        loadingDialog = LoadingDialog().apply {
            show(fm)
        }
    }

    fun hideLoading() {
        loadingDialog?.let {
            it.dismiss()
            // This transaction is never committed, so the remove has no effect beyond dismiss().
            fm.beginTransaction().remove(it)
        }
    }

    // -- UTILS
    fun runOnUiThread(cb: () -> Unit) =
            this.runOnUiThread(Runnable { cb.invoke() })

    /**
     * Without a focused view there is no window token to hide the keyboard from.
     */
    fun closeKeyboard() {
        if (currentFocus != null) {
            val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(this.currentFocus?.windowToken, 0)
        }
    }

    open fun showToast(text: String, duration: Int = Toast.LENGTH_SHORT) {
        Toast.makeText(this, text, duration).apply {
            show()
        }
    }

    open fun setNavBarTitle(resId: Int) {
    }

    open fun setNavBarTitle(title: String) {
    }

    open fun showNavBarLogo() {
    }

    open fun showBtnNavBarLeft(iconResId: Int, listener: View.OnClickListener) {
    }

    open fun hideBtnNavBarLeft() {
    }

    open fun openMenu() {
    }

    open fun showNavBar(shouldShow: Boolean) {
    }

    open fun openFragment(
            fragment: ZSParentFragment,
            isTabFragment: Boolean = false,
            overrideAddToBackStack: Boolean? = null
    ) {
    }

    open fun openFragment(
            fragment: ZSParentFragment,
            addToBackStack: Boolean = false
    ) {
    }
}
