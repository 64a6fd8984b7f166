/*
 * Base fragment that keeps the attached context, an optional activity listener, one loading dialog
 * and one tips dialog, and implements the BaseView display calls with them. Both dialogs are
 * dismissed when the view is destroyed. Two overloads swap fragments in the fragment manager by
 * tag, and pausing clears the page name held by PageManager.
 */
package com.brirafen.basiclib.base.fragment

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.brirafen.basiclib.base.BaseView
import com.brirafen.basiclib.inter.AcConnectFgListener
import com.brirafen.basiclib.util.PageManager
import com.brirafen.basiclib.view.dialog.LoadingDialog
import com.brirafen.basiclib.view.dialog.TipsDialog
import java.lang.ref.WeakReference

abstract class RootFragment : Fragment(), BaseView {

    private var loading: LoadingDialog? = null

    lateinit var mContext: Context

    var mObserverListener: AcConnectFgListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        // If the activity does not implement AcConnectFgListener, the cast failure is swallowed
        // and the listener stays null; a listener already set is kept.
        try {
            if (mObserverListener == null) {
                mObserverListener = activity as AcConnectFgListener
            }
        } catch (e: Exception) {
        }
        // A new loading dialog is built on each attach, bound to the context just received.
        loading = WeakReference(LoadingDialog(mContext)).get()

    }

    override fun onDestroyView() {
        super.onDestroyView()
        dismissProgress()
        dismissTipsDialog()
    }

    private var curTipsDialog: TipsDialog? = null
    override fun showTipsDialog(iconType: Int, msg: String) {
        // A visible tips dialog is dismissed first, so at most one is on screen.
        if (curTipsDialog?.isShowing == true) {
            dismissTipsDialog()
            curTipsDialog = null
        }
        // Types 0, 1 and 2 show the same dialog with the text; any other value shows nothing and
        // clears curTipsDialog.
        curTipsDialog = if (iconType == 0 || iconType == 1) {
            WeakReference(TipsDialog(mContext)).get()?.apply {
                setTipText(msg)
                show()
            }
        } else if (iconType == 2) {
            WeakReference(TipsDialog(mContext)).get()?.apply {
                setTipText(msg)
                show()
            }
        } else {
            null
        }
    }

    override fun showProgress(message: String) {
        if (loading == null) {
            loading = LoadingDialog(mContext)
        }
        // BaseDataBindVMFragment passes an empty message here.
        loading?.setMessage(message)
        loading?.show()
    }

    override fun dismissProgress() {
        loading?.dismiss()
    }

    override fun dismissTipsDialog() {
        curTipsDialog?.dismiss()
    }
    /**
     * 移除当前Fragment，并显示已有的或添加新的Fragment
     * @param curreent 当前
     * @param newFragment 新
     * @param tag 新的tag标记
     */
    fun startFragmentAndFinishSelf(curreent: Fragment, newFragment: Fragment, tag: String, id: Int) {
        // When the fragment is not attached this is null and every safe call below does nothing.
        val fm = fragmentManager
        val ft = fm?.beginTransaction()
        val oldFragment = fm?.findFragmentByTag(tag)
        // If a fragment with the tag exists, it is shown and newFragment and id go unused.
        if (oldFragment != null) {
            ft?.remove(curreent)?.show(oldFragment)
            ft?.commitAllowingStateLoss()
        } else {
            ft?.remove(curreent)?.add(id, newFragment, tag)
            ft?.commitAllowingStateLoss()
        }
    }

    /**
     * 更改视图层级，并传值
     * @param curreentTag 当前的tag名称
     * @param newFragment 新的Fragment
     * @param tag 新的Fragment Tag 名称
     * @param bundle 传递的值
     */
    fun startFragmentAndFinishSelf(curreentTag: String, newFragment: Fragment, tag: String, bundle: Bundle?, id: Int) {
        val fm = fragmentManager
        val ft = fm?.beginTransaction()
        val curreent = fm?.findFragmentByTag(curreentTag)
        val oldFragment = fm?.findFragmentByTag(tag)
        // Both tags must resolve; otherwise newFragment takes container id, replacing whatever
        // that container holds.
        if (oldFragment != null && curreent != null) {
            oldFragment.arguments = bundle
            ft?.remove(curreent)?.show(oldFragment)
            ft?.commitAllowingStateLoss()
        } else {
            newFragment.arguments = bundle
            ft?.replace(id, newFragment, tag)
            ft?.commitAllowingStateLoss()
        }
    }

    override fun onPause() {
        // The current page name is cleared before the base pause runs.
        PageManager.getInstance().setCurrentPage("")
        super.onPause()
    }
}
