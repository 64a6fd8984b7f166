/*
 * Typed entry point for the box status layout. The static inflate and bind methods turn a layout
 * id or an existing view into a binding through ViewDataBinding, and a subclass fills the public
 * view fields from the views it finds by id. The overloads without a component take
 * DataBindingUtil's default component and delegate to the deprecated ones that carry it
 * explicitly.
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
 * Base binding for admin_activity_box_status. It exposes the views that have ids and declares no
 * variables, so nothing in the layout updates from data.
 */
public abstract class AdminActivityBoxStatusBinding extends ViewDataBinding {
  @NonNull
  public final Button btnBatchOpen;

  @NonNull
  public final Button btnCheckDeskStatus;

  @NonNull
  public final Button btnNextDesk;

  @NonNull
  public final Button btnPreDesk;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Only subclasses call this, passing views already found in the tree; the local field count
   * tells ViewDataBinding how many observable fields to track, which is zero in both subclasses
   * shown.
   */
  protected AdminActivityBoxStatusBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnBatchOpen, Button btnCheckDeskStatus, Button btnNextDesk,
      Button btnPreDesk, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBatchOpen = btnBatchOpen;
    this.btnCheckDeskStatus = btnCheckDeskStatus;
    this.btnNextDesk = btnNextDesk;
    this.btnPreDesk = btnPreDesk;
    this.recyclerView = recyclerView;
  }

  /**
   * With attachToRoot true the inflated tree is added to root; with false, root only supplies
   * layout parameters for the new root view.
   */
  @NonNull
  public static AdminActivityBoxStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdminActivityBoxStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable
      ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdminActivityBoxStatusBinding>inflateInternal(inflater, R.layout.admin_activity_box_status, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot() to a hierarchy
   * itself.
   */
  @NonNull
  public static AdminActivityBoxStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdminActivityBoxStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdminActivityBoxStatusBinding>inflateInternal(inflater, R.layout.admin_activity_box_status, null, false, component);
  }

  /**
   * For a view already inflated from this layout elsewhere, such as by setContentView; the binding
   * is built from the layout id.
   */
  public static AdminActivityBoxStatusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdminActivityBoxStatusBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in has to be the root of admin_activity_box_status for this cast to hold.
    return (AdminActivityBoxStatusBinding)bind(component, view, R.layout.admin_activity_box_status);
  }
}
