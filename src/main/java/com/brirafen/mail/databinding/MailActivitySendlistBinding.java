/*
 * Gives callers a typed binding for the mail_activity_sendlist layout, with its RecyclerView
 * exposed as recycler. The inflate overloads without a component add DataBindingUtil's default
 * component and forward to the deprecated ones. Those pass this layout id to inflateInternal, and
 * bind does the same through ViewDataBinding.bind for a view that is already inflated. The object
 * returned is one of the concrete subclasses, depending on which layout variant was inflated.
 */
package com.brirafen.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.mail.R;

/**
 * Typed handle to the views of R.layout.mail_activity_sendlist. Each public field is one view with an id in
 * that layout; the default and the 1280x1024 variant both fill every field.
 */
public abstract class MailActivitySendlistBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recycler;

  /**
   * recycler arrives already cast from the subclass's slot array; _localFieldCount goes straight
   * through to ViewDataBinding.
   */
  protected MailActivitySendlistBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycler = recycler;
  }

  @NonNull
  public static MailActivitySendlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MailActivitySendlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root; with false, root only
    // supplies layout parameters.
    return ViewDataBinding.<MailActivitySendlistBinding>inflateInternal(inflater, R.layout.mail_activity_sendlist, root, attachToRoot, component);
  }

  @NonNull
  public static MailActivitySendlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MailActivitySendlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return ViewDataBinding.<MailActivitySendlistBinding>inflateInternal(inflater, R.layout.mail_activity_sendlist, null, false, component);
  }

  public static MailActivitySendlistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MailActivitySendlistBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id passed here is what lets the library pick the binding class for view before
    // the cast.
    return (MailActivitySendlistBinding)bind(component, view, R.layout.mail_activity_sendlist);
  }
}
