/*
 * Base type for the desk-config row layout. It holds the five child views (four TextViews and a
 * device-type Spinner) and the bindable DeskConfigVo. Its static helpers either inflate
 * admin_item_desk_config or attach to a view that is already inflated, and a concrete subclass
 * supplies setDeskConfig.
 */
package com.brirafen.admin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirafen.admin.R;
import com.brirafen.sqlitelib.bean.DeskConfigVo;

public abstract class AdminItemDeskConfigBinding extends ViewDataBinding {
  @NonNull
  public final TextView boxSize;

  @NonNull
  public final TextView columnNum;

  @NonNull
  public final TextView deskBoxNum;

  @NonNull
  public final TextView deskNo;

  @NonNull
  public final Spinner spDeviceType;

  /**
   * Protected so the subclass setter can store into it. getDeskConfig returns whatever was last
   * stored, or null before any call.
   */
  @Bindable
  protected DeskConfigVo mDeskConfig;

  /**
   * The view references are final and are assigned once here; _localFieldCount tells the base
   * class how many observable fields the subclass registers.
   */
  protected AdminItemDeskConfigBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView boxSize, TextView columnNum, TextView deskBoxNum, TextView deskNo,
      Spinner spDeviceType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.boxSize = boxSize;
    this.columnNum = columnNum;
    this.deskBoxNum = deskBoxNum;
    this.deskNo = deskNo;
    this.spDeviceType = spDeviceType;
  }

  public abstract void setDeskConfig(@Nullable DeskConfigVo deskConfig);

  @Nullable
  public DeskConfigVo getDeskConfig() {
    return mDeskConfig;
  }

  @NonNull
  public static AdminItemDeskConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overloads without a component argument use DataBindingUtil's default component and
    // forward to the component-taking form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdminItemDeskConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout under root, attaching it only when attachToRoot is true.
    return ViewDataBinding.<AdminItemDeskConfigBinding>inflateInternal(inflater, R.layout.admin_item_desk_config, root, attachToRoot, component);
  }

  @NonNull
  public static AdminItemDeskConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdminItemDeskConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<AdminItemDeskConfigBinding>inflateInternal(inflater, R.layout.admin_item_desk_config, null, false, component);
  }

  public static AdminItemDeskConfigBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdminItemDeskConfigBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding obtained for view under this layout id.
    return (AdminItemDeskConfigBinding)bind(component, view, R.layout.admin_item_desk_config);
  }
}
