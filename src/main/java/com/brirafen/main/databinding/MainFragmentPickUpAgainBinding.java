/*
 * Exposes the pick up again fragment, a take button, a code entry field, a LinearLayout container
 * and a tip text, as final fields. Static factories inflate R.layout.main_fragment_pick_up_again
 * or bind an existing root. They pass the layout id and a component, given or default, to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind. Those return the implementation that
 * fills these fields.
 */
package com.brirafen.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirafen.main.R;

public abstract class MainFragmentPickUpAgainBinding extends ViewDataBinding {
  @NonNull
  public final Button btnTake;

  @NonNull
  public final EditText edtPickUpCode;

  @NonNull
  public final LinearLayout mainColor;

  @NonNull
  public final TextView tip;

  /**
   * The argument order (button, edit text, container, tip) must match what the subclass passes
   * from its bindings array; each field is assigned once.
   */
  protected MainFragmentPickUpAgainBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnTake, EditText edtPickUpCode, LinearLayout mainColor,
      TextView tip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnTake = btnTake;
    this.edtPickUpCode = edtPickUpCode;
    this.mainColor = mainColor;
    this.tip = tip;
  }

  /**
   * root gives layout parameters even when attachToRoot is false; with true the inflated view
   * joins root.
   */
  @NonNull
  public static MainFragmentPickUpAgainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MainFragmentPickUpAgainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MainFragmentPickUpAgainBinding>inflateInternal(inflater, R.layout.main_fragment_pick_up_again, root, attachToRoot, component);
  }

  /**
   * Produces a detached hierarchy: null parent, attachToRoot false.
   */
  @NonNull
  public static MainFragmentPickUpAgainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MainFragmentPickUpAgainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MainFragmentPickUpAgainBinding>inflateInternal(inflater, R.layout.main_fragment_pick_up_again, null, false, component);
  }

  /**
   * Inflates nothing; the view must already be the root of main_fragment_pick_up_again for the
   * cast in the other overload to hold.
   */
  public static MainFragmentPickUpAgainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainFragmentPickUpAgainBinding bind(@NonNull View view, @Nullable Object component) {
    return (MainFragmentPickUpAgainBinding)bind(component, view, R.layout.main_fragment_pick_up_again);
  }
}
