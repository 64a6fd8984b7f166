/*
 * Holds four views of the user pickup problem screen, two images and two text views, as final
 * fields, and offers static factories that either inflate
 * R.layout.main_activity_user_pickup_problem or attach to a root that is already inflated. Each
 * factory passes the layout id, with a binding component that is either given or taken from
 * DataBindingUtil.getDefaultComponent(), to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind, which build the concrete subclass that fills the fields.
 */
package com.brirafen.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirafen.main.R;

public abstract class MainActivityUserPickupProblemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgQr;

  @NonNull
  public final ImageView ivPickupTip;

  @NonNull
  public final TextView tvCustomerService;

  @NonNull
  public final TextView tvLabel1;

  /**
   * The subclass locates the views before calling this, so each field is set exactly once. The
   * local field count goes to ViewDataBinding unchanged and sets how many observable slots it
   * tracks.
   */
  protected MainActivityUserPickupProblemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imgQr, ImageView ivPickupTip, TextView tvCustomerService,
      TextView tvLabel1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgQr = imgQr;
    this.ivPickupTip = ivPickupTip;
    this.tvCustomerService = tvCustomerService;
    this.tvLabel1 = tvLabel1;
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters to the inflated view, as in
   * LayoutInflater; when true, the view is added to root.
   */
  @NonNull
  public static MainActivityUserPickupProblemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MainActivityUserPickupProblemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MainActivityUserPickupProblemBinding>inflateInternal(inflater, R.layout.main_activity_user_pickup_problem, root, attachToRoot, component);
  }

  /**
   * Works like passing a null parent and attachToRoot false, so the caller must add the returned
   * root view to a hierarchy itself.
   */
  @NonNull
  public static MainActivityUserPickupProblemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MainActivityUserPickupProblemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MainActivityUserPickupProblemBinding>inflateInternal(inflater, R.layout.main_activity_user_pickup_problem, null, false, component);
  }

  /**
   * Inflates nothing; view must be the root of an already inflated
   * main_activity_user_pickup_problem layout for the cast in the two-argument overload to hold.
   */
  public static MainActivityUserPickupProblemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainActivityUserPickupProblemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (MainActivityUserPickupProblemBinding)bind(component, view, R.layout.main_activity_user_pickup_problem);
  }
}
