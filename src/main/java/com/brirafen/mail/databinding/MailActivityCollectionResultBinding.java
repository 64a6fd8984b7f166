/*
 * Declares the typed handle for R.layout.mail_activity_collection_result: two buttons, an
 * ImageView and a TextView, each a final field set once by the constructor that a concrete
 * subclass calls. The inflate overloads all reach ViewDataBinding.inflateInternal with this layout
 * id, and the bind overloads wrap a view that is already inflated. Overloads without a component
 * argument use DataBindingUtil.getDefaultComponent().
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
 * Typed handle to the views of R.layout.mail_activity_collection_result. Each public field is one view with an id in
 * that layout; the default and the 1280x1024 variant both fill every field.
 */
public abstract class MailActivityCollectionResultBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCollect;

  @NonNull
  public final Button btnPersonalCenter;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView tvAlert;

  /**
   * Subclasses pass 0 for _localFieldCount and give the views in this order: btnCollect,
   * btnPersonalCenter, iv, tvAlert.
   */
  protected MailActivityCollectionResultBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnCollect, Button btnPersonalCenter, ImageView iv, TextView tvAlert) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCollect = btnCollect;
    this.btnPersonalCenter = btnPersonalCenter;
    this.iv = iv;
    this.tvAlert = tvAlert;
  }

  /**
   * Inflates inside root; attachToRoot decides whether the new tree is added to it.
   */
  @NonNull
  public static MailActivityCollectionResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MailActivityCollectionResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MailActivityCollectionResultBinding>inflateInternal(inflater, R.layout.mail_activity_collection_result, root, attachToRoot, component);
  }

  /**
   * No parent and no attach; the caller places getRoot() itself.
   */
  @NonNull
  public static MailActivityCollectionResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MailActivityCollectionResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MailActivityCollectionResultBinding>inflateInternal(inflater, R.layout.mail_activity_collection_result, null, false, component);
  }

  /**
   * The result is cast to this type, which holds only when the view came from this layout.
   */
  public static MailActivityCollectionResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MailActivityCollectionResultBinding bind(@NonNull View view, @Nullable Object component) {
    return (MailActivityCollectionResultBinding)bind(component, view, R.layout.mail_activity_collection_result);
  }
}
