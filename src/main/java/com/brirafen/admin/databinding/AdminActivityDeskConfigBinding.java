/*
 * Gives typed, non-null access to the desk configuration screen's add and save buttons, its title
 * row and its RecyclerView. It provides static entry points that inflate
 * R.layout.admin_activity_desk_config or attach to an existing view from it. The overloads without
 * a component supply DataBindingUtil.getDefaultComponent() and delegate to the deprecated
 * overloads, which call inflateInternal or bind with this layout id. A concrete subclass passes in
 * the four views through the protected constructor.
 */
package com.brirafen.admin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.admin.R;

public abstract class AdminActivityDeskConfigBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton addDesk;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatButton saveDesk;

  /**
   * Assigns the four views to final fields. _localFieldCount is handed to ViewDataBinding as the
   * number of observable slots.
   */
  protected AdminActivityDeskConfigBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton addDesk, LinearLayout llTitle,
      RecyclerView recyclerView, AppCompatButton saveDesk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addDesk = addDesk;
    this.llTitle = llTitle;
    this.recyclerView = recyclerView;
    this.saveDesk = saveDesk;
  }

  /**
   * attachToRoot true adds the result to root. With false, root only shapes the layout parameters.
   */
  @NonNull
  public static AdminActivityDeskConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdminActivityDeskConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdminActivityDeskConfigBinding>inflateInternal(inflater, R.layout.admin_activity_desk_config, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and no attachment, so no parent layout parameters are applied.
   */
  @NonNull
  public static AdminActivityDeskConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdminActivityDeskConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdminActivityDeskConfigBinding>inflateInternal(inflater, R.layout.admin_activity_desk_config, null, false, component);
  }

  /**
   * Wraps an already inflated view. The cast expects the view to come from the desk configuration
   * layout.
   */
  public static AdminActivityDeskConfigBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdminActivityDeskConfigBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AdminActivityDeskConfigBinding)bind(component, view, R.layout.admin_activity_desk_config);
  }
}
