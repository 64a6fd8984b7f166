/*
 * Gives callers a typed binding for the mail_fragment_mail_menu layout; it exposes no view fields,
 * so callers work from getRoot. The short inflate and bind overloads add DataBindingUtil's default
 * component and forward to the deprecated ones. Those pass this layout id to inflateInternal or to
 * ViewDataBinding.bind. The concrete object depends on which layout variant was inflated.
 */
package com.brirafen.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirafen.mail.R;

/**
 * Handle to R.layout.mail_fragment_mail_menu, which has no views with ids: only the root is bound.
 */
public abstract class MailFragmentMailMenuBinding extends ViewDataBinding {
  /**
   * Only the root and the observable field count go up; there are no view arguments.
   */
  protected MailFragmentMailMenuBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static MailFragmentMailMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so callers do not need the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MailFragmentMailMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<MailFragmentMailMenuBinding>inflateInternal(inflater, R.layout.mail_fragment_mail_menu, root, attachToRoot, component);
  }

  @NonNull
  public static MailFragmentMailMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MailFragmentMailMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent, so the caller attaches the returned root.
    return ViewDataBinding.<MailFragmentMailMenuBinding>inflateInternal(inflater, R.layout.mail_fragment_mail_menu, null, false, component);
  }

  public static MailFragmentMailMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MailFragmentMailMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library choose the binding class for view before the cast.
    return (MailFragmentMailMenuBinding)bind(component, view, R.layout.mail_fragment_mail_menu);
  }
}
