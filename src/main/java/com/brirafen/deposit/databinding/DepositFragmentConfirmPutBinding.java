/*
 * Declares the typed view references for deposit_fragment_confirm_put and the factory methods that
 * create them. The data binding library picks the concrete subclass, Impl or 1280x1024Impl, that
 * matches the layout variant inflated, and that subclass fills every field from the views it finds
 * by id. Callers use a static inflate or bind method and then reach the views through these final
 * fields.
 */
package com.brirafen.deposit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirafen.deposit.R;

/**
 * Binding for deposit_fragment_confirm_put, the put-in page: box state, the box opened and the
 * confirm / continue / cancel buttons. It has no variables.
 */
public abstract class DepositFragmentConfirmPutBinding extends ViewDataBinding {
  /**
   * All twelve view fields are non-null because both variant subclasses map every one of these
   * ids.
   */
  @NonNull
  public final Button btnCancelPut;

  @NonNull
  public final Button btnContinuePut;

  @NonNull
  public final Button btnGoHome;

  @NonNull
  public final ImageView imgBoxState;

  @NonNull
  public final ImageView imgLeft;

  @NonNull
  public final ImageView imgRight;

  @NonNull
  public final LinearLayout llBoxUnopen;

  @NonNull
  public final RelativeLayout rlPickupTip;

  @NonNull
  public final TextView tvBoxInfo;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvOpen;

  @NonNull
  public final TextView tvPhone;

  /**
   * Views arrive in the alphabetical order of the field names; subclasses pass 0 as
   * _localFieldCount because no observable fields are tracked.
   */
  protected DepositFragmentConfirmPutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCancelPut, Button btnContinuePut, Button btnGoHome, ImageView imgBoxState,
      ImageView imgLeft, ImageView imgRight, LinearLayout llBoxUnopen, RelativeLayout rlPickupTip,
      TextView tvBoxInfo, TextView tvHint, TextView tvOpen, TextView tvPhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancelPut = btnCancelPut;
    this.btnContinuePut = btnContinuePut;
    this.btnGoHome = btnGoHome;
    this.imgBoxState = imgBoxState;
    this.imgLeft = imgLeft;
    this.imgRight = imgRight;
    this.llBoxUnopen = llBoxUnopen;
    this.rlPickupTip = rlPickupTip;
    this.tvBoxInfo = tvBoxInfo;
    this.tvHint = tvHint;
    this.tvOpen = tvOpen;
    this.tvPhone = tvPhone;
  }

  @NonNull
  public static DepositFragmentConfirmPutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered with DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DepositFragmentConfirmPutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by its id and returns the binding created for the
    // variant that was actually inflated.
    return ViewDataBinding.<DepositFragmentConfirmPutBinding>inflateInternal(inflater, R.layout.deposit_fragment_confirm_put, root, attachToRoot, component);
  }

  @NonNull
  public static DepositFragmentConfirmPutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, for callers that add the root view
    // themselves.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DepositFragmentConfirmPutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DepositFragmentConfirmPutBinding>inflateInternal(inflater, R.layout.deposit_fragment_confirm_put, null, false, component);
  }

  /**
   * The view passed in must be the root of a deposit_fragment_confirm_put layout for the cast
   * below to hold.
   */
  public static DepositFragmentConfirmPutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DepositFragmentConfirmPutBinding bind(@NonNull View view, @Nullable Object component) {
    return (DepositFragmentConfirmPutBinding)bind(component, view, R.layout.deposit_fragment_confirm_put);
  }
}
