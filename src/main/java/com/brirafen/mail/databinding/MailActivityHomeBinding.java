/*
 * Declares typed handles to the home screen's nine id'd views, plus the static factories that
 * produce them. Every inflate overload and bind hand R.layout.mail_activity_home to
 * ViewDataBinding, which builds a concrete subclass. That subclass looks the views up and passes
 * them to the protected constructor, which only stores them. The fields are final, so a binding
 * keeps the same view objects for its whole life.
 */
package com.brirafen.mail.databinding;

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

import com.brirafen.mail.R;

/**
 * Typed handle to the views of R.layout.mail_activity_home. Each public field is one view with an id in
 * that layout; the default and the 1280x1024 variant both fill every field.
 */
public abstract class MailActivityHomeBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final ImageView imgShow;

  @NonNull
  public final LinearLayout mainColor;

  @NonNull
  public final TextView scanTip;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvMail;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvPick;

  /**
   * The views arrive in alphabetical field order, not slot order, and _localFieldCount goes
   * unchanged to ViewDataBinding; both subclasses here pass 0.
   */
  protected MailActivityHomeBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnConfirm, EditText etCode, ImageView imgShow, LinearLayout mainColor, TextView scanTip, TextView tvHelp, TextView tvMail, TextView tvPhone, TextView tvPick) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.etCode = etCode;
    this.imgShow = imgShow;
    this.mainColor = mainColor;
    this.scanTip = scanTip;
    this.tvHelp = tvHelp;
    this.tvMail = tvMail;
    this.tvPhone = tvPhone;
    this.tvPick = tvPick;
  }

  @NonNull
  public static MailActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MailActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new root view is added to root; a null root leaves it unattached
    // either way.
    return ViewDataBinding.<MailActivityHomeBinding>inflateInternal(inflater, R.layout.mail_activity_home, root, attachToRoot, component);
  }

  @NonNull
  public static MailActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MailActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the caller must add the returned root view to a hierarchy
    // itself.
    return ViewDataBinding.<MailActivityHomeBinding>inflateInternal(inflater, R.layout.mail_activity_home, null, false, component);
  }

  public static MailActivityHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MailActivityHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which layout the existing view came from, so it can map that
    // view to a binding of this type.
    return (MailActivityHomeBinding)bind(component, view, R.layout.mail_activity_home);
  }
}
