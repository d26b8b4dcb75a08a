/*
 * Serves as a common base for activities, bundling navigation-bar control, activity launches with
 * transitions, fragment swapping, runtime-permission handling and dialogs. On resume each activity
 * registers itself with the application singleton as the current one. Fragments go into a
 * container id that subclasses supply through getFragmentContentWrapper. The openFragment
 * overloads fill in defaults and end in openFragmentSavingState, which records the tag of a
 * fragment kept off the back stack so that getCurrentFragment, and through it onBackPressed, can
 * find it later. A permission request keeps its callback in fields between handlePermissions and
 * onRequestPermissionsResult, because the system answers in a separate callback.
 */
package com.beldetix.zs.activities

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.beldetix.enacqr.R
import com.beldetix.zs.application.ZSApplication
import com.beldetix.zs.custom.LoadingDialog
import com.beldetix.zs.dto.ZSRemoteDto
import com.beldetix.zs.fragments.ZSParentFragment
import com.beldetix.zs.partials.ZSNavigationBar

/**
 * Subclasses give the fragment container id and may override the navigation, intent and dialog
 * helpers, since most of them are open.
 */
abstract class ZSParentActivity : AppCompatActivity() {
    // Tag
    protected val TAG: String = ZSApplication.instance.tagDebug
    // Loading
    protected val loadingDialog: LoadingDialog by lazy { LoadingDialog() }
    // Fragments
    protected var currentFragmentTag:String? = null // Only set when not added to back stack
    // NavigationBar
    protected val navBar: ZSNavigationBar? get() = findViewById<View>(R.id.navigationBar) as? ZSNavigationBar
    // Permissions
    protected val CODE_REQUEST_PERMISSIONS: Int = 12345
    /**
     * Held between handlePermissions and the system result so the result handler can pass the same
     * values back in when it asks again.
     */
    protected var permissionsReason: String? = null
    /**
     * Cleared only when every permission was already granted at request time; after a system
     * result it stays set until the next request.
     */
    protected var permissionsCallback: ((Array<String>) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Registered on every resume, not on create, so the application always points at the
        // activity that came to the foreground last.
        ZSApplication.instance.zsCurrentActivity = this
    }

    /*
    * Transitions
    * */
    override fun finish() {
        super.finish()
        // Applied after super.finish so that this exit animation replaces the default one for the
        // closing activity.
        onFinishActivityDoTransition(R.anim.hold_activity, R.anim.slide_right_out_activity)
    }

