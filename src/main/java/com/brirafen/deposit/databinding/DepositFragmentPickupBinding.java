/*
 * Declares the pickup page's views as public final fields, so screens can reach them without
 * lookups, plus static factories for the binding. The inflate overloads inflate
 * deposit_fragment_pickup, and each shorter one fills in DataBindingUtil.getDefaultComponent() or
 * a null, unattached parent. The bind overloads attach a binding to a view already inflated from
 * that layout. Subclasses supply the seven views once through the protected constructor, and the
 * fields are never reassigned.
 */
package com.brirafen.deposit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirafen.deposit.R;

/**
 * Binding for deposit_fragment_pickup: the pickup-code field, the pickup QR code and the help
 * button. It has no variables.
 */
public abstract class DepositFragmentPickupBinding extends ViewDataBinding {
  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnPickUp;

  @NonNull
  public final EditText edtPickUpCode;

  @NonNull
  public final ImageView imgShow;

  @NonNull
  public final LinearLayout mainColor;

  @NonNull
  public final TextView scanTip;

  @NonNull
  public final TextView tvPhone;

  /**
   * Arguments follow the field order. The two buttons share a type, as do the two text views, so a
   * subclass passing them swapped would compile yet wire btnLogin to the pickup button or tvPhone
   * to the scan tip.
   */
  protected DepositFragmentPickupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnLogin, Button btnPickUp, EditText edtPickUpCode, ImageView imgShow,
      LinearLayout mainColor, TextView scanTip, TextView tvPhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.btnPickUp = btnPickUp;
    this.edtPickUpCode = edtPickUpCode;
    this.imgShow = imgShow;
    this.mainColor = mainColor;
    this.scanTip = scanTip;
    this.tvPhone = tvPhone;
  }

  @NonNull
  public static DepositFragmentPickupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DepositFragmentPickupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing attachToRoot as true adds the inflated root to root as its child; false leaves it
    // detached.
    return ViewDataBinding.<DepositFragmentPickupBinding>inflateInternal(inflater, R.layout.deposit_fragment_pickup, root, attachToRoot, component);
  }

  @NonNull
  public static DepositFragmentPickupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DepositFragmentPickupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DepositFragmentPickupBinding>inflateInternal(inflater, R.layout.deposit_fragment_pickup, null, false, component);
  }

  /**
   * Uses the default component; the result of the layout-id lookup is cast to this type, so the
   * view should come from deposit_fragment_pickup.
   */
  public static DepositFragmentPickupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DepositFragmentPickupBinding bind(@NonNull View view, @Nullable Object component) {
    return (DepositFragmentPickupBinding)bind(component, view, R.layout.deposit_fragment_pickup);
  }
}
