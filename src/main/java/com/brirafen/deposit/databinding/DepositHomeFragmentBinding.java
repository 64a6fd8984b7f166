/*
 * Abstract binding for the deposit_home_fragment layout that holds final references to its views
 * and a bindable DepositHomeModel. Instances come from the inflate or bind overloads, which pass
 * the layout id to ViewDataBinding so the matching concrete subclass is built and given the views.
 * The subclass's setViewModel stores the model in mViewModel, and getViewModel reads that field
 * back, so it returns null until a model has been set.
 */
package com.brirafen.deposit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirafen.deposit.R;
import com.brirafen.deposit.viewmodel.DepositHomeModel;

public abstract class DepositHomeFragmentBinding extends ViewDataBinding {
  /**
   * Views are stored as final fields in constructor order. They include the save and pickup areas,
   * the box-size labels with their count texts, and the fee and count rows.
   */
  @NonNull
  public final ConstraintLayout clPickup;

  @NonNull
  public final ConstraintLayout clSave;

  @NonNull
  public final ImageView ivDepositGet;

  @NonNull
  public final ImageView ivDepositPut;

  @NonNull
  public final LinearLayout llCount;

  @NonNull
  public final LinearLayout llFee;

  @NonNull
  public final LinearLayout mainColor;

  @NonNull
  public final TextView tvChargeRules;

  @NonNull
  public final TextView tvDepositGet;

  @NonNull
  public final TextView tvDepositPut;

  @NonNull
  public final TextView tvLargeBox;

  @NonNull
  public final TextView tvLargeBoxCount;

  @NonNull
  public final TextView tvMiddleBox;

  @NonNull
  public final TextView tvMiddleBoxCount;

  @NonNull
  public final TextView tvPhone;

  /**
   * Pairs with tvSmallBox as the small-size count text.
   */
  @NonNull
  public final TextView tvSamllBoxCount;

  @NonNull
  public final TextView tvSmallBox;

  @NonNull
  public final TextView tvSuperSizeBox;

  @NonNull
  public final TextView tvSuperSizeBoxCount;

  @Bindable
  protected DepositHomeModel mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass will watch. The
   * view arguments must follow this exact order to land in the right fields.
   */
  protected DepositHomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clPickup, ConstraintLayout clSave, ImageView ivDepositGet,
      ImageView ivDepositPut, LinearLayout llCount, LinearLayout llFee, LinearLayout mainColor,
      TextView tvChargeRules, TextView tvDepositGet, TextView tvDepositPut, TextView tvLargeBox,
      TextView tvLargeBoxCount, TextView tvMiddleBox, TextView tvMiddleBoxCount, TextView tvPhone,
      TextView tvSamllBoxCount, TextView tvSmallBox, TextView tvSuperSizeBox,
      TextView tvSuperSizeBoxCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clPickup = clPickup;
    this.clSave = clSave;
    this.ivDepositGet = ivDepositGet;
    this.ivDepositPut = ivDepositPut;
    this.llCount = llCount;
    this.llFee = llFee;
    this.mainColor = mainColor;
    this.tvChargeRules = tvChargeRules;
    this.tvDepositGet = tvDepositGet;
    this.tvDepositPut = tvDepositPut;
    this.tvLargeBox = tvLargeBox;
    this.tvLargeBoxCount = tvLargeBoxCount;
    this.tvMiddleBox = tvMiddleBox;
    this.tvMiddleBoxCount = tvMiddleBoxCount;
    this.tvPhone = tvPhone;
    this.tvSamllBoxCount = tvSamllBoxCount;
    this.tvSmallBox = tvSmallBox;
    this.tvSuperSizeBox = tvSuperSizeBox;
    this.tvSuperSizeBoxCount = tvSuperSizeBoxCount;
  }

  /**
   * Null is accepted. The implementation must store the argument in mViewModel for getViewModel to
   * return it.
   */
  public abstract void setViewModel(@Nullable DepositHomeModel viewModel);

  @Nullable
  public DepositHomeModel getViewModel() {
    // Returns whatever setViewModel last stored, or null before the first call.
    return mViewModel;
  }

  @NonNull
  public static DepositHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, which stays null unless set through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DepositHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the view is not added to root, but root still supplies its layout
    // parameters.
    return ViewDataBinding.<DepositHomeFragmentBinding>inflateInternal(inflater, R.layout.deposit_home_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static DepositHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DepositHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent given, the root view is returned detached.
    return ViewDataBinding.<DepositHomeFragmentBinding>inflateInternal(inflater, R.layout.deposit_home_fragment, null, false, component);
  }

  public static DepositHomeFragmentBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DepositHomeFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view coming from deposit_home_fragment.
    return (DepositHomeFragmentBinding)bind(component, view, R.layout.deposit_home_fragment);
  }
}
