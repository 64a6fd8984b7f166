/*
 * Gives typed, non-null access to the three buttons of the compile type selection screen: factory,
 * new install and old install. It provides static entry points that inflate
 * R.layout.admin_activity_compile_type_select or attach to a view already built from it. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent() to the deprecated
 * overloads, and those call inflateInternal or bind with the same layout id. The buttons arrive
 * through the protected constructor from a concrete subclass.
 */
package com.brirafen.admin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirafen.admin.R;

public abstract class AdminActivityCompileTypeSelectBinding extends ViewDataBinding {
  @NonNull
  public final Button btnFactory;

  @NonNull
  public final Button btnInstallNew;

  @NonNull
  public final Button btnInstallOld;

  /**
   * Keeps each button in a final field. _localFieldCount goes straight to ViewDataBinding as the
   * number of observable slots.
   */
  protected AdminActivityCompileTypeSelectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnFactory, Button btnInstallNew, Button btnInstallOld) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFactory = btnFactory;
    this.btnInstallNew = btnInstallNew;
    this.btnInstallOld = btnInstallOld;
  }

  /**
   * attachToRoot decides whether the inflated view is added to root, or whether root only supplies
   * layout parameters.
   */
  @NonNull
  public static AdminActivityCompileTypeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdminActivityCompileTypeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdminActivityCompileTypeSelectBinding>inflateInternal(inflater, R.layout.admin_activity_compile_type_select, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the result is detached and has no parent layout parameters.
   */
  @NonNull
  public static AdminActivityCompileTypeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdminActivityCompileTypeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdminActivityCompileTypeSelectBinding>inflateInternal(inflater, R.layout.admin_activity_compile_type_select, null, false, component);
  }

  /**
   * Attaches to a view that already exists. The cast assumes the view was inflated from the type
   * selection layout.
   */
  public static AdminActivityCompileTypeSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdminActivityCompileTypeSelectBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AdminActivityCompileTypeSelectBinding)bind(component, view, R.layout.admin_activity_compile_type_select);
  }
}
