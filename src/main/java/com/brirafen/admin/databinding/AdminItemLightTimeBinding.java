/*
 * Holds the three TextViews tvId, tvStatus and tvTime of the admin_item_light_time layout. Its
 * static helpers either inflate that layout or attach to an existing view. It declares no bindable
 * variable, so the text in these views has to be set through the fields.
 */
package com.brirafen.admin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirafen.admin.R;

public abstract class AdminItemLightTimeBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTime;

  /**
   * Assigns each view once after the base constructor has received the root and the
   * observable-field count.
   */
  protected AdminItemLightTimeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvId, TextView tvStatus, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvId = tvId;
    this.tvStatus = tvStatus;
    this.tvTime = tvTime;
  }

  @NonNull
  public static AdminItemLightTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component and forwards to the overload that takes a
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdminItemLightTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates under root and attaches only when attachToRoot is true.
    return ViewDataBinding.<AdminItemLightTimeBinding>inflateInternal(inflater, R.layout.admin_item_light_time, root, attachToRoot, component);
  }

  @NonNull
  public static AdminItemLightTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdminItemLightTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<AdminItemLightTimeBinding>inflateInternal(inflater, R.layout.admin_item_light_time, null, false, component);
  }

  public static AdminItemLightTimeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdminItemLightTimeBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding obtained for view under the admin_item_light_time layout id.
    return (AdminItemLightTimeBinding)bind(component, view, R.layout.admin_item_light_time);
  }
}
