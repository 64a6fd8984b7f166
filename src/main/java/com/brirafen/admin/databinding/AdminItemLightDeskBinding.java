/*
 * Holds the single TextView tvDesk of the admin_item_light_desk layout. Its static helpers either
 * inflate that layout or attach to an existing view. It declares no bindable variable, so any text
 * in tvDesk has to be set through the field.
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

public abstract class AdminItemLightDeskBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvDesk;

  /**
   * Stores the child view after the base class has been set up with the root and the
   * observable-field count.
   */
  protected AdminItemLightDeskBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvDesk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDesk = tvDesk;
  }

  @NonNull
  public static AdminItemLightDeskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component and forwards to the overload that takes a
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdminItemLightDeskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates under root and attaches only when attachToRoot is true.
    return ViewDataBinding.<AdminItemLightDeskBinding>inflateInternal(inflater, R.layout.admin_item_light_desk, root, attachToRoot, component);
  }

  @NonNull
  public static AdminItemLightDeskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdminItemLightDeskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach.
    return ViewDataBinding.<AdminItemLightDeskBinding>inflateInternal(inflater, R.layout.admin_item_light_desk, null, false, component);
  }

  public static AdminItemLightDeskBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdminItemLightDeskBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding obtained for view under the admin_item_light_desk layout id.
    return (AdminItemLightDeskBinding)bind(component, view, R.layout.admin_item_light_desk);
  }
}
