/*
 * Typed entry point for the camera test layout, exposing its single surfaceView. The static
 * inflate overloads build the binding through ViewDataBinding.inflateInternal with this layout id,
 * and bind wraps a view already inflated from it. The overloads without a component fall back to
 * DataBindingUtil's default component and delegate to the deprecated ones.
 */
package com.brirafen.admin.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirafen.admin.R;

/**
 * Base binding for admin_activity_camera_test. It exposes the views that have ids and declares no
 * variables, so nothing in the layout updates from data.
 */
public abstract class AdminActivityCameraTestBinding extends ViewDataBinding {
  @NonNull
  public final SurfaceView surfaceView;

  /**
   * The field is marked non-null, so a subclass must pass the SurfaceView it found in the layout.
   */
  protected AdminActivityCameraTestBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SurfaceView surfaceView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.surfaceView = surfaceView;
  }

  @NonNull
  public static AdminActivityCameraTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the new tree is added to root; with false, root only supplies layout
   * parameters for the new root view.
   */
  @NonNull
  @Deprecated
  public static AdminActivityCameraTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable
      ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdminActivityCameraTestBinding>inflateInternal(inflater, R.layout.admin_activity_camera_test, root, attachToRoot, component);
  }

  @NonNull
  public static AdminActivityCameraTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent is given, so the result is detached and its root gets no layout parameters from a
   * parent until the caller adds it somewhere.
   */
  @NonNull
  @Deprecated
  public static AdminActivityCameraTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdminActivityCameraTestBinding>inflateInternal(inflater, R.layout.admin_activity_camera_test, null, false, component);
  }

  public static AdminActivityCameraTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdminActivityCameraTestBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in has to be the root of admin_activity_camera_test for this cast to hold.
    return (AdminActivityCameraTestBinding)bind(component, view, R.layout.admin_activity_camera_test);
  }
}
