/*
 * Wraps the admin_activity_camera_two_test layout and exposes its Camera2View as a typed field.
 * The inflate overloads create the view tree from that layout and return the binding. The bind
 * overloads wrap a view tree that was already inflated from it. Each shorter overload fills in the
 * default binding component and passes the call on to a longer one.
 */
package com.brirafen.admin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirafen.admin.R;
import com.brirafen.commonsdk.camera2.view.Camera2View;

public abstract class AdminActivityCameraTwoTestBinding extends ViewDataBinding {
  @NonNull
  public final Camera2View cameraView;

  /**
   * Takes the camera view already located in the root tree. The field is final, so the same view
   * is referenced for the binding's whole life.
   */
  protected AdminActivityCameraTwoTestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Camera2View cameraView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraView = cameraView;
  }

  @NonNull
  public static AdminActivityCameraTwoTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdminActivityCameraTwoTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdminActivityCameraTwoTestBinding>inflateInternal(inflater, R.layout.admin_activity_camera_two_test, root, attachToRoot, component);
  }

  @NonNull
  public static AdminActivityCameraTwoTestBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere, so the caller must add getRoot() to a parent itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdminActivityCameraTwoTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdminActivityCameraTwoTestBinding>inflateInternal(inflater, R.layout.admin_activity_camera_two_test, null, false, component);
  }

  public static AdminActivityCameraTwoTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdminActivityCameraTwoTestBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AdminActivityCameraTwoTestBinding)bind(component, view, R.layout.admin_activity_camera_two_test);
  }
}
