/*
 * Abstract binding for activity_main_menu that exposes three child views as public final fields.
 * Each inflate overload ends in ViewDataBinding.inflateInternal with this layout id, using
 * DataBindingUtil.getDefaultComponent() when no component is given. bind passes the view and
 * layout id to ViewDataBinding.bind, which for this layout resolves to ActivityMainMenuBindingImpl
 * through DataBinderMapperImpl.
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

import com.brirafen.minibox.R;

public abstract class ActivityMainMenuBinding extends ViewDataBinding {
  public final FragmentContainerView navHostFragmentAdv;

  public final FragmentContainerView navHostFragmentContent;

  public final View vSpace;

  /**
   * The subclass supplies views it has already found, and _localFieldCount is forwarded to the
   * base class for observable field tracking.
   */
  protected ActivityMainMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView navHostFragmentAdv, FragmentContainerView navHostFragmentContent,
      View vSpace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navHostFragmentAdv = navHostFragmentAdv;
    this.navHostFragmentContent = navHostFragmentContent;
    this.vSpace = vSpace;
  }

  @NonNull
  public static ActivityMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true and a non-null root, the inflated layout is added as a child of root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainMenuBinding>inflateInternal(inflater, R.layout.activity_main_menu, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false leaves the view detached, and no parent layout parameters are applied
    // to it.
    return ViewDataBinding.<ActivityMainMenuBinding>inflateInternal(inflater, R.layout.activity_main_menu, null, false, component);
  }

  public static ActivityMainMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must carry the tag "layout/activity_main_menu_0"; otherwise DataBinderMapperImpl
    // throws, and an untagged view also throws.
    return (ActivityMainMenuBinding)bind(component, view, R.layout.activity_main_menu);
  }
}
