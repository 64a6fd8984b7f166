/*
 * Gives typed access to the five views with ids on the box-opened screen: two buttons, two images
 * and a text view. The static inflate and bind methods all end in ViewDataBinding.inflateInternal
 * or ViewDataBinding.bind with R.layout.mail_activity_box_opened, which pick the concrete subclass
 * for the layout variant in use and fill these fields through its constructor. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent().
 */
package com.brirafen.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirafen.mail.R;

/**
 * Typed handle to the views of R.layout.mail_activity_box_opened. Each public field is one view with an id in
 * that layout; the default and the 1280x1024 variant both fill every field.
 */
public abstract class MailActivityBoxOpenedBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCollect;

  @NonNull
  public final Button btnRefuse;

  @NonNull
  public final ImageView imgLeft;

  @NonNull
  public final ImageView imgRight;

  @NonNull
  public final TextView tvBoxInfo;

  /**
   * Called only from subclasses, which pass the views they located; the fields are final, so they
   * stay fixed for the life of the binding.
   */
  protected MailActivityBoxOpenedBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnCollect, Button btnRefuse, ImageView imgLeft, ImageView imgRight, TextView tvBoxInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCollect = btnCollect;
    this.btnRefuse = btnRefuse;
    this.imgLeft = imgLeft;
    this.imgRight = imgRight;
    this.tvBoxInfo = tvBoxInfo;
  }

  @NonNull
  public static MailActivityBoxOpenedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes root and attachToRoot through unchanged; when attachToRoot is true the new layout is
   * added to root.
   */
  @NonNull
  @Deprecated
  public static MailActivityBoxOpenedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MailActivityBoxOpenedBinding>inflateInternal(inflater, R.layout.mail_activity_box_opened, root, attachToRoot, component);
  }

  @NonNull
  public static MailActivityBoxOpenedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MailActivityBoxOpenedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the returned root view itself.
    return ViewDataBinding.<MailActivityBoxOpenedBinding>inflateInternal(inflater, R.layout.mail_activity_box_opened, null, false, component);
  }

  public static MailActivityBoxOpenedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MailActivityBoxOpenedBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of R.layout.mail_activity_box_opened.
    return (MailActivityBoxOpenedBinding)bind(component, view, R.layout.mail_activity_box_opened);
  }
}
