/*
 * Abstract binding for activity_main_camera_menu that exposes four child views as public final
 * fields. Each inflate overload ends in ViewDataBinding.inflateInternal with this layout id, and
 * the overloads without a component pass DataBindingUtil.getDefaultComponent(). bind passes the
 * view and layout id to ViewDataBinding.bind, which for this layout resolves to
 * ActivityMainCameraMenuBindingImpl through DataBinderMapperImpl.
 */
package com.brirafen.minibox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.brirafen.commonsdk.camera2.view.Camera2View;
import com.brirafen.minibox.R;

public abstract class ActivityMainCameraMenuBinding extends ViewDataBinding {
  public final Camera2View camera2View;

  public final FragmentContainerView navHostFragmentAdv;

  public final FragmentContainerView navHostFragmentContent;

  public final View vSpace;

  /**
   * Receives views that the subclass has already found, and forwards _localFieldCount to the base
   * class, which tracks observable fields by that count.
   */
  protected ActivityMainCameraMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Camera2View camera2View, FragmentContainerView navHostFragmentAdv,
      FragmentContainerView navHostFragmentContent, View vSpace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.camera2View = camera2View;
    this.navHostFragmentAdv = navHostFragmentAdv;
    this.navHostFragmentContent = navHostFragmentContent;
    this.vSpace = vSpace;
  }

  @NonNull
  public static ActivityMainCameraMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true and a non-null root, the inflated layout becomes a child of root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainCameraMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainCameraMenuBinding>inflateInternal(inflater, R.layout.activity_main_camera_menu, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainCameraMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainCameraMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root and false means the view is not attached to any parent, and no parent
    // layout parameters are applied to it.
    return ViewDataBinding.<ActivityMainCameraMenuBinding>inflateInternal(inflater, R.layout.activity_main_camera_menu, null, false, component);
  }

  public static ActivityMainCameraMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainCameraMenuBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view's tag must be "layout/activity_main_camera_menu_0", or DataBinderMapperImpl throws;
    // an untagged view throws as well.
    return (ActivityMainCameraMenuBinding)bind(component, view, R.layout.activity_main_camera_menu);
  }
}
