/*
 * Holds the three views of admin_activity_scanner_debug that have ids (a clear Button and two
 * TextViews) as final fields, and offers static ways to obtain an instance. The overloads without
 * a component add DataBindingUtil's default component and delegate to the deprecated ones. Those
 * hand the layout id to ViewDataBinding to inflate or bind the tree. Subclasses find the views and
 * supply them to the protected constructor.
 */
package com.brirafen.admin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirafen.admin.R;

/**
 * Base binding for admin_activity_scanner_debug. It exposes the views that have ids and declares no
 * variables, so nothing in the layout updates from data.
 */
public abstract class AdminActivityScannerDebugBinding extends ViewDataBinding {
  @NonNull
  public final Button btnClear;

  @NonNull
  public final TextView tvScanResult;

  @NonNull
  public final TextView tvScannerPort;

  /**
   * Both TextViews share a type, so swapping tvScanResult and tvScannerPort here would compile but
   * put each text in the wrong view.
   */
  protected AdminActivityScannerDebugBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnClear, TextView tvScanResult, TextView tvScannerPort) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClear = btnClear;
    this.tvScanResult = tvScanResult;
    this.tvScannerPort = tvScannerPort;
  }

  @NonNull
  public static AdminActivityScannerDebugBinding inflate(@NonNull LayoutInflater inflater, @Nullable
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdminActivityScannerDebugBinding inflate(@NonNull LayoutInflater inflater, @Nullable
      ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates and returns the binding. root supplies layout parameters and becomes the parent
    // only when attachToRoot is true.
    return ViewDataBinding.<AdminActivityScannerDebugBinding>inflateInternal(inflater, R.layout.admin_activity_scanner_debug, root, attachToRoot, component);
  }

  @NonNull
  public static AdminActivityScannerDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdminActivityScannerDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The result has no parent, so the caller must attach its root view.
    return ViewDataBinding.<AdminActivityScannerDebugBinding>inflateInternal(inflater, R.layout.admin_activity_scanner_debug, null, false, component);
  }

  public static AdminActivityScannerDebugBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdminActivityScannerDebugBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in has to be the root of admin_activity_scanner_debug for this cast to hold.
    return (AdminActivityScannerDebugBinding)bind(component, view, R.layout.admin_activity_scanner_debug);
  }
}
