/*
 * Gives typed access to the views of the deposit_fragment_select_box layout through one abstract
 * binding type, while concrete subclasses decide how each view is found. Callers get an instance
 * either by inflating the layout through an inflate overload or by wrapping an already inflated
 * view with bind. Both paths hand the layout id to ViewDataBinding, which builds the matching
 * subclass and passes the found views into the protected constructor. The constructor stores each
 * view in a final field, so the references stay fixed for the life of the binding. Each
 * non-deprecated overload differs from its deprecated partner only in supplying the default
 * binding component.
 */
package com.brirafen.deposit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirafen.deposit.R;

public abstract class DepositFragmentSelectBoxBinding extends ViewDataBinding {
  /**
   * The box choices come in four sizes: small, middle, big and large. Each size has its own
   * RelativeLayout, price TextView, AllRemain TextView, ImageView and FrameLayout, so a change to
   * one size usually means touching the matching field in each group.
   */
  @NonNull
  public final EditText etPickupMobile;

  @NonNull
  public final FrameLayout flBig;

  @NonNull
  public final FrameLayout flLarge;

  @NonNull
  public final FrameLayout flMiddle;

  @NonNull
  public final FrameLayout flSmall;

  @NonNull
  public final ImageView imgBig;

  @NonNull
  public final ImageView imgLarge;

  @NonNull
  public final ImageView imgMiddle;

  @NonNull
  public final ImageView imgSmall;

  @NonNull
  public final LinearLayout llBoxType;

  @NonNull
  public final RelativeLayout rlBigBox;

  @NonNull
  public final RelativeLayout rlLargeBox;

  @NonNull
  public final RelativeLayout rlMiddleBox;

  @NonNull
  public final RelativeLayout rlSmallBox;

  @NonNull
  public final TextView tvBigAllRemain;

  @NonNull
  public final TextView tvBigPrice;

  @NonNull
  public final TextView tvDepositProtocol;

  @NonNull
  public final TextView tvLargeAllRemain;

  @NonNull
  public final TextView tvLargePrice;

  @NonNull
  public final TextView tvMiddleAllRemain;

  @NonNull
  public final TextView tvMiddlePrice;

  @NonNull
  public final TextView tvSelectTime;

  @NonNull
  public final TextView tvSmallAllRemain;

  @NonNull
  public final TextView tvSmallPrice;

  @NonNull
  public final TextView tvSubmitOrder;

  @NonNull
  public final TextView tvTotalCost;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. Both subclasses shown
   * pass zero. The view arguments must be non-null to honour the field annotations, and a subclass
   * must pass them in exactly this parameter order or views land in the wrong fields.
   */
  protected DepositFragmentSelectBoxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etPickupMobile, FrameLayout flBig, FrameLayout flLarge, FrameLayout flMiddle,
      FrameLayout flSmall, ImageView imgBig, ImageView imgLarge, ImageView imgMiddle,
      ImageView imgSmall, LinearLayout llBoxType, RelativeLayout rlBigBox, RelativeLayout rlLargeBox,
      RelativeLayout rlMiddleBox, RelativeLayout rlSmallBox, TextView tvBigAllRemain,
      TextView tvBigPrice, TextView tvDepositProtocol, TextView tvLargeAllRemain,
      TextView tvLargePrice, TextView tvMiddleAllRemain, TextView tvMiddlePrice,
      TextView tvSelectTime, TextView tvSmallAllRemain, TextView tvSmallPrice,
      TextView tvSubmitOrder, TextView tvTotalCost) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etPickupMobile = etPickupMobile;
    this.flBig = flBig;
    this.flLarge = flLarge;
    this.flMiddle = flMiddle;
    this.flSmall = flSmall;
    this.imgBig = imgBig;
    this.imgLarge = imgLarge;
    this.imgMiddle = imgMiddle;
    this.imgSmall = imgSmall;
    this.llBoxType = llBoxType;
    this.rlBigBox = rlBigBox;
    this.rlLargeBox = rlLargeBox;
    this.rlMiddleBox = rlMiddleBox;
    this.rlSmallBox = rlSmallBox;
    this.tvBigAllRemain = tvBigAllRemain;
    this.tvBigPrice = tvBigPrice;
    this.tvDepositProtocol = tvDepositProtocol;
    this.tvLargeAllRemain = tvLargeAllRemain;
    this.tvLargePrice = tvLargePrice;
    this.tvMiddleAllRemain = tvMiddleAllRemain;
    this.tvMiddlePrice = tvMiddlePrice;
    this.tvSelectTime = tvSelectTime;
    this.tvSmallAllRemain = tvSmallAllRemain;
    this.tvSmallPrice = tvSmallPrice;
    this.tvSubmitOrder = tvSubmitOrder;
    this.tvTotalCost = tvTotalCost;
  }

  @NonNull
  public static DepositFragmentSelectBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless one was set globally through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DepositFragmentSelectBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root. With false, root still supplies
    // the layout parameters for the returned view.
    return ViewDataBinding.<DepositFragmentSelectBoxBinding>inflateInternal(inflater, R.layout.deposit_fragment_select_box, root, attachToRoot, component);
  }

  @NonNull
  public static DepositFragmentSelectBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DepositFragmentSelectBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view comes back detached and any layout_ attributes that
    // need a parent are not applied.
    return ViewDataBinding.<DepositFragmentSelectBoxBinding>inflateInternal(inflater, R.layout.deposit_fragment_select_box, null, false, component);
  }

  public static DepositFragmentSelectBoxBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DepositFragmentSelectBoxBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that was already inflated from this layout. The cast assumes the view really
    // belongs to deposit_fragment_select_box.
    return (DepositFragmentSelectBoxBinding)bind(component, view, R.layout.deposit_fragment_select_box);
  }
}
