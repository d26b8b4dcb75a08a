package com.beldetix.enacqr.ui.base

import androidx.appcompat.app.AppCompatActivity

import com.beldetix.zs.custom.LoadingDialog

open class BaseActivity : AppCompatActivity() {

    /**
     * One dialog instance serves every call; it is built on first use only.
     */
    protected val loadingDialog by lazy { LoadingDialog() }
    fun showLoading() = loadingDialog.show(supportFragmentManager)
    fun hideLoading() = loadingDialog.dismiss()

}
