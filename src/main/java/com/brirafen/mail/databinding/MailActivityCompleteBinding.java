/*
 * Declares the typed handle for R.layout.mail_activity_complete: two buttons and a TextView, each
 * a final field set once by the constructor that a concrete subclass calls. Every inflate overload
 * ends in ViewDataBinding.inflateInternal with this layout id, and the bind overloads wrap a view
 * that is already inflated. The overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent().
 */
package com.brirafen.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirafen.mail.R;

/**
 * Typed handle to the views of R.layout.mail_activity_complete. Each public field is one view with an id in
 * that layout; the default and the 1280x1024 variant both fill every field.
 */
public abstract class MailActivityCompleteBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Button btnReselectBox;

  @NonNull
  public final TextView tvPhone;

  /**
   * Subclasses call this with 0 for _localFieldCount and the views in the order btnConfirm,
   * btnReselectBox, tvPhone.
   */
  protected MailActivityCompleteBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnConfirm, Button btnReselectBox, TextView tvPhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.btnReselectBox = btnReselectBox;
    this.tvPhone = tvPhone;
  }

  /**
   * Inflates inside root; with attachToRoot false the tree is built but not added.
   */
  @NonNull
  public static MailActivityCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MailActivityCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MailActivityCompleteBinding>inflateInternal(inflater, R.layout.mail_activity_complete, root, attachToRoot, component);
  }

  /**
   * Builds the tree with no parent, so the caller adds getRoot() to a container.
   */
  @NonNull
  public static MailActivityCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MailActivityCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MailActivityCompleteBinding>inflateInternal(inflater, R.layout.mail_activity_complete, null, false, component);
  }

  /**
   * The cast in the other overload assumes the view was inflated from this layout.
   */
  public static MailActivityCompleteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MailActivityCompleteBinding bind(@NonNull View view, @Nullable Object component) {
    return (MailActivityCompleteBinding)bind(component, view, R.layout.mail_activity_complete);
  }
}
