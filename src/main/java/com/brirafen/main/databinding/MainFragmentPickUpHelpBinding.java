/*
 * Holds the two buttons of the pick up help fragment as final fields. Static factories either
 * inflate R.layout.main_fragment_pick_up_help or bind to an existing root, always through
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id and a component,
 * given or default.
 */
package com.brirafen.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirafen.main.R;

public abstract class MainFragmentPickUpHelpBinding extends ViewDataBinding {
  @NonNull
  public final Button btnFollow;

  @NonNull
  public final Button reOpenBoxBtn;

  /**
   * The subclass resolves both buttons first; here they are stored once and the field count passes
   * to ViewDataBinding.
   */
  protected MainFragmentPickUpHelpBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnFollow, Button reOpenBoxBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFollow = btnFollow;
    this.reOpenBoxBtn = reOpenBoxBtn;
  }

  /**
   * With attachToRoot false, root only provides layout parameters; with true the result is added
   * to root.
   */
  @NonNull
  public static MainFragmentPickUpHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MainFragmentPickUpHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MainFragmentPickUpHelpBinding>inflateInternal(inflater, R.layout.main_fragment_pick_up_help, root, attachToRoot, component);
  }

  /**
   * Same as passing a null parent and attachToRoot false, so the caller adds the returned root
   * itself.
   */
  @NonNull
  public static MainFragmentPickUpHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MainFragmentPickUpHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MainFragmentPickUpHelpBinding>inflateInternal(inflater, R.layout.main_fragment_pick_up_help, null, false, component);
  }

  /**
   * Uses the default component; the view must be the root of main_fragment_pick_up_help, since the
   * two-argument overload casts the result to this type.
   */
  public static MainFragmentPickUpHelpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainFragmentPickUpHelpBinding bind(@NonNull View view, @Nullable Object component) {
    return (MainFragmentPickUpHelpBinding)bind(component, view, R.layout.main_fragment_pick_up_help);
  }
}
