/*
 * Gives typed, final references to the views of the mail_activity_pay layout and creates or
 * attaches such bindings through ViewDataBinding. The overloads without a component argument look
 * up DataBindingUtil's default component and forward to the deprecated overloads, which pass
 * R.layout.mail_activity_pay to inflateInternal or bind. A concrete subclass supplies the view
 * references through the protected constructor, so this class holds no logic beyond storing them.
 */
package com.brirafen.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirafen.mail.R;

public abstract class MailActivityPayBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancelPay;

  @NonNull
  public final Button btnPayCheckStatus;

  @NonNull
  public final ImageView imgAlipayQr;

  @NonNull
  public final ImageView imgWchatpayQr;

  @NonNull
  public final LinearLayout llAlipay;

  @NonNull
  public final LinearLayout llWechatpay;

  @NonNull
  public final TextView tvPayMoney;

  /**
   * Subclasses must pass the views in this parameter order. Swapping the two Buttons, the two
   * ImageViews or the two LinearLayouts would still compile but point each field at the other
   * view. _localFieldCount goes unchanged to ViewDataBinding.
   */
  protected MailActivityPayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCancelPay, Button btnPayCheckStatus, ImageView imgAlipayQr, ImageView imgWchatpayQr,
      LinearLayout llAlipay, LinearLayout llWechatpay, TextView tvPayMoney) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancelPay = btnCancelPay;
    this.btnPayCheckStatus = btnPayCheckStatus;
    this.imgAlipayQr = imgAlipayQr;
    this.imgWchatpayQr = imgWchatpayQr;
    this.llAlipay = llAlipay;
    this.llWechatpay = llWechatpay;
    this.tvPayMoney = tvPayMoney;
  }

  @NonNull
  public static MailActivityPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MailActivityPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root. With false, root only supplies
    // layout parameters and the tree stays detached.
    return ViewDataBinding.<MailActivityPayBinding>inflateInternal(inflater, R.layout.mail_activity_pay, root, attachToRoot, component);
  }

  @NonNull
  public static MailActivityPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MailActivityPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MailActivityPayBinding>inflateInternal(inflater, R.layout.mail_activity_pay, null, false, component);
  }

  public static MailActivityPayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MailActivityPayBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from mail_activity_pay.
    return (MailActivityPayBinding)bind(component, view, R.layout.mail_activity_pay);
  }
}
