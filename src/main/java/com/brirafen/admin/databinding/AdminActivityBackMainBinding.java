/*
 * Abstract binding for the admin back-office menu layout, holding typed references to the views
 * that have ids. The static inflate and bind methods go through ViewDataBinding, which builds a
 * concrete subclass (the Impl or 1280x1024Impl classes here) and returns it as this type. Callers
 * use the fields to attach listeners and fill the spinner; since no variables exist, the layout
 * never changes from data.
 */
package com.brirafen.admin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirafen.admin.R;

/**
 * Base binding for admin_activity_back_main. It exposes the views that have ids and declares no
 * variables, so nothing in the layout updates from data.
 */
public abstract class AdminActivityBackMainBinding extends ViewDataBinding {
  /**
   * Every layout variant must give each of these ids to a view of the declared type, or the
   * subclass's cast fails when it builds the binding.
   */
  @NonNull
  public final Button btnExit;

  @NonNull
  public final FrameLayout fr;

  @NonNull
  public final LinearLayout llBoardDebug;

  @NonNull
  public final LinearLayout llBoxStatus;

  @NonNull
  public final LinearLayout llDeviceConfig;

  @NonNull
  public final LinearLayout llDeviceDebug;

  @NonNull
  public final LinearLayout llIdCard;

  @NonNull
  public final LinearLayout llMatchBox;

  @NonNull
  public final LinearLayout llSystemSet;

  @NonNull
  public final Spinner selectMainColor;

  /**
   * The fields are final and set once here. The subclass passes the views in this parameter order,
   * resolved from its bindings array.
   */
  protected AdminActivityBackMainBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnExit, FrameLayout fr, LinearLayout llBoardDebug,
      LinearLayout llBoxStatus, LinearLayout llDeviceConfig, LinearLayout llDeviceDebug,
      LinearLayout llIdCard, LinearLayout llMatchBox, LinearLayout llSystemSet,
      Spinner selectMainColor) {
    // The base class keeps the component and root and sizes its observable tracking from the
    // count, which is zero for both subclasses.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnExit = btnExit;
    this.fr = fr;
    this.llBoardDebug = llBoardDebug;
    this.llBoxStatus = llBoxStatus;
    this.llDeviceConfig = llDeviceConfig;
    this.llDeviceDebug = llDeviceDebug;
    this.llIdCard = llIdCard;
    this.llMatchBox = llMatchBox;
    this.llSystemSet = llSystemSet;
    this.selectMainColor = selectMainColor;
  }

  /**
   * The three-argument form uses the app's default binding component; root and attachToRoot work
   * as they do in LayoutInflater.inflate.
   */
  @NonNull
  public static AdminActivityBackMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdminActivityBackMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable
      ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Which concrete subclass comes back depends on which variant of the layout resource the
    // inflater resolves.
    return ViewDataBinding.<AdminActivityBackMainBinding>inflateInternal(inflater, R.layout.admin_activity_back_main, root, attachToRoot, component);
  }

  @NonNull
  public static AdminActivityBackMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false for attach, so the returned root view is detached and the caller
    // has to add it, for example with setContentView.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdminActivityBackMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdminActivityBackMainBinding>inflateInternal(inflater, R.layout.admin_activity_back_main, null, false, component);
  }

  /**
   * For a view tree that is already inflated; it binds that existing tree instead of inflating a
   * new one.
   */
  public static AdminActivityBackMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdminActivityBackMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in has to be the root of admin_activity_back_main for this cast to hold.
    return (AdminActivityBackMainBinding)bind(component, view, R.layout.admin_activity_back_main);
  }
}
