package com.beldetix.enacqr.ui.base

import androidx.appcompat.app.AppCompatActivity

import com.beldetix.zs.custom.LoadingDialog

open class BaseActivity : AppCompatActivity() {

    /**
     * One dialog instance serves every call; it is built on first use only.
     */
    protected val loadingDialog by lazy { LoadingDialog() }
    fun showLoading() = loadingDialog.show(supportFragmentManager)

    /**
     * A dialog that was never shown, or whose show is still pending, cannot be dismissed yet, so it
     * is removed from the manager instead.
     */
    fun hideLoading() {
        if (loadingDialog.isAdded) loadingDialog.dismiss()
        else supportFragmentManager.beginTransaction().remove(loadingDialog).commit()
    }

}
