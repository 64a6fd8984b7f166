/*
 * Holds the typed view references and the LoginModel variable for deposit_fragment_login, with
 * static inflate and bind methods that defer to the data binding library, which picks the concrete
 * subclass for the inflated variant. That subclass fills the fields from its views and implements
 * setLoginModel, and getLoginModel reads the stored field back.
 */
package com.brirafen.deposit.databinding;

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

import com.brirafen.deposit.R;
import com.brirafen.deposit.viewmodel.LoginModel;

/**
 * Binding for deposit_fragment_login, with the LoginModel variable. ivPickupTip and tvLabel1 exist
 * only in the 1280x1024 variant and are null in the default one.
 */
public abstract class DepositFragmentLoginBinding extends ViewDataBinding {
  @NonNull
  public final Button btnLogin;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ImageView imgShow;

  @Nullable
  public final ImageView ivPickupTip;

  @NonNull
  public final LinearLayout mainColor;

  @NonNull
  public final TextView scanTip;

  @NonNull
  public final TextView tvGetVerCode;

  @Nullable
  public final TextView tvLabel1;

  @NonNull
  public final TextView tvPhone;

  @Bindable
  protected LoginModel mLoginModel;

  /**
   * Parameters follow the alphabetical order of the fields, the nullable views included, so a
   * subclass passes null for a view its layout lacks.
   */
  protected DepositFragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnLogin, EditText etName, EditText etPassword, ImageView imgShow, ImageView ivPickupTip,
      LinearLayout mainColor, TextView scanTip, TextView tvGetVerCode, TextView tvLabel1,
      TextView tvPhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.etName = etName;
    this.etPassword = etPassword;
    this.imgShow = imgShow;
    this.ivPickupTip = ivPickupTip;
    this.mainColor = mainColor;
    this.scanTip = scanTip;
    this.tvGetVerCode = tvGetVerCode;
    this.tvLabel1 = tvLabel1;
    this.tvPhone = tvPhone;
  }

  /**
   * Implemented by each variant; until it is first called, getLoginModel returns null.
   */
  public abstract void setLoginModel(@Nullable LoginModel LoginModel);

  @Nullable
  public LoginModel getLoginModel() {
    return mLoginModel;
  }

  @NonNull
  public static DepositFragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DepositFragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates by layout id and returns whichever variant binding matches the
    // inflated layout.
    return ViewDataBinding.<DepositFragmentLoginBinding>inflateInternal(inflater, R.layout.deposit_fragment_login, root, attachToRoot, component);
  }

  @NonNull
  public static DepositFragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DepositFragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, leaving the caller to add the root.
    return ViewDataBinding.<DepositFragmentLoginBinding>inflateInternal(inflater, R.layout.deposit_fragment_login, null, false, component);
  }

  public static DepositFragmentLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DepositFragmentLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from deposit_fragment_login.
    return (DepositFragmentLoginBinding)bind(component, view, R.layout.deposit_fragment_login);
  }
}
