/*
 * Gives typed access to the four buttons and the RecyclerView of the admin_activity_compile_common
 * layout. A binding comes either from inflating that layout with one of the inflate overloads or
 * from wrapping an existing tree of it with bind. Each short overload supplies DataBindingUtil's
 * default component and forwards to its deprecated counterpart, which does the work through
 * ViewDataBinding. The class declares no variables, so it only holds view references.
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
import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.admin.R;

public abstract class AdminActivityCompileCommonBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDoubleFace;

  @NonNull
  public final Button btnInit;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final Button btnStop;

  @NonNull
  public final RecyclerView recyclerView;

  protected AdminActivityCompileCommonBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnDoubleFace, Button btnInit, Button btnStart, Button btnStop,
      RecyclerView recyclerView) {
    // The view references are assigned after the base constructor runs and are final, so they stay
    // fixed once the binding exists.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDoubleFace = btnDoubleFace;
    this.btnInit = btnInit;
    this.btnStart = btnStart;
    this.btnStop = btnStop;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static AdminActivityCompileCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated tree is added to root. When it is false, root is
    // used only to build layout params for the layout's top view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdminActivityCompileCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdminActivityCompileCommonBinding>inflateInternal(inflater, R.layout.admin_activity_compile_common, root, attachToRoot, component);
  }

  @NonNull
  public static AdminActivityCompileCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdminActivityCompileCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdminActivityCompileCommonBinding>inflateInternal(inflater, R.layout.admin_activity_compile_common, null, false, component);
  }

  public static AdminActivityCompileCommonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdminActivityCompileCommonBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result is cast to this type, so the view must be the root of a tree inflated from
    // admin_activity_compile_common.
    return (AdminActivityCompileCommonBinding)bind(component, view, R.layout.admin_activity_compile_common);
  }
}