    /*
    * Amplia la funcionalidad del botón back.
    * */
    override fun onBackPressed() {
        // validate close with back button
        if (getCurrentFragment(getFragmentContentWrapper())?.overrideBackButton() == true) {
            // A fragment that returns true has consumed the press, so neither the back stack nor
            // the activity is touched.
            return
        }

        // With an empty back stack the press closes the activity; otherwise only the top fragment
        // transaction is undone.
        if (supportFragmentManager.backStackEntryCount == 0) {
            super.onBackPressed()
            overridePendingTransition(R.anim.slide_right_in_activity, R.anim.slide_right_out_activity)
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    /**
     * Shows/Hides navigation bar
     */
    open fun showNavBar(show: Boolean) {
        // Uses GONE rather than INVISIBLE so the bar gives up its layout space when hidden.
        navBar?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Modifies the title of the ZSNavigationBar.
     */
    open fun setNavBarTitle(resId: Int) {
        // Every navigation-bar helper goes through the navBar getter, so each call is a no-op when
        // the layout has no ZSNavigationBar with that id.
        navBar?.setTitle(getString(resId))
    }

    /**
     * Modifies the title of the ZSNavigationBar.
     */
    open fun setNavBarTitle(title: String) {
        navBar?.setTitle(title)
    }

    /**
     * Shows a logo in ZSNavigationBar.
     */
    open fun showNavBarLogo(logo: Bitmap) {
        navBar?.showLogo(logo)
    }

    /**
     * Shows ZSNavigationBar logo.
     */
    open fun showNavBarLogo() {
        navBar?.showLogo()
    }

    /**
     * Shows the left button in ZSNavigationBar.
     */
    open fun showBtnNavBarLeft(iconResId: Int, listener: View.OnClickListener) {
        navBar?.showBtnLeft(iconResId, listener)
    }

    /**
     * Hides the left button in ZSNavigationBar.
     */
    open fun hideBtnNavBarLeft() {
        navBar?.hideBtnLeft()
    }

    open fun openMenu() {

    }


    /**
     * Transitions
     * */
    protected open fun getFragmentContentWrapper(): Int {
        // Returns -1 unless a subclass overrides it with the id of its fragment container; the
        // short openFragment overloads and onBackPressed all use this value.
        return -1
    }

    protected fun onStartActivityDoTransition(enterAnim: Int, exitAnim: Int) {
        overridePendingTransition(enterAnim, exitAnim)
    }

    protected fun onFinishActivityDoTransition(enter: Int, exit: Int) {
        overridePendingTransition(enter, exit)
    }

    /**
     * Data between activities
     * */
    protected fun <T : ZSRemoteDto<T>> getRemoteDtoFromExtras(paramKey: String, classOfT: Class<T>): T? {
        // Gives null when the intent has no extras or the key is missing; otherwise the stored
        // string is parsed as JSON into classOfT.
        return intent.extras?.let { extras ->
            if (extras.containsKey(paramKey)) {
                ZSRemoteDto.fromJson(extras.getString(paramKey), classOfT)
            } else {
                null
            }
        }
    }

    protected fun <T> putRemoteDtoToExtras(extras: Bundle, paramKey: String, remoteDto: ZSRemoteDto<T>) {
        // Counterpart of getRemoteDtoFromExtras: the DTO travels as a JSON string under paramKey.
        extras.putString(paramKey, remoteDto.toJson())
    }

    /**
     * Intents
     * */
    open fun openIntent(intentClass: Class<*>) {
        openIntent(intentClass, null)
    }

    open fun openIntent(intentClass: Class<*>, extras: Bundle?) {
        openIntent(intentClass, R.anim.fade_in, R.anim.fade_out, -1, extras)
    }

    open fun openIntent(intentClass: Class<*>, requestCode: Int) {
        openIntent(intentClass, R.anim.fade_in, R.anim.fade_out, requestCode, null)
    }

    /**
     * Extras are copied into the new intent only when given; the call then goes through the Intent
     * overload that picks the launch mode.
     */
    open fun openIntent(intentClass: Class<*>, enterAnim: Int, exitAnim: Int, requestCode: Int, extras: Bundle? = null) {
        openIntent(Intent(this, intentClass).also { intent -> extras?.let { intent.putExtras(extras) } }, enterAnim, exitAnim, requestCode)
    }

    open fun openIntent(intent: Intent) {
        openIntent(intent, R.anim.fade_in, R.anim.fade_out, -1)
    }

    open fun openIntent(intent: Intent, requestCode: Int) {
        openIntent(intent, R.anim.fade_in, R.anim.fade_out, requestCode)
    }

    open fun openIntent(intent: Intent, enterAnim: Int, exitAnim: Int, requestCode: Int) {
        // A negative request code, such as the -1 the shorter overloads pass, starts the activity
        // without expecting a result; zero or more uses startActivityForResult.
        if(requestCode >= 0) {
            startActivityForResult(intent, requestCode)
        } else {
            startActivity(intent)
        }
        // Called right after the launch so that the given animations replace the default
        // transition for it.
        overridePendingTransition(enterAnim, exitAnim)
    }


    /**
     * Fragments
     * */
    fun popToRootFragment() {
        // The range is fixed when the loop starts, so with three entries three pops are queued;
        // each popBackStack call is asynchronous and pops one entry.
        supportFragmentManager.apply {
            for (i in 0 until backStackEntryCount) {
                popBackStack()
            }
        }
    }

    fun openFragment(fragment: ZSParentFragment, addToBackStack: Boolean) {
        // Passing 0 for all four animations means the swap runs without animation.
        openFragment(fragment, getFragmentContentWrapper(), 0, 0, 0, 0, addToBackStack)
    }

    fun openFragment(fragment: ZSParentFragment, enterAnim: Int, exitAnim: Int, addToBackStack: Boolean) {
        // The same pair serves as the pop animations, so going back plays the forward animations
        // again.
        openFragment(fragment, getFragmentContentWrapper(), enterAnim, exitAnim, enterAnim, exitAnim, addToBackStack)
    }

    fun openFragment(fragment: ZSParentFragment, fragmentWrapperResId: Int, addToBackStack: Boolean) {
        openFragment(fragment, fragmentWrapperResId, R.anim.slide_left_in, R.anim.slide_left_out, R.anim.slide_right_in, R.anim.slide_right_out, addToBackStack)
    }

    @JvmOverloads
    fun openFragment(fragment: ZSParentFragment, fragmentWrapperResId: Int = getFragmentContentWrapper(), enterAnim: Int = R.anim.slide_left_in, exitAnim: Int = R.anim.slide_left_out, popEnterAnim: Int = R.anim.slide_right_in, popExitAnim: Int = R.anim.slide_right_out, addToBackStack: Boolean = true) {
        // Every openFragment overload ends here, so fragments opened through them are shown again
        // if already added rather than recreated.
        openFragmentSavingState(fragment, fragmentWrapperResId, enterAnim, exitAnim, popEnterAnim, popExitAnim, addToBackStack)
    }

    fun openFragmentWithoutSavingState(fragment: ZSParentFragment, fragmentWrapperResId: Int, enterAnim: Int, exitAnim: Int, popEnterAnim: Int, popExitAnim: Int, addToBackStack: Boolean) {
        // The keyboard is closed first so it does not stay open over the incoming fragment.
        closeKeyboard()

        supportFragmentManager.beginTransaction()
            .run {
                // custom animations
                setCustomAnimations(enterAnim, exitAnim, popEnterAnim, popExitAnim)
                // replace
                replace(fragmentWrapperResId, fragment)
                if (addToBackStack) {
                    // A null name puts the entry on the back stack without a tag, unlike
                    // openFragmentSavingState.
                    addToBackStack(null)
                }
                // commit
                commit()
            }
    }

    fun openFragmentSavingState(fragment: ZSParentFragment, fragmentWrapperResId: Int, enterAnim: Int, exitAnim: Int, popEnterAnim: Int, popExitAnim: Int, addToBackStack: Boolean) {
        closeKeyboard()

        supportFragmentManager.beginTransaction()
            .run {     // custom animations
                setCustomAnimations(enterAnim, exitAnim, popEnterAnim, popExitAnim)
                // replace
                if(fragment.isAdded){
                    show(fragment)
                } else {
                    // replace
                    replace(fragmentWrapperResId, fragment, fragment.getTagName())
                            .setBreadCrumbShortTitle(fragment.getTagName())
                }
                if (addToBackStack) {
                    // The tag names the back-stack entry; without a back stack it is kept in
                    // currentFragmentTag so getCurrentFragment can still find the fragment by tag.
                    addToBackStack(fragment.getTagName())
                } else {
                    currentFragmentTag = fragment.getTagName()
                }
                // commit
                commit()
            }
    }

    /**
     * Starts from the fragment in the container; if that one is hidden, it falls back to the
     * fragment whose tag was last opened without a back stack, which is the one the user sees.
     */
    fun getCurrentFragment(fragmentWrapperResId: Int):ZSParentFragment? {
        val fragmentWrapper = supportFragmentManager.findFragmentById(fragmentWrapperResId)
        var fragment:ZSParentFragment? = fragmentWrapper as? ZSParentFragment
        if (fragment?.isHidden == true) {
            currentFragmentTag?.let {
                fragment = supportFragmentManager.findFragmentByTag(it) as ZSParentFragment
            }
        }
        return fragment;
    }

    /**
     * Permissions
     * */
    fun handlePermissions(permissions: Array<String>, permissionsReason: String?, showRationale: Boolean = true, permissionsCallback: ((Array<String>) -> Unit)?) {
        this.permissionsReason = permissionsReason
        this.permissionsCallback = permissionsCallback
        // Only the missing permissions are requested, but the callback below receives the full
        // list that was asked for.
        val notGrantedPermissions = permissions.filter { ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED }
        // With nothing missing the callback runs at once and the stored state is cleared, so a
        // later system result has no callback to call.
        if (notGrantedPermissions.isEmpty()) {
            // Si todos los permisos estan concedidos se devuelven los permisos y se resetean
            permissionsCallback?.invoke(permissions)
            this.permissionsReason = null
            this.permissionsCallback = null
        } else if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.M || notGrantedPermissions.map { shouldShowRequestPermissionRationale(it) }.any { it }) && showRationale) {
            // Si es necesario mostrar rationale del permiso se muestra un dialogo y se lo seguimos indicando al usuario
            showDialogConfirm(title = "", message = getString(R.string.permisos_bloqueados), titleOkButton = getString(R.string.aceptar), titleKoButton = getString(R.string.cancelar), listenerKo = null, listenerOk = DialogInterface.OnClickListener { _, _ -> handlePermissions(permissions, permissionsReason, false, permissionsCallback) })
        } else {
            ActivityCompat.requestPermissions(this, notGrantedPermissions.toTypedArray(), CODE_REQUEST_PERMISSIONS)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Pairs each requested permission with its result by position; a permission without a
        // result (an interrupted request gives empty arrays) counts as not granted.
        val notGrantedPermissions = permissions.filterIndexed { i, _ -> grantResults.getOrNull(i) != PackageManager.PERMISSION_GRANTED }
        // All granted: the callback gets the permissions exactly as the system returned them.
        if (notGrantedPermissions.isEmpty()) {
            permissionsCallback?.invoke(permissions)
        } else if (notGrantedPermissions.any { shouldShowRequestPermissionRationale(it) }) {
            // A refusal that the system will still explain re-enters handlePermissions with the
            // rationale flag on again, so the user sees the blocked-permissions dialog.
            handlePermissions(permissions, permissionsReason, true, permissionsCallback)
        } else {
            // A permanent refusal is not asked again: the callback gets the granted ones only.
            permissionsCallback?.invoke((permissions.toList() - notGrantedPermissions).toTypedArray())
        }
    }

    /**
     * Dialogs
     * */
    open fun showToast(message: String, length: Int = Toast.LENGTH_SHORT) {
        // Runs on the calling thread, so callers off the main thread should post it, for example
        // through runOnUiThread.
        Toast.makeText(this, message, length).show()
    }

    open fun showLoading(loadingText: String = getString(R.string.loading)) {
        // The dialog is created on first use through the lazy field; the text is set after show.
        loadingDialog.show(supportFragmentManager)
        loadingDialog.setLoadingText(loadingText)
    }

    open fun hideLoading() {
        // Checking isShowing first means hideLoading can be called when no loading dialog is up.
        if (loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
    }

    /**
     * Resolves each string resource and delegates to the String overload, so both build the same
     * dialog.
     */
    open fun showDialogConfirm(titleResId: Int = R.string.confirme, messageResId: Int, titleOkButtonResId: Int = R.string.si, titleKoButtonResId: Int = R.string.no, listenerKo: DialogInterface.OnClickListener? = null, listenerOk: DialogInterface.OnClickListener): AlertDialog {
        return showDialogConfirm(title = getString(titleResId), message = getString(messageResId), titleOkButton = getString(titleOkButtonResId), titleKoButton = getString(titleKoButtonResId), listenerKo = listenerKo, listenerOk = listenerOk)
    }

    open fun showDialogConfirm(title: String = getString(R.string.confirme), message: String, titleOkButton: String = getString(R.string.si), titleKoButton: String = getString(R.string.no), listenerKo: DialogInterface.OnClickListener? = null, listenerOk: DialogInterface.OnClickListener): AlertDialog {
        // The dialog is already shown when returned; callers may keep it in order to dismiss it.
        return AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(titleOkButton, listenerOk)
                .setNegativeButton(titleKoButton, listenerKo)
                .show()
    }

    open fun showDialogMessage(titleResId: Int = R.string.aviso, messageResId: Int, listener: DialogInterface.OnClickListener? = null): AlertDialog {
        return showDialogMessage(title = getString(titleResId), message = getString(messageResId), listener = listener)
    }

    open fun showDialogMessage(title: String = getString(R.string.aviso), message: String, listener: DialogInterface.OnClickListener? = null): AlertDialog {
        // A single positive button; a null listener still closes the dialog when pressed.
        return AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(getString(R.string.aceptar), listener)
                .show()
    }

    open fun closeKeyboard() {
        // Does nothing when no view has focus, because the window token is taken from the focused
        // view.
        currentFocus?.let {
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    /**
     * Set only by the two-argument onCreate and read through getFm.
     */
    private lateinit var fm: FragmentManager

    /**
     * Read from the runtime class, so a subclass named MainActivity reports "MainActivity" without
     * overriding getTagName.
     */
    private val _tagName = javaClass.simpleName
    open fun getTagName(): String = _tagName

    /**
     * Unlike getCurrentFragment, this always reads the fixed fragment_wrapper container and does
     * not fall back to tags.
     */
    protected open val currentFragment: ZSParentFragment?
        get() = supportFragmentManager.findFragmentById(R.id.fragment_wrapper)?.let {
            (it as ZSParentFragment)
        }

    protected open fun getFm(): FragmentManager {
        return fm
    }

    /**
     * Subclasses must call this overload, not the plain onCreate, or fm stays uninitialized and
     * getFm throws.
     */
    open fun onCreate(savedInstanceState: Bundle?, layoutResId: Int) {
        super.onCreate(savedInstanceState)

        setContentView(layoutResId)

        // Assigned after setContentView so getFm returns the same manager as
        // supportFragmentManager.
        fm = supportFragmentManager

    }

    protected override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
    }

    // -- EVT FRAGMENTMANAGER
    fun setFragmentManagerListener() {
        supportFragmentManager.addOnBackStackChangedListener {
            // Each change to the back stack triggers an extra empty transaction commit; calling
            // this more than once adds more listeners.
            supportFragmentManager.beginTransaction().commit()
        }
    }

    // -- UTILS
    fun runOnUiThread(cb: () -> Unit) =
            this.runOnUiThread(Runnable { cb.invoke() })

    open fun openFragment(
            fragment: ZSParentFragment,
            isTabFragment: Boolean = false,
            overrideAddToBackStack: Boolean? = null
    ) {
    }
}
