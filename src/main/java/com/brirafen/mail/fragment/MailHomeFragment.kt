/*
 * Runs the locker's send and pick-up home screen, where a code is typed on a popup KeyboardView
 * and sent to MailHomeViewModel once it reaches eight characters or the confirm button is pressed.
 * isMail decides the path: send mode calls checkPostCode and moves on to grid selection, and
 * pick-up mode calls postApplyExpressOutByPassword and then either opens the payment page or sends
 * a box-open command. The command's result comes back as a MainFlowCmdEvent on EventBus. That
 * event leads to the success page or to a failure dialog with a limited number of re-open
 * attempts, counted in openBoxFail. SocketEvents from the same bus can open the account mail list
 * or start a remote pick-up, marked by remoteType 2, whose open result is posted back on the bus.
 */
package com.brirafen.mail.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.brirafen.basiclib.base.BaseApplication
import com.brirafen.basiclib.base.fragment.BaseDataBindVMFragment
import com.brirafen.basiclib.service.event.SocketEvent
import com.brirafen.basiclib.util.CLog
import com.brirafen.basiclib.util.PageManager
import com.brirafen.basiclib.util.expand.dp2Px
import com.brirafen.basiclib.view.dialog.PasswordOvertimeDialog
import com.brirafen.basiclib.view.dialog.TipsDialog
import com.brirafen.basiclib.view.keyboardview.KeyboardView
import com.brirafen.basiclib.view.keyboardview.listener.EditTextFocusChangeOnClickListener
import com.brirafen.basiclib.view.keyboardview.listener.EditTextOnClickListener
import com.brirafen.devlib.bean.MainFlowCmdEvent
import com.brirafen.mail.R
import com.brirafen.mail.databinding.MailActivityHomeBinding
import com.brirafen.mail.viewmodel.MailHomeViewModel
import com.brirafen.network.bean.ApplyExpressOutByPasswordEntity
import com.brirafen.sqlitelib.controller.LogController
import com.brirafen.sqlitelib.controller.SystemSetController
import com.solbelix.zxing.lib.util.CodeUtils

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.runBlocking

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.textColor

/**
 * Implements TextWatcher itself so that afterTextChanged can submit the code field automatically.
 */
