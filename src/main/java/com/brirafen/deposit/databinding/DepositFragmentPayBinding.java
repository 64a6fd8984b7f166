/*
 * Declares the views of the payment page that other code reaches through a binding object, and the
 * static ways to get one. Each inflate overload either inflates deposit_fragment_pay itself or
 * delegates with DataBindingUtil.getDefaultComponent(). Both bind overloads wrap a view already
 * inflated from that layout. The object returned is one of the subclasses, which fill the five
 * final fields once through the protected constructor.
 */
package com.brirafen.deposit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirafen.deposit.R;

/**
 * Binding for deposit_fragment_pay: the amount, the two payment QR codes and the check / cancel
 * buttons. It has no variables.
 */
public abstract class DepositFragmentPayBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancelPay;

  @NonNull
  public final Button btnPayCheckStatus;

  @NonNull
  public final ImageView imgAlipayQr;

  @NonNull
  public final ImageView imgWchatpayQr;

  @NonNull
  public final TextView tvPayMoney;

  /**
   * Takes the views in the same order as the fields. Subclasses must keep exactly this order: the
   * two buttons share a type, as do the two images, so a swap would compile but wire the wrong
   * view.
   */
  protected DepositFragmentPayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCancelPay, Button btnPayCheckStatus, ImageView imgAlipayQr, ImageView imgWchatpayQr,
      TextView tvPayMoney) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancelPay = btnCancelPay;
    this.btnPayCheckStatus = btnPayCheckStatus;
    this.imgAlipayQr = imgAlipayQr;
    this.imgWchatpayQr = imgWchatpayQr;
    this.tvPayMoney = tvPayMoney;
  }

  @NonNull
  public static DepositFragmentPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DepositFragmentPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DepositFragmentPayBinding>inflateInternal(inflater, R.layout.deposit_fragment_pay, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout parameters from the XML
   * are not applied until the caller adds the view somewhere.
   */
  @NonNull
  public static DepositFragmentPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DepositFragmentPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DepositFragmentPayBinding>inflateInternal(inflater, R.layout.deposit_fragment_pay, null, false, component);
  }

  public static DepositFragmentPayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DepositFragmentPayBinding bind(@NonNull View view, @Nullable Object component) {
    return (DepositFragmentPayBinding)bind(component, view, R.layout.deposit_fragment_pay);
  }
}
