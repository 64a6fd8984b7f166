/*
 * Serves as a base for dialogs whose content view a subclass supplies through view. On creation it
 * sets the window fullscreen, sets the content, applies the two cancel flags and sets window
 * gravity and size. The protected fields are read only in onCreate, so subclasses must set them
 * before the dialog is first shown.
 */
package com.brirafen.basiclib.util

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager

import com.brirafen.basiclib.R

abstract class BaseDialog(context: Context,styles: Int =R.style.TipsDialog) : Dialog(context,
    styles){
    abstract val view: View
     protected var cancelOnTouchOutSide = true
     protected var setIsCancelable = true

     protected var mWidth = 0.7f // 显示的宽度
     protected var mHeight=0.5f // 显示的高度
    protected var gravity=Gravity.CENTER // 布局位置

     override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        // Runs after super.onCreate and the fullscreen flag, so the window and its attributes
        // exist when sizes and gravity are applied.
        initDialog()
    }

    private fun initDialog() {

        // view is read here once per dialog creation and becomes the dialog's content.
        setContentView(view)
        setCanceledOnTouchOutside(cancelOnTouchOutSide)
        setIsCancelable(setIsCancelable)

        // 主要设置dialog大小
        val mWindow: Window? = this.getWindow()//获取当前 Dialog 的窗口对象
        val params: WindowManager.LayoutParams? = mWindow?.getAttributes() //获取当前窗口参数
        //设置布局位置
        if (params != null) {
            params.gravity=gravity
        }


        val point = context.getResources().displayMetrics

        if (params != null) {
            // Width and height are both MATCH_PARENT, so the window spans the screen and gravity
            // only places the content inside it.
            params.height = WindowManager.LayoutParams.MATCH_PARENT
        }
        if (params != null) {
            params.width = WindowManager.LayoutParams.MATCH_PARENT
        }

    }


    fun showDialog() {
        this.show()
    }

    fun closeDialog() {
        // Dismisses only while showing, so repeated calls do nothing.
        if (isShowing) this.dismiss()
    }
    fun setIsCancelable(flag:Boolean) {
        this.setCancelable(flag)
    }

}