class MailHomeFragment : BaseDataBindVMFragment<MailHomeViewModel, MailActivityHomeBinding>(),
        TextWatcher {

  override fun getLayoutResId() = R.layout.mail_activity_home

  private lateinit var listener: EditTextOnClickListener
  private lateinit var focusListener: EditTextFocusChangeOnClickListener

  private lateinit var fullKeyboardView: KeyboardView

  /**
   * Holds the last successful pick-up result; the open-result handler, the failure dialog and the
   * navigation bundles all read it, so they may only run after mPickUpInfo has set it.
   */
  private lateinit var mailApplyExpressOutInfo: ApplyExpressOutByPasswordEntity
  private var openBoxFailDialog: TipsDialog? = null
  private var passwordOvertimeDialog: PasswordOvertimeDialog? = null
  /**
   * Set to 0 by each confirm click and to 2 by a remote pick-up socket event; notifyPickUpStatus
   * reports the open result onward only when it is 2.
   */
  private var remoteType = 0
  /**
   * true selects the send path on confirm and false the pick-up path; only switchMailType changes
   * it.
   */
  private var isMail = true

  override fun getTitleTxt(): String {
    return "寄件"
  }

  override fun initView() {
    // With sdk_type 11 the colours follow mainColorType 0, 1 or 2, and any other mainColorType
    // leaves the layout's own colours; every other sdk_type gets the same look as colour type 0.
    when (BaseApplication.instance.sdk_type) {
      11 -> when (BaseApplication.instance.mainColorType) {
        0 -> {
          mViewBinding.scanTip.textColor = ContextCompat.getColor(mContext,
              R.color.text_color_gray_99)
          mViewBinding.mainColor.setBackgroundResource(R.drawable.bg_white_radius_4)
          mViewBinding.tvHelp.textColor = ContextCompat.getColor(mContext, R.color.blue)
        }
        1 -> {
          mViewBinding.scanTip.textColor = ContextCompat.getColor(mContext,
              R.color.black)
          mViewBinding.mainColor.setBackgroundResource(R.drawable.bg_f08000_radius_4)
          mViewBinding.tvHelp.textColor = ContextCompat.getColor(mContext, R.color.text_color_F33)
        }
        2 -> {
          mViewBinding.scanTip.textColor = ContextCompat.getColor(mContext,
              R.color.black)
          mViewBinding.mainColor.setBackgroundResource(R.drawable.bg_ffaa33_radius_4)
          mViewBinding.tvHelp.textColor = ContextCompat.getColor(mContext, R.color.text_color_F33)
        }
      }
      else -> {
        mViewBinding.scanTip.textColor = ContextCompat.getColor(mContext,
            R.color.text_color_gray_99)
        mViewBinding.mainColor.setBackgroundResource(R.drawable.bg_white_radius_4)
        mViewBinding.tvHelp.textColor = ContextCompat.getColor(mContext, R.color.blue)
      }
    }
    PageManager.getInstance().setCurrentPage("mailHome")
    // Paired with unregister in onDestroyView; registering twice without it makes EventBus throw.
    EventBus.getDefault().register(this)
    disableShowSoftInput(mViewBinding.etCode)
    fullKeyboardView = KeyboardView(requireActivity(), 2)
    listener = EditTextOnClickListener(fullKeyboardView!!)
    focusListener = EditTextFocusChangeOnClickListener(fullKeyboardView!!)
    mViewBinding.etCode.setOnClickListener(listener)
    mViewBinding.etCode.onFocusChangeListener = focusListener
    // The keyboard's confirm key reuses the button's click handler, so both ways of submitting go
    // through the same isMail check.
    fullKeyboardView!!.setOnConfirmClickListener(object : KeyboardView.OnConfirmClickListener {
      override fun onConfirmClick() {
        mViewBinding.btnConfirm.performClick()
      }
    })
    mViewBinding.etCode.requestFocus()
    mViewBinding.etCode.addTextChangedListener(this)
    initQrCode()
    // The QR from the local setting in initQrCode is replaced when mailQrInfo delivers a
    // successful result in initData.
    mViewModel.getQrCodeUrl()
    mViewBinding.btnConfirm.setOnClickListener {
      // Resets the remote flag so that a locally typed pick-up after a remote one is not reported
      // as remote.
      remoteType = 0
      if (isMail) {
        mViewModel.checkPostCode(mViewBinding.etCode.text.toString())
      } else {
        mViewModel.postApplyExpressOutByPassword(mViewBinding.etCode.text.toString())
      }
    }
    // runBlocking waits on the main thread for the settings read; a null result becomes an empty
    // string and leaves tvPhone unchanged.
    val phone = runBlocking {
      return@runBlocking SystemSetController.getSysInfo(BaseApplication.instance,
          getString(R.string.local_phone))
          ?: ""
    }
    if (phone.isNotEmpty()) {
      mViewBinding.tvPhone.text = "客服电话：$phone"
    }
    mViewBinding.tvHelp.setOnClickListener { jumpToMailHelp() }
    mViewBinding.tvMail.setOnClickListener {
      switchMailType(true)
    }
    mViewBinding.tvPick.setOnClickListener {
      switchMailType(false)
    }
    // The event is removed from the arguments before it is handled, so a recreated view does not
    // replay it; launchWhenResumed holds it until the fragment is resumed, and the cast assumes a
    // SocketEvent was stored.
    if (arguments != null && arguments!!.getSerializable("remoteEvent") != null) {
      val socketEvent = arguments!!.getSerializable("remoteEvent")
      arguments!!.remove("remoteEvent")
      lifecycleScope.launchWhenResumed {
        CLog.d("remote", "存在远程开箱事件: ${CLog.objToStr(socketEvent)}")
        onEvent(socketEvent as SocketEvent)
      }
    }
  }

  /**
   * Only switches mode and its styling; text already typed stays in the field.
   */
  private fun switchMailType(mail: Boolean) {
    isMail = mail
    if (mail) {
      mViewBinding.tvMail.setBackgroundResource(R.drawable.shape_radius_4_left_blue_bg)
      mViewBinding.tvMail.setTextColor(resources.getColor(R.color.white))
      mViewBinding.tvPick.setBackgroundResource(R.color.transparent)
      mViewBinding.tvPick.setTextColor(resources.getColor(R.color.black))

      mViewBinding.etCode.hint = "请输入寄件码"
      mViewBinding.btnConfirm.text = "立即寄件"
    } else {
      mViewBinding.tvMail.setBackgroundResource(R.color.transparent)
      mViewBinding.tvMail.setTextColor(resources.getColor(R.color.black))
      mViewBinding.tvPick.setBackgroundResource(R.drawable.shape_radius_4_right_blue_bg)
      mViewBinding.tvPick.setTextColor(resources.getColor(R.color.white))
      mViewBinding.etCode.hint = "请输入取件码"
      mViewBinding.btnConfirm.text = "立即取件"
    }
  }

  override fun initData() {
    super.initData()
    mViewModel.mailQrInfo.observe(this) {
      // The QR is redrawn only for a bound, successful result with a non-empty message; a null
      // message ends the observer early.
      if (it.isBind && it.excuteResult) {
        val mMailQrInfo = it.excuteMsg ?: return@observe
        if (mMailQrInfo.isNotEmpty()) createQRCode(mMailQrInfo)
      }
    }
    mViewModel.mailOrderInfo.observe(this) {
      // Any emission moves to grid selection with the code held in mailCode; the emitted value
      // itself is not read.
      jumpToSelectBoxPutIN(mViewModel.mailCode.value.toString())
      mViewBinding.etCode.setText("")
    }
    mViewModel.mPickUpInfo.observe(this) {
      // A timeout result clears takePackaging and shows the dialog, and the previously stored
      // entity stays untouched.
      if (it.applyFailureType == 1) {
        //表示超时
        BaseApplication.instance.takePackaging = false
        showOvertimeDialog(it.applyMsg)
        return@observe
      }
      mailApplyExpressOutInfo = it
      // Each new pick-up starts with two re-open attempts.
      openBoxFail = 2
      mViewBinding.etCode.setText("")
      if (mailApplyExpressOutInfo.isNeedPay) {
        LogController.createOperateLog(mContext, "操作日志", "取退件",
            "取退件,单号:${mailApplyExpressOutInfo.orderId},格口:${mailApplyExpressOutInfo.cellSn},包裹已超期")
        BaseApplication.instance.resetTakeTime()
        jumpToPay()
      } else {
        // Tagged with cmdFrom, so the result comes back through the first branch of the
        // MainFlowCmdEvent handler.
        mViewModel.sendBoxOpenOrCheckCmd(cmdFrom, mailApplyExpressOutInfo)
      }
    }
  }

  private fun showOvertimeDialog(applyMsg: String?) {
    if (passwordOvertimeDialog == null) passwordOvertimeDialog = PasswordOvertimeDialog(mContext)
    passwordOvertimeDialog?.show(applyMsg)
  }

  override fun onPause() {
    super.onPause()
    // Clearing the field runs afterTextChanged with length 0, which does not submit.
    mViewBinding.etCode.setText("")
  }

  override fun onDestroyView() {
    super.onDestroyView()
    EventBus.getDefault().unregister(this)
    openBoxFailDialog?.dismiss()
    passwordOvertimeDialog?.realease()
    fullKeyboardView.dismissPopupWindow()
    mViewBinding.etCode.removeTextChangedListener(this)


  }

  private fun initQrCode() {
    val qr = runBlocking {
      return@runBlocking SystemSetController.getSysInfo(mContext, getString(R.string.mail_qrcode))
          ?: ""
    }
    if (qr.isNotEmpty()) createQRCode(qr)
  }

  private fun createQRCode(mMailQrInfo: String) {
    // The bitmap is built on the io scheduler and set on the main thread; its side is 600
    // converted by dp2Px.
    if (mMailQrInfo != "") {
      Observable.create(ObservableOnSubscribe<Bitmap> { emitter ->
        emitter.onNext(CodeUtils.createQRCode(mMailQrInfo, 600f.dp2Px().toInt()))
      }).subscribeOn(Schedulers.io()).observeOn(
          AndroidSchedulers.mainThread()).subscribe { bitmap: Bitmap ->
        mViewBinding.imgShow.setImageBitmap(bitmap)
      }
    }
  }

  private fun jumpToSelectBoxPutIN(mailCode: String) {
    val id = R.id.action_home_to_nav_mail_select_grid_fragment
    val bundle = Bundle()
    bundle.putString("MailCode", mailCode)
    // Grid selection from a typed send code always gets an empty account.
    bundle.putString("Account", "")
    navigate(id, bundle)
  }

  private fun jumpToMailHelp() {
    val id = R.id.action_home_to_nav_mail_help_fragment
    navigate(id)
  }

  private fun jumpToMailList(mAccount: String) {
    val id = R.id.action_home_to_nav_mail_list_fragment
    val bundle = Bundle()
    bundle.putString("Account", mAccount)
    navigate(id, bundle)
  }

  private fun jumpToMailOpenBoxSuccess() {
    val id = R.id.action_home_to_nav_mail_pickup_open_success_fragment
    val bundle = Bundle()
    bundle.putString("PassWord", mViewModel.mPickUpCode.value)
    bundle.putSerializable("MailApplyExpressOutInfo", mailApplyExpressOutInfo)
    navigate(id, bundle)
  }

  private fun jumpToPay() {
    val id = R.id.action_home_to_nav_mail_pick_pay_fragment
    val bundle = Bundle()
    bundle.putString("PassWord", mViewModel.mPickUpCode.value)
    bundle.putSerializable("MailApplyExpressOutInfo", mailApplyExpressOutInfo)
    navigate(id, bundle)
  }

  /**
   * Code 1002 with a non-empty msg treats msg as an account and opens the mail list. Code 1014
   * expects at least four comma-separated fields and passes fields 0, 2 and 3, so "a,b,c,d" calls
   * postApplyExpressOutByPassword("a","c","d"). Fewer fields, empty messages and other codes are
   * ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(event: SocketEvent?) {
    if (event != null && event.code == 1002 && "" != event.msg) {
      jumpToMailList(event.msg)
      LogController.createOperateLog(mContext, "寄件日志", "扫码寄件", "account:${event.msg}")
    } else if (event != null && event.code == 1014 && "" != event.msg) {
      val split = event.msg.split(",")
      if (split.size < 4) return
      remoteType = 2
      mViewModel.postApplyExpressOutByPassword(split[0], split[2], split[3])
    }
  }

  //cmd发送返回信息回传类型
  private val cmdFrom = "mail_pickup_box"//取退件
  private val cmdFromRe = "mail_pickup_rebox"//重新开箱发送返回
  private var openBoxFail = 2

  /**
   * Only cmdType 0 (open result) is handled for the two pick-up tags; events with any other
   * cmdFrom are ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(event: MainFlowCmdEvent?) {
    if (event == null) return
    val res = event.result
    val cmdType = event.cmdType
    if (cmdFrom == event.cmdFrom) {//取退件开箱
      if (cmdType == 0) {//开箱返回
        BaseApplication.instance.takePackaging = false
        // Reports before branching, so a remote pick-up passes on both success and failure.
        notifyPickUpStatus(remoteType, event.deskAddressNo, event.deskAddressBoxNo, res)
        // "0" is the success result.
        if ("0" == res) {
          LogController.createOperateLog(mContext, "操作日志", "取退件",
              "取退件开箱成功,单号:${mailApplyExpressOutInfo.orderId},格口:${mailApplyExpressOutInfo.cellSn}")
          jumpToMailOpenBoxSuccess()
        } else {
          LogController.createOperateLog(mContext, "操作日志", "取退件",
              "取退件开箱失败,单号:${mailApplyExpressOutInfo.orderId},格口:${mailApplyExpressOutInfo.cellSn}")
          showOpenBoxFailDialog()
        }
      }
    } else if (cmdFromRe == event.cmdFrom) {//重新开箱返回
      if (cmdType == 0) {
        if ("0" == res) {
          jumpToMailOpenBoxSuccess()
        } else {
          // Trace with openBoxFail at 2: the first re-open failure shows the dialog and lowers the
          // count to 1. A second failure calls setCellFault instead of showing the dialog and
          // lowers the count to 0. After that the dialog's retry button sends nothing.
          if (openBoxFail <= 1) {
            mViewModel.setCellFault(mailApplyExpressOutInfo.cellSn)
          } else {
            showOpenBoxFailDialog()
          }
          openBoxFail--
        }
      }
    }
  }

  /**
   * Only remote pick-ups (remoteType 2) post a new MainFlowCmdEvent carrying the desk, box and
   * result with the "MQTTPostRemoteWare" tag.
   */
  fun notifyPickUpStatus(remoteType: Int, deskNo: Int, boxNo: Int, result: String) {
    if (remoteType == 2) {
      EventBus.getDefault().post(
          MainFlowCmdEvent(0, 0, deskNo, boxNo, result, "MQTTPostRemoteWare"))
    }
  }

  /**
   * 开箱失败提示框
   */
  private fun showOpenBoxFailDialog() {
    // Dismisses any earlier dialog so that only one failure dialog is on screen.
    openBoxFailDialog?.dismiss()
    val dialog = TipsDialog(requireActivity())
    dialog.setCountDownEnable(false)
    dialog.setTipText(
        "系统检测箱门开启异常，您的包裹在 ${mailApplyExpressOutInfo.subsidiaryCode} 号副柜 ${mailApplyExpressOutInfo.subsidiaryBoxCode} 号格口，请确认格口是否正常打开？ ")
    dialog.setConfirmBtnText("已打开")
    // The label shows openBoxFail as it is when the dialog is built.
    dialog.setCancelBtnText("重新开箱($openBoxFail)")
    dialog.setCancelBtnOnClickListener {
      // Re-open requests use cmdFromRe, so their results go to the retry branch of onEvent.
      if (openBoxFail > 0) {
        mViewModel.sendBoxOpenOrCheckCmd(cmdFromRe, mailApplyExpressOutInfo)
      }
    }
    // The user's word that the door opened is logged and treated as success.
    dialog.setConfirmBtnOnClickListener {
      LogController.createOperateLog(mContext, "寄件日志", "用户取件,直接开箱",
          "异常,手动确认打开,单号:${mailApplyExpressOutInfo.expressNo},格口:${mailApplyExpressOutInfo.cellSn},收件人:${mailApplyExpressOutInfo.receiverMobile}")
      jumpToMailOpenBoxSuccess()
    }
    dialog.show()
    openBoxFailDialog = dialog
  }

  override fun afterTextChanged(s: Editable?) {
    // Only exactly eight characters submit; the check runs on every edit, so deleting one
    // character and typing it again submits again.
    if (s != null && s.toString().length == 8) {
      Log.e("Tag", "doAfterTextChanged")
      mViewBinding.btnConfirm.performClick()
    }

  }

  override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

  }

  override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
  }

  /**
   * Every action id used here starts at the home destination, so navigating from any other
   * destination would throw; the guard also drops a second navigation that is fired after the
   * first has already left home.
   */
  private fun Fragment.navigate(destinationId: Int, bundle: Bundle? = null) {
    val mCurrentDest = findNavController().currentDestination
    if (mCurrentDest != null && mCurrentDest.id == R.id.nav_mail_home_fragment) {
      findNavController().navigate(destinationId, bundle)
    }
  }
}
