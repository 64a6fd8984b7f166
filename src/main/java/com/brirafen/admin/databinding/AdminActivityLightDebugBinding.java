/*
 * Holds the four views of admin_activity_light_debug that have ids (two Buttons and two
 * RecyclerViews) as final fields, and offers static ways to get an instance. The shorter inflate
 * and bind overloads fill in DataBindingUtil's default component and call the deprecated ones. The
 * deprecated ones give the layout id to ViewDataBinding, which inflates or binds the tree.
 * Subclasses locate the views and pass them to the protected constructor in a fixed order.
 */
package com.brirafen.admin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirafen.admin.R;

/**
 * Base binding for admin_activity_light_debug. It exposes the views that have ids and declares no
 * variables, so nothing in the layout updates from data.
 */
public abstract class AdminActivityLightDebugBinding extends ViewDataBinding {
  @NonNull
  public final Button btCloseAll;

  @NonNull
  public final Button btOpenAll;

  @NonNull
  public final RecyclerView lightDeskRecycler;

  @NonNull
  public final RecyclerView lightTimeRecycler;

  /**
   * The two Buttons share a type, and so do the two RecyclerViews. An argument swapped within a
   * pair would still compile and run, but each field would then hold the other view.
   */
  protected AdminActivityLightDebugBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btCloseAll, Button btOpenAll, RecyclerView lightDeskRecycler,
      RecyclerView lightTimeRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btCloseAll = btCloseAll;
    this.btOpenAll = btOpenAll;
    this.lightDeskRecycler = lightDeskRecycler;
    this.lightTimeRecycler = lightTimeRecycler;
  }

  @NonNull
  public static AdminActivityLightDebugBinding inflate(@NonNull LayoutInflater inflater, @Nullable
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdminActivityLightDebugBinding inflate(@NonNull LayoutInflater inflater, @Nullable
      ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding for the freshly inflated tree. When attachToRoot is false, root is only
    // used for layout parameters.
    return ViewDataBinding.<AdminActivityLightDebugBinding>inflateInternal(inflater, R.layout.admin_activity_light_debug, root, attachToRoot, component);
  }

  @NonNull
  public static AdminActivityLightDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdminActivityLightDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The tree is inflated without a parent, so the caller must attach the binding's root view.
    return ViewDataBinding.<AdminActivityLightDebugBinding>inflateInternal(inflater, R.layout.admin_activity_light_debug, null, false, component);
  }

  public static AdminActivityLightDebugBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdminActivityLightDebugBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in has to be the root of admin_activity_light_debug for this cast to hold.
    return (AdminActivityLightDebugBinding)bind(component, view, R.layout.admin_activity_light_debug);
  }
}
