/*
 * Declares the two text views of the agreement page and the static factories that produce its
 * binding. The inflate overloads inflate deposit_fragment_protocol, and the shorter ones fill in
 * DataBindingUtil.getDefaultComponent() or a null, unattached parent. The bind overloads wrap a
 * view already inflated from that layout. A subclass passes the content and phone views once
 * through the protected constructor.
 */
package com.brirafen.deposit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirafen.deposit.R;

/**
 * Binding for deposit_fragment_protocol, the storage agreement page. It has no variables.
 */
public abstract class DepositFragmentProtocolBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvPhone;

  /**
   * Both arguments are TextViews, so a subclass that swapped them would compile but put the
   * content view in tvPhone.
   */
  protected DepositFragmentProtocolBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvContent, TextView tvPhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContent = tvContent;
    this.tvPhone = tvPhone;
  }

  /**
   * Passing attachToRoot as true adds the new root to root; false only uses root to build the
   * layout parameters.
   */
  @NonNull
  public static DepositFragmentProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DepositFragmentProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DepositFragmentProtocolBinding>inflateInternal(inflater, R.layout.deposit_fragment_protocol, root, attachToRoot, component);
  }

  @NonNull
  public static DepositFragmentProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DepositFragmentProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DepositFragmentProtocolBinding>inflateInternal(inflater, R.layout.deposit_fragment_protocol, null, false, component);
  }

  /**
   * Uses the default component; the lookup result is cast to this type, so the view should be the
   * root of an inflated deposit_fragment_protocol.
   */
  public static DepositFragmentProtocolBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DepositFragmentProtocolBinding bind(@NonNull View view, @Nullable Object component) {
    return (DepositFragmentProtocolBinding)bind(component, view, R.layout.deposit_fragment_protocol);
  }
}
