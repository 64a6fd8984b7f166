/*
 * Holds typed references to the seven views of the parcel entry layout and offers static inflate
 * and bind factories for it. Each overload without a component fetches DataBindingUtil's default
 * component and forwards to the overload that takes one. That overload passes the
 * main_activity_courier_storage_info_entry layout id to ViewDataBinding, and the subclass
 * constructor then fills every field below.
 */
package com.brirafen.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirafen.main.R;

/**
 * Parcel entry: waybill and recipient phone with their clear buttons, express company, confirm button and service phone.
 */
public abstract class MainActivityCourierStorageInfoEntryBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConfirmInfo;

  @NonNull
  public final ImageView delExpressNo;

  @NonNull
  public final ImageView delReceiptMobile;

  @NonNull
  public final EditText etExpressNo;

  @NonNull
  public final EditText etReceiptMobile;

  @NonNull
  public final TextView tvExpressCompany;

  @NonNull
  public final TextView tvPhone;

  /**
   * Subclasses must pass views in exactly this order: two ImageViews, two EditTexts and two
   * TextViews sit next to each other with matching types, so a mix-up compiles but binds the wrong
   * view.
   */
  protected MainActivityCourierStorageInfoEntryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnConfirmInfo, ImageView delExpressNo,
      ImageView delReceiptMobile, EditText etExpressNo, EditText etReceiptMobile,
      TextView tvExpressCompany, TextView tvPhone) {
    // The subclasses pass 0 for _localFieldCount, so no observable fields are registered.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirmInfo = btnConfirmInfo;
    this.delExpressNo = delExpressNo;
    this.delReceiptMobile = delReceiptMobile;
    this.etExpressNo = etExpressNo;
    this.etReceiptMobile = etReceiptMobile;
    this.tvExpressCompany = tvExpressCompany;
    this.tvPhone = tvPhone;
  }

  @NonNull
  public static MainActivityCourierStorageInfoEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever DataBindingUtil holds globally and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainActivityCourierStorageInfoEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false the parent only supplies layout params; the caller adds the view
    // itself.
    return ViewDataBinding.<MainActivityCourierStorageInfoEntryBinding>inflateInternal(inflater, R.layout.main_activity_courier_storage_info_entry, root, attachToRoot, component);
  }

  @NonNull
  public static MainActivityCourierStorageInfoEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortest form: no parent, not attached, default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainActivityCourierStorageInfoEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false returns a detached root whose layout attributes are not yet turned
    // into LayoutParams.
    return ViewDataBinding.<MainActivityCourierStorageInfoEntryBinding>inflateInternal(inflater, R.layout.main_activity_courier_storage_info_entry, null, false, component);
  }

  public static MainActivityCourierStorageInfoEntryBinding bind(@NonNull View view) {
    // Wraps a view tree that already exists instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainActivityCourierStorageInfoEntryBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id decides which binding is built, so the view should be the root of an inflated
    // main_activity_courier_storage_info_entry.
    return (MainActivityCourierStorageInfoEntryBinding)bind(component, view, R.layout.main_activity_courier_storage_info_entry);
  }
}
