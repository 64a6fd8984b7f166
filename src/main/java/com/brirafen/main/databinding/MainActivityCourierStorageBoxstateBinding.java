/*
 * Holds typed references to the ten views of the delivery confirmation layout and offers static
 * factories that inflate or bind it. The overloads without a component pass the library's default
 * component to the overloads that take one. Those call into ViewDataBinding with the
 * main_activity_courier_storage_boxstate layout id, and the concrete subclass that comes back
 * depends on which variant of that layout was inflated. Its constructor fills every field below,
 * so the fields are set once and never change.
 */
package com.brirafen.main.databinding;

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

import com.brirafen.main.R;

/**
 * Delivery confirmation: box position, door state animation and hint, and the cancel / continue / end buttons.
 */
public abstract class MainActivityCourierStorageBoxstateBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancelDelivery;

  @NonNull
  public final Button btnContinueDelivery;

  @NonNull
  public final Button btnEndDelivery;

  @NonNull
  public final ImageView imgBoxState;

  @NonNull
  public final LinearLayout llBoxUnopen;

  @NonNull
  public final TextView tvDesk;

  @NonNull
  public final TextView tvDeskBox;

  @NonNull
  public final TextView tvDoorState;

  @NonNull
  public final TextView tvHint;

  /**
   * Typed as plain View, so only View members such as visibility are reachable without a cast.
   */
  @NonNull
  public final View vBlock;

  /**
   * Only subclasses call this, after mapBindings. Callers must keep the argument order exact:
   * three Buttons and four TextViews share types, so a swap still compiles and silently points a
   * field at the wrong view.
   */
  protected MainActivityCourierStorageBoxstateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnCancelDelivery, Button btnContinueDelivery,
      Button btnEndDelivery, ImageView imgBoxState, LinearLayout llBoxUnopen, TextView tvDesk,
      TextView tvDeskBox, TextView tvDoorState, TextView tvHint, View vBlock) {
    // _localFieldCount sizes the base class's table of observed fields; both subclasses pass 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancelDelivery = btnCancelDelivery;
    this.btnContinueDelivery = btnContinueDelivery;
    this.btnEndDelivery = btnEndDelivery;
    this.imgBoxState = imgBoxState;
    this.llBoxUnopen = llBoxUnopen;
    this.tvDesk = tvDesk;
    this.tvDeskBox = tvDeskBox;
    this.tvDoorState = tvDoorState;
    this.tvHint = tvHint;
    this.vBlock = vBlock;
  }

  @NonNull
  public static MainActivityCourierStorageBoxstateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent gives whatever component was set through DataBindingUtil, possibly null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainActivityCourierStorageBoxstateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a parent and attachToRoot false, the root takes layout params from the parent but is
    // not added to it.
    return ViewDataBinding.<MainActivityCourierStorageBoxstateBinding>inflateInternal(inflater, R.layout.main_activity_courier_storage_boxstate, root, attachToRoot, component);
  }

  @NonNull
  public static MainActivityCourierStorageBoxstateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainActivityCourierStorageBoxstateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent leaves the root's layout attributes unresolved into LayoutParams until the
    // caller adds the view somewhere.
    return ViewDataBinding.<MainActivityCourierStorageBoxstateBinding>inflateInternal(inflater, R.layout.main_activity_courier_storage_boxstate, null, false, component);
  }

  public static MainActivityCourierStorageBoxstateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainActivityCourierStorageBoxstateBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of an inflated main_activity_courier_storage_boxstate layout,
    // since that layout id decides which binding is built and the result is cast to this type.
    return (MainActivityCourierStorageBoxstateBinding)bind(component, view, R.layout.main_activity_courier_storage_boxstate);
  }
}
