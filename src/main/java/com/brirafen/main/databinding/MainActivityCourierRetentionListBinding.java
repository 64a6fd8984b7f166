/*
 * Exposes the retention list layout's RecyclerView and its two buttons as final fields that the
 * subclass constructor sets. The static inflate overloads supply
 * DataBindingUtil.getDefaultComponent() when none is given and delegate to inflateInternal with
 * this layout's id. bind attaches to a tree inflated elsewhere from the same layout.
 */
package com.brirafen.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.main.R;

/**
 * Retained-parcel recycling list with its recycle and confirm buttons.
 */
public abstract class MainActivityCourierRetentionListBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Button btnRecycle;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Parameters follow field-name order (btnConfirm, btnRecycle, recycler), not layout order.
   * Passing the two buttons in swapped positions still compiles.
   */
  protected MainActivityCourierRetentionListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnConfirm, Button btnRecycle, RecyclerView recycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.btnRecycle = btnRecycle;
    this.recycler = recycler;
  }

  @NonNull
  public static MainActivityCourierRetentionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A parent with attachToRoot false lends its layout params without adding the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainActivityCourierRetentionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates main_activity_courier_retention_list and returns its binding typed
    // as this class.
    return ViewDataBinding.<MainActivityCourierRetentionListBinding>inflateInternal(inflater, R.layout.main_activity_courier_retention_list, root, attachToRoot, component);
  }

  @NonNull
  public static MainActivityCourierRetentionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainActivityCourierRetentionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout_ attributes on the XML root are dropped until the view is added
    // to a container.
    return ViewDataBinding.<MainActivityCourierRetentionListBinding>inflateInternal(inflater, R.layout.main_activity_courier_retention_list, null, false, component);
  }

  public static MainActivityCourierRetentionListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainActivityCourierRetentionListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of this layout.
    return (MainActivityCourierRetentionListBinding)bind(component, view, R.layout.main_activity_courier_retention_list);
  }
}
