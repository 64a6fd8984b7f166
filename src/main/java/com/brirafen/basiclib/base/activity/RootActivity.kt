/*
 * Base activity that owns one loading dialog and at most one current tip dialog, and fixes the
 * order in which subclass setup hooks run. onCreate calls initBaseActivity, then initView, then
 * initData, so each hook may rely on state prepared by the earlier ones. Both dialogs are
 * dismissed on destroy, and isResume reports whether the activity sits between onResume and
 * onPause.
 */
package com.brirafen.basiclib.base.activity

import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.brirafen.basiclib.base.BaseView
import com.brirafen.basiclib.view.dialog.LoadingDialog
import com.brirafen.basiclib.view.dialog.TipsDialog

abstract class RootActivity : AppCompatActivity(), BaseView {

    private var curTipsDialog: TipsDialog? = null

    private var loading: LoadingDialog? = null

    private var isResume: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        // The loading dialog is created before the hooks run, so showProgress and dismissProgress
        // work inside them.
        loading = LoadingDialog(this)
        initBaseActivity(savedInstanceState)
        initView()
        initData()
    }

    abstract fun initBaseActivity(savedInstanceState: Bundle?)
    abstract fun initView()
    open fun initData() {}

    override fun onResume() {
        super.onResume()
        isResume = true
    }

    override fun onPause() {
        super.onPause()
        isResume = false
    }

    fun isResume(): Boolean {
        return isResume
    }

    override fun onDestroy() {
        super.onDestroy()
        loading?.dismiss()
        curTipsDialog?.dismiss()
    }

    override fun showTipsDialog(iconType: Int, msg: String) {
        // Any earlier tip is dismissed first; only iconType 0 builds a new dialog, and for any
        // other value curTipsDialog becomes null and nothing is shown.
        curTipsDialog?.dismiss()
        var tipsDialog: TipsDialog? = null
        if (iconType == 0) {
            tipsDialog = TipsDialog(this)
            tipsDialog.setTipText(msg)
            tipsDialog.show()
        }
        curTipsDialog = tipsDialog
    }

    override fun showProgress(message: String) {
        // loading is already created in onCreate, so this branch only covers a call made before
        // that.
        if (loading == null) {
            loading = LoadingDialog(this)
        }
        loading?.setMessage(message)
        loading?.show()
    }

    override fun dismissProgress() {
        if (loading != null) {
            loading?.dismiss()
        }
    }

    override fun dismissTipsDialog() {
        curTipsDialog?.dismiss()
    }
}
