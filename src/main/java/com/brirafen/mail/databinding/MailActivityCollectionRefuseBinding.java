/*
 * Declares the typed handle for R.layout.mail_activity_collection_refuse: two buttons and five
 * checkboxes, each a final field set once by the constructor that a concrete subclass calls. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with that layout id, and the bind
 * overloads wrap a view that is already inflated; the forms without a component argument pass
 * DataBindingUtil.getDefaultComponent(). No code here picks or builds a concrete subclass; the
 * library returns one.
 */
package com.brirafen.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirafen.mail.R;

/**
 * Typed handle to the views of R.layout.mail_activity_collection_refuse. Each public field is one view with an id in
 * that layout; the default and the 1280x1024 variant both fill every field.
 */
public abstract class MailActivityCollectionRefuseBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCancelRefuse;

  @NonNull
  public final Button btnConfirmRefuse;

  @NonNull
  public final CheckBox chAdressError;

  @NonNull
  public final CheckBox chCanceled;

  @NonNull
  public final CheckBox chContraband;

  @NonNull
  public final CheckBox chUnprint;

  @NonNull
  public final CheckBox chWeigth;

  /**
   * Both subclasses in this document pass 0 for _localFieldCount because nothing is observed, and
   * they pass views in this parameter order, which is not the order of their array slots.
   */
  protected MailActivityCollectionRefuseBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnCancelRefuse, Button btnConfirmRefuse, CheckBox chAdressError, CheckBox chCanceled, CheckBox chContraband, CheckBox chUnprint, CheckBox chWeigth) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancelRefuse = btnCancelRefuse;
    this.btnConfirmRefuse = btnConfirmRefuse;
    this.chAdressError = chAdressError;
    this.chCanceled = chCanceled;
    this.chContraband = chContraband;
    this.chUnprint = chUnprint;
    this.chWeigth = chWeigth;
  }

  /**
   * Inflates inside the given parent; with attachToRoot true the new tree is added to root, as
   * LayoutInflater does.
   */
  @NonNull
  public static MailActivityCollectionRefuseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MailActivityCollectionRefuseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MailActivityCollectionRefuseBinding>inflateInternal(inflater, R.layout.mail_activity_collection_refuse, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach, so the caller has to add getRoot() to a
   * container.
   */
  @NonNull
  public static MailActivityCollectionRefuseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MailActivityCollectionRefuseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MailActivityCollectionRefuseBinding>inflateInternal(inflater, R.layout.mail_activity_collection_refuse, null, false, component);
  }

  /**
   * The cast in the other overload assumes the view was inflated from this same layout.
   */
  public static MailActivityCollectionRefuseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MailActivityCollectionRefuseBinding bind(@NonNull View view, @Nullable Object component) {
    return (MailActivityCollectionRefuseBinding)bind(component, view, R.layout.mail_activity_collection_refuse);
  }
}
