/*
 * Provides an abstract dialog whose content view comes from the subclass's getView(). onCreate
 * adds the fullscreen window flag and then runs initDialog. initDialog installs that view, applies
 * the touch-outside and back-key cancel flags, sets the window gravity and sets both window
 * dimensions to MATCH_PARENT. The protected fields are read only in initDialog, so subclasses must
 * set them before the dialog is first created.
 */
package com.brirafen.admin.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.brirafen.admin.R

/**
 * @property cancelOnTouchOutSide  是否触摸区域外关闭
 * @property setIsCancelable     是否点击返回键关闭
 * @property mWidth  dialog的宽
 * @property mHeight dialog的高
 */
abstract class BaseDialog(
    context: Context,
    styles: Int = R.style.TipsDialog
) : Dialog(context, styles) {
    protected var cancelOnTouchOutSide = true
    protected var setIsCancelable = true
    protected var mWidth = 0.7f
    protected var mHeight = 0.5f
    /**
     * The window gravity defaults to centred.
     */
    protected var gravity = Gravity.CENTER

    abstract fun getView(): View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag is added before initDialog installs the content view and edits the window
        // attributes.
        window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN) //全屏
        initDialog()
    }

    private fun initDialog() {
        val view = getView()
        setContentView(view)
        setCanceledOnTouchOutside(cancelOnTouchOutSide)
        // Kotlin resolves this call to the setIsCancelable(Boolean) function below, passing it the
        // property of the same name.
        setIsCancelable(setIsCancelable)
        val layoutParams = window?.attributes
        layoutParams?.gravity = gravity
        val disMetrics = context.resources.displayMetrics

        layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
    }


    /**
     * 显示弹窗
     */
    fun showDialog() {
        show()
    }

    /**
     * 关闭弹窗
     */
    fun closeDialog() {
        // Guards dismiss so that closing a dialog that is not showing does nothing.
        if(isShowing){
            dismiss()
        }
    }

    /**
     * 是否点击返回键关闭
     */
    fun setIsCancelable(flag: Boolean) {
        setCancelable(flag)
    }

}
