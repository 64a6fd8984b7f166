/*
 * Holds final references to the views of mail_activity_pickup_pay and inflates or binds that
 * layout through ViewDataBinding. The overloads without a component read DataBindingUtil's default
 * component and forward to the deprecated ones, which name R.layout.mail_activity_pickup_pay. Its
 * fields are those of MailActivityPayBinding without the two buttons, and a subclass sets each of
 * them once through the protected constructor.
 */
package com.brirafen.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirafen.mail.R;

public abstract class MailActivityPickupPayBinding extends ViewDataBinding {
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
   * The parameters include two ImageViews and two LinearLayouts. A subclass that swaps either pair
   * still compiles but wires the wrong view to each field.
   */
  protected MailActivityPickupPayBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imgAlipayQr, ImageView imgWchatpayQr, LinearLayout llAlipay,
      LinearLayout llWechatpay, TextView tvPayMoney) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgAlipayQr = imgAlipayQr;
    this.imgWchatpayQr = imgWchatpayQr;
    this.llAlipay = llAlipay;
    this.llWechatpay = llWechatpay;
    this.tvPayMoney = tvPayMoney;
  }

  @NonNull
  public static MailActivityPickupPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.getDefaultComponent returns null when no default was set, and that null is
    // passed through as the component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MailActivityPickupPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MailActivityPickupPayBinding>inflateInternal(inflater, R.layout.mail_activity_pickup_pay, root, attachToRoot, component);
  }

  @NonNull
  public static MailActivityPickupPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MailActivityPickupPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MailActivityPickupPayBinding>inflateInternal(inflater, R.layout.mail_activity_pickup_pay, null, false, component);
  }

  public static MailActivityPickupPayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MailActivityPickupPayBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view. The cast assumes that view is the root of
    // mail_activity_pickup_pay.
    return (MailActivityPickupPayBinding)bind(component, view, R.layout.mail_activity_pickup_pay);
  }
}
