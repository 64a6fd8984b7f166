/*
 * Gives typed access to the views of the main_activity_courier_login layout and holds one bindable
 * CourierLoginModel. The views include name and password fields, login and register controls, a QR
 * panel with an image and a tip, and hint and phone texts. The model setter is abstract; the
 * implementing classes in this package store the model, mark it changed and copy its UserName and
 * Password values into the two fields. All inflate and bind overloads reach the base class with
 * this layout id, and the shorter forms fill in DataBindingUtil's default component.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirafen.main.R;
import com.brirafen.main.courier.model.CourierLoginModel;

public abstract class MainActivityCourierLoginBinding extends ViewDataBinding {
  @NonNull
  public final Button btnLogin;

  @NonNull
  public final TextView btnReg;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ImageView imgShow;

  @NonNull
  public final LinearLayout llQR;

  @NonNull
  public final LinearLayout mainColor;

  @NonNull
  public final TextView scanTip;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvPhone;

  /**
   * The bound model. It is null until a model is set, is set by subclasses through
   * setCourierLoginModel, and is read back by getCourierLoginModel and by the subclasses' binding
   * code.
   */
  @Bindable
  protected CourierLoginModel mCourierLoginModel;

  /**
   * Used by subclasses after they have looked the views up. Each view argument lands in the field
   * of the same name, so callers must pass the views in this order.
   */
  protected MainActivityCourierLoginBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnLogin, TextView btnReg, EditText etName, EditText etPassword,
      ImageView imgShow, LinearLayout llQR, LinearLayout mainColor, TextView scanTip,
      TextView tvHint, TextView tvPhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.btnReg = btnReg;
    this.etName = etName;
    this.etPassword = etPassword;
    this.imgShow = imgShow;
    this.llQR = llQR;
    this.mainColor = mainColor;
    this.scanTip = scanTip;
    this.tvHint = tvHint;
    this.tvPhone = tvPhone;
  }

  /**
   * The implementations in this package store the model, set its dirty bit, notify listeners of
   * the property change and schedule a rebind. Passing null leaves both text fields empty after
   * the next pass.
   */
  public abstract void setCourierLoginModel(@Nullable CourierLoginModel courierLoginModel);

  @Nullable
  public CourierLoginModel getCourierLoginModel() {
    return mCourierLoginModel;
  }

  @NonNull
  public static MainActivityCourierLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainActivityCourierLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflation paths for this binding use main_activity_courier_login as the layout.
    return ViewDataBinding.<MainActivityCourierLoginBinding>inflateInternal(inflater, R.layout.main_activity_courier_login, root, attachToRoot, component);
  }

  @NonNull
  public static MainActivityCourierLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainActivityCourierLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MainActivityCourierLoginBinding>inflateInternal(inflater, R.layout.main_activity_courier_login, null, false, component);
  }

  public static MainActivityCourierLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainActivityCourierLoginBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from main_activity_courier_login.
    return (MainActivityCourierLoginBinding)bind(component, view, R.layout.main_activity_courier_login);
  }
}
