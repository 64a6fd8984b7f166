/*
 * Declares the binding for the system-settings layout: it holds typed references to its buttons,
 * two edit texts, two LinearLayout rows and three divider-row Views, plus a nullable
 * SystemSetModel that a subclass sets through setSystemSetModel. The static inflate overloads
 * inflate R.layout.admin_activity_system_set and return its binding, and bind wraps a view already
 * inflated from that layout. Overloads without a component pass DataBindingUtil's default
 * component.
 */
package com.brirafen.admin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirafen.admin.R;
import com.brirafen.admin.model.SystemSetModel;

public abstract class AdminActivitySystemSetBinding extends ViewDataBinding {

  @NonNull
  public final Button advTipStatus;

  @NonNull
  public final Button btnDoubleFace;

  @NonNull
  public final Button btnGetInfo;

  @NonNull
  public final Button btnReset;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText etDeviceNo;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final LinearLayout llDeviceNo;

  @NonNull
  public final LinearLayout llDevicePwd;

  @NonNull
  public final Button lockOppositeStatus;

  @NonNull
  public final View vRow1;

  @NonNull
  public final View vRow2;

  @NonNull
  public final View vRow3;

  /**
   * Null until the subclass's setSystemSetModel stores a model; getSystemSetModel returns it as
   * is.
   */
  @Bindable
  protected SystemSetModel mSystemSetModel;

  /**
   * _localFieldCount goes straight to ViewDataBinding as the number of observable registrations;
   * each view argument is stored unchanged in its final field.
   */
  protected AdminActivitySystemSetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button advTipStatus, Button btnDoubleFace, Button btnGetInfo, Button btnReset, Button btnSave,
      EditText etDeviceNo, EditText etPassword, LinearLayout llDeviceNo, LinearLayout llDevicePwd,
      Button lockOppositeStatus, View vRow1, View vRow2, View vRow3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.advTipStatus = advTipStatus;
    this.btnDoubleFace = btnDoubleFace;
    this.btnGetInfo = btnGetInfo;
    this.btnReset = btnReset;
    this.btnSave = btnSave;
    this.etDeviceNo = etDeviceNo;
    this.etPassword = etPassword;
    this.llDeviceNo = llDeviceNo;
    this.llDevicePwd = llDevicePwd;
    this.lockOppositeStatus = lockOppositeStatus;
    this.vRow1 = vRow1;
    this.vRow2 = vRow2;
    this.vRow3 = vRow3;
  }

  /**
   * Abstract: the subclass decides how the model is stored and bound to the views.
   */
  public abstract void setSystemSetModel(@Nullable SystemSetModel systemSetModel);

  @Nullable
  public SystemSetModel getSystemSetModel() {
    return mSystemSetModel;
  }

  @NonNull
  public static AdminActivitySystemSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; otherwise root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdminActivitySystemSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdminActivitySystemSetBinding>inflateInternal(inflater, R.layout.admin_activity_system_set, root, attachToRoot, component);
  }

  @NonNull
  public static AdminActivitySystemSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdminActivitySystemSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdminActivitySystemSetBinding>inflateInternal(inflater, R.layout.admin_activity_system_set, null, false, component);
  }

  public static AdminActivitySystemSetBinding bind(@NonNull View view) {
    // Returns the binding for a view that came from admin_activity_system_set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdminActivitySystemSetBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from this layout; the library returns a binding
    // already attached to the view instead of making a new one.
    return (AdminActivitySystemSetBinding)bind(component, view, R.layout.admin_activity_system_set);
  }
}
