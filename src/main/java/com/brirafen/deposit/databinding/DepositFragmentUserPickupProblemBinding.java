/*
 * Abstract binding for the deposit_fragment_user_pickup_problem layout that exposes four of its
 * views as final fields: two images and two texts. The inflate and bind overloads pass the layout
 * id to ViewDataBinding, which builds the concrete subclass and hands the found views to the
 * protected constructor. The non-deprecated overloads only add the default binding component.
 */
package com.brirafen.deposit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirafen.deposit.R;

public abstract class DepositFragmentUserPickupProblemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgQr;

  @NonNull
  public final ImageView ivPickupTip;

  @NonNull
  public final TextView tvCustomerService;

  @NonNull
  public final TextView tvLabel1;

  protected DepositFragmentUserPickupProblemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imgQr, ImageView ivPickupTip, TextView tvCustomerService,
      TextView tvLabel1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgQr = imgQr;
    this.ivPickupTip = ivPickupTip;
    this.tvCustomerService = tvCustomerService;
    this.tvLabel1 = tvLabel1;
  }

  @NonNull
  public static DepositFragmentUserPickupProblemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the globally set default component, null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DepositFragmentUserPickupProblemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated tree is added to root. Either way, root, when
    // given, supplies layout parameters.
    return ViewDataBinding.<DepositFragmentUserPickupProblemBinding>inflateInternal(inflater, R.layout.deposit_fragment_user_pickup_problem, root, attachToRoot, component);
  }

  @NonNull
  public static DepositFragmentUserPickupProblemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DepositFragmentUserPickupProblemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the returned root is detached.
    return ViewDataBinding.<DepositFragmentUserPickupProblemBinding>inflateInternal(inflater, R.layout.deposit_fragment_user_pickup_problem, null, false, component);
  }

  public static DepositFragmentUserPickupProblemBinding bind(@NonNull View view) {
    // For a view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DepositFragmentUserPickupProblemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from deposit_fragment_user_pickup_problem.
    return (DepositFragmentUserPickupProblemBinding)bind(component, view, R.layout.deposit_fragment_user_pickup_problem);
  }
}
