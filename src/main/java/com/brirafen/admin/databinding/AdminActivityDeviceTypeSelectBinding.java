/*
 * Holds the three views of admin_activity_device_type_select that have ids (a Button, a CheckBox
 * and a Spinner) as final fields, and offers static ways to get an instance. Each inflate overload
 * and the short bind lead into the two deprecated ones, which pass the layout id to
 * ViewDataBinding. The overloads without a component use DataBindingUtil's default one. Subclasses
 * find the views in the inflated tree and hand them to the protected constructor.
 */
package com.brirafen.admin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirafen.admin.R;

/**
 * Base binding for admin_activity_device_type_select. It exposes the views that have ids and
 * declares no variables, so nothing in the layout updates from data.
 */
public abstract class AdminActivityDeviceTypeSelectBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  @NonNull
  public final CheckBox cbSkipSelect;

  @NonNull
  public final Spinner spDeviceType;

  /**
   * The int goes to ViewDataBinding as the number of observable slots the subclass tracks. A
   * subclass of this layout with no variables passes zero.
   */
  protected AdminActivityDeviceTypeSelectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnNext, CheckBox cbSkipSelect, Spinner spDeviceType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.cbSkipSelect = cbSkipSelect;
    this.spDeviceType = spDeviceType;
  }

  @NonNull
  public static AdminActivityDeviceTypeSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdminActivityDeviceTypeSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable
      ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns its binding. With attachToRoot false the new tree is not
    // added to root, and root only supplies layout parameters.
    return ViewDataBinding.<AdminActivityDeviceTypeSelectBinding>inflateInternal(inflater, R.layout.admin_activity_device_type_select, root, attachToRoot, component);
  }

  @NonNull
  public static AdminActivityDeviceTypeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdminActivityDeviceTypeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the inflated tree has no parent, so the caller must place the
    // root view itself.
    return ViewDataBinding.<AdminActivityDeviceTypeSelectBinding>inflateInternal(inflater, R.layout.admin_activity_device_type_select, null, false, component);
  }

  public static AdminActivityDeviceTypeSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdminActivityDeviceTypeSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in has to be the root of admin_activity_device_type_select for this cast to hold.
    return (AdminActivityDeviceTypeSelectBinding)bind(component, view, R.layout.admin_activity_device_type_select);
  }
}
