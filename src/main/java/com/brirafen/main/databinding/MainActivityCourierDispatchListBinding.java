/*
 * Gives typed access to the views of the main_activity_courier_dispatch_list layout: a search
 * button and keyword field, a RecyclerView inside a refresh container, and a no-data panel with an
 * image and a text. Every inflate and bind overload ends in the base class's inflateInternal or
 * bind with that layout id. The overloads without a component argument fill in DataBindingUtil's
 * default component. The class is abstract and declares no bindable variables, so a concrete
 * subclass supplies whatever binding logic the layout has.
 */
package com.brirafen.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.main.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class MainActivityCourierDispatchListBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSearch;

  @NonNull
  public final EditText etKeyword;

  @NonNull
  public final ImageView ivNoData;

  @NonNull
  public final LinearLayout llNoData;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Refresh container from the SmartRefreshLayout library.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvNoData;

  /**
   * Called only by a concrete subclass that has already looked the views up. _localFieldCount is
   * the number of observable fields that subclass registers with the base class.
   */
  protected MainActivityCourierDispatchListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnSearch, EditText etKeyword, ImageView ivNoData,
      LinearLayout llNoData, RecyclerView recycler, SmartRefreshLayout refreshLayout,
      TextView tvNoData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSearch = btnSearch;
    this.etKeyword = etKeyword;
    this.ivNoData = ivNoData;
    this.llNoData = llNoData;
    this.recycler = recycler;
    this.refreshLayout = refreshLayout;
    this.tvNoData = tvNoData;
  }

  @NonNull
  public static MainActivityCourierDispatchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainActivityCourierDispatchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root, which may be null.
    return ViewDataBinding.<MainActivityCourierDispatchListBinding>inflateInternal(inflater, R.layout.main_activity_courier_dispatch_list, root, attachToRoot, component);
  }

  @NonNull
  public static MainActivityCourierDispatchListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainActivityCourierDispatchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so nothing is attached and no parent layout parameters are applied.
    return ViewDataBinding.<MainActivityCourierDispatchListBinding>inflateInternal(inflater, R.layout.main_activity_courier_dispatch_list, null, false, component);
  }

  public static MainActivityCourierDispatchListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainActivityCourierDispatchListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns the binding for a view already inflated from main_activity_courier_dispatch_list.
    // The cast holds only for a view from that layout.
    return (MainActivityCourierDispatchListBinding)bind(component, view, R.layout.main_activity_courier_dispatch_list);
  }
}
