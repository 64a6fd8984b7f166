/*
 * Declares the box-opened page's views as final fields set once by a subclass: three images, a
 * container and a text view. It also holds the static factories that produce the binding. inflate
 * builds deposit_fragment_pickup_open_box with an optional parent, with or without attaching,
 * while bind wraps a view already inflated from it. The two-argument forms fill in
 * DataBindingUtil.getDefaultComponent(), and the one-argument inflate adds a null, unattached
 * parent.
 */
package com.brirafen.deposit.databinding;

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

import com.brirafen.deposit.R;

/**
 * Binding for deposit_fragment_pickup_open_box, the box-opened page of a pickup. It has no
 * variables.
 */
public abstract class DepositFragmentPickupOpenBoxBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgBoxState;

  @NonNull
  public final ImageView imgLeft;

  @NonNull
  public final ImageView imgRight;

  @NonNull
  public final LinearLayout llBoxUnopen;

  @NonNull
  public final TextView tvBoxInfo;

  /**
   * Three ImageView arguments sit side by side, so subclasses must keep the imgBoxState, imgLeft,
   * imgRight order. A swap compiles and shows the images in the wrong places.
   */
  protected DepositFragmentPickupOpenBoxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgBoxState, ImageView imgLeft, ImageView imgRight, LinearLayout llBoxUnopen,
      TextView tvBoxInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgBoxState = imgBoxState;
    this.imgLeft = imgLeft;
    this.imgRight = imgRight;
    this.llBoxUnopen = llBoxUnopen;
    this.tvBoxInfo = tvBoxInfo;
  }

  @NonNull
  public static DepositFragmentPickupOpenBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DepositFragmentPickupOpenBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DepositFragmentPickupOpenBoxBinding>inflateInternal(inflater, R.layout.deposit_fragment_pickup_open_box, root, attachToRoot, component);
  }

  @NonNull
  public static DepositFragmentPickupOpenBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DepositFragmentPickupOpenBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the caller must add the returned root to a container
    // itself.
    return ViewDataBinding.<DepositFragmentPickupOpenBoxBinding>inflateInternal(inflater, R.layout.deposit_fragment_pickup_open_box, null, false, component);
  }

  public static DepositFragmentPickupOpenBoxBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DepositFragmentPickupOpenBoxBinding bind(@NonNull View view, @Nullable Object component) {
    return (DepositFragmentPickupOpenBoxBinding)bind(component, view, R.layout.deposit_fragment_pickup_open_box);
  }
}
