/*
 * Declares the typed handle for R.layout.mail_activity_help, whose only view with an id is a
 * TextView held in a final field. The inflate overloads all end in ViewDataBinding.inflateInternal
 * with this layout id, and the bind overloads wrap a view that is already inflated. The forms
 * without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.brirafen.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirafen.mail.R;

/**
 * Typed handle to the views of R.layout.mail_activity_help. Each public field is one view with an id in
 * that layout; the default and the 1280x1024 variant both fill every field.
 */
public abstract class MailActivityHelpBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvPhone;

  /**
   * tvPhone is set once, after super returns, and never changes.
   */
  protected MailActivityHelpBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvPhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvPhone = tvPhone;
  }

  /**
   * Inflates inside root, adding the tree to it only when attachToRoot is true.
   */
  @NonNull
  public static MailActivityHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MailActivityHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MailActivityHelpBinding>inflateInternal(inflater, R.layout.mail_activity_help, root, attachToRoot, component);
  }

  /**
   * No parent and no attach, so the caller has to place getRoot() itself.
   */
  @NonNull
  public static MailActivityHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MailActivityHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MailActivityHelpBinding>inflateInternal(inflater, R.layout.mail_activity_help, null, false, component);
  }

  /**
   * The cast in the other overload holds only for a view inflated from this layout.
   */
  public static MailActivityHelpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MailActivityHelpBinding bind(@NonNull View view, @Nullable Object component) {
    return (MailActivityHelpBinding)bind(component, view, R.layout.mail_activity_help);
  }
}
