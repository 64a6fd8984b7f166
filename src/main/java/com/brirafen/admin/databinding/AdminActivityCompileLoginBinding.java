/*
 * Gives typed, non-null access to the login screen's OK button and password EditText, and provides
 * static entry points that inflate R.layout.admin_activity_compile_login or attach to an existing
 * view from it. The overloads without a component fill in DataBindingUtil.getDefaultComponent()
 * and delegate to the deprecated overloads, which call inflateInternal or bind with this layout
 * id. A concrete subclass supplies both views through the protected constructor.
 */
package com.brirafen.admin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirafen.admin.R;

public abstract class AdminActivityCompileLoginBinding extends ViewDataBinding {
  @NonNull
  public final Button btnOk;

  @NonNull
  public final EditText etPassword;

  /**
   * Stores both views in final fields. _localFieldCount is the number of observable slots, which
   * is passed straight to ViewDataBinding.
   */
  protected AdminActivityCompileLoginBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnOk, EditText etPassword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.etPassword = etPassword;
  }

  /**
   * Passing attachToRoot true adds the inflated view to root. Passing false uses root only for
   * layout parameters.
   */
  @NonNull
  public static AdminActivityCompileLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdminActivityCompileLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdminActivityCompileLoginBinding>inflateInternal(inflater, R.layout.admin_activity_compile_login, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent, so no parent layout parameters are applied.
   */
  @NonNull
  public static AdminActivityCompileLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdminActivityCompileLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdminActivityCompileLoginBinding>inflateInternal(inflater, R.layout.admin_activity_compile_login, null, false, component);
  }

  /**
   * Binds to an already inflated view. The cast to this type relies on the view coming from the
   * login layout.
   */
  public static AdminActivityCompileLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdminActivityCompileLoginBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AdminActivityCompileLoginBinding)bind(component, view, R.layout.admin_activity_compile_login);
  }
}
