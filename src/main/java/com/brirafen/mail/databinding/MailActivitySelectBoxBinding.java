/*
 * Gives typed access to the 32 views of mail_activity_select_box and creates or attaches bindings
 * for that layout. Most fields fall into four parallel sets keyed by the words Big, Large, Middle
 * and Small, each set holding a FrameLayout, an ImageView, a RelativeLayout and three TextViews.
 * The rest are one Button, two LinearLayouts and five standalone TextViews. Overloads without a
 * component use DataBindingUtil's default component and forward to the deprecated overloads that
 * pass R.layout.mail_activity_select_box to ViewDataBinding.
 */
package com.brirafen.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirafen.mail.R;

public abstract class MailActivitySelectBoxBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConfirmOrder;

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

  /**
   * llBoxType and llOrderInfo are the only LinearLayouts, and both come before the RelativeLayouts
   * in constructor order.
   */
  @NonNull
  public final LinearLayout llBoxType;

  @NonNull
  public final LinearLayout llOrderInfo;

  @NonNull
  public final RelativeLayout rlBigBox;

  @NonNull
  public final RelativeLayout rlLargeBox;

  @NonNull
  public final RelativeLayout rlMiddleBox;

  @NonNull
  public final RelativeLayout rlSmallBox;

  /**
   * From tvAddressInfo to tvUserInfo, the constructor takes seventeen TextViews in a row, the
   * longest same-type run to keep in order.
   */
  @NonNull
  public final TextView tvAddressInfo;

  @NonNull
  public final TextView tvBigAllRemain;

  @NonNull
  public final TextView tvBigBox;

  @NonNull
  public final TextView tvBigPrice;

  @NonNull
  public final TextView tvExpCompany;

  @NonNull
  public final TextView tvLargeAllRemain;

  @NonNull
  public final TextView tvLargeBox;

  @NonNull
  public final TextView tvLargePrice;

  @NonNull
  public final TextView tvMiddleAllRemain;

  @NonNull
  public final TextView tvMiddleBox;

  @NonNull
  public final TextView tvMiddlePrice;

  @NonNull
  public final TextView tvReceiveCity;

  @NonNull
  public final TextView tvSendCity;

  @NonNull
  public final TextView tvSmallAllRemain;

  @NonNull
  public final TextView tvSmallBox;

  @NonNull
  public final TextView tvSmallPrice;

  @NonNull
  public final TextView tvUserInfo;

  /**
   * Parameters follow the alphabetical order of the fields, which interleaves the four sets:
   * flBig, flLarge, flMiddle and flSmall come together, then the four ImageViews, and so on. A
   * subclass must pass views in exactly this order. Because long runs share one type, swapping
   * tvBigBox and tvBigPrice, for example, compiles without error but points each field at the
   * other view.
   */
  protected MailActivitySelectBoxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnConfirmOrder, FrameLayout flBig, FrameLayout flLarge, FrameLayout flMiddle,
      FrameLayout flSmall, ImageView imgBig, ImageView imgLarge, ImageView imgMiddle,
      ImageView imgSmall, LinearLayout llBoxType, LinearLayout llOrderInfo, RelativeLayout rlBigBox,
      RelativeLayout rlLargeBox, RelativeLayout rlMiddleBox, RelativeLayout rlSmallBox,
      TextView tvAddressInfo, TextView tvBigAllRemain, TextView tvBigBox, TextView tvBigPrice,
      TextView tvExpCompany, TextView tvLargeAllRemain, TextView tvLargeBox, TextView tvLargePrice,
      TextView tvMiddleAllRemain, TextView tvMiddleBox, TextView tvMiddlePrice,
      TextView tvReceiveCity, TextView tvSendCity, TextView tvSmallAllRemain, TextView tvSmallBox,
      TextView tvSmallPrice, TextView tvUserInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirmOrder = btnConfirmOrder;
    this.flBig = flBig;
    this.flLarge = flLarge;
    this.flMiddle = flMiddle;
    this.flSmall = flSmall;
    this.imgBig = imgBig;
    this.imgLarge = imgLarge;
    this.imgMiddle = imgMiddle;
    this.imgSmall = imgSmall;
    this.llBoxType = llBoxType;
    this.llOrderInfo = llOrderInfo;
    this.rlBigBox = rlBigBox;
    this.rlLargeBox = rlLargeBox;
    this.rlMiddleBox = rlMiddleBox;
    this.rlSmallBox = rlSmallBox;
    this.tvAddressInfo = tvAddressInfo;
    this.tvBigAllRemain = tvBigAllRemain;
    this.tvBigBox = tvBigBox;
    this.tvBigPrice = tvBigPrice;
    this.tvExpCompany = tvExpCompany;
    this.tvLargeAllRemain = tvLargeAllRemain;
    this.tvLargeBox = tvLargeBox;
    this.tvLargePrice = tvLargePrice;
    this.tvMiddleAllRemain = tvMiddleAllRemain;
    this.tvMiddleBox = tvMiddleBox;
    this.tvMiddlePrice = tvMiddlePrice;
    this.tvReceiveCity = tvReceiveCity;
    this.tvSendCity = tvSendCity;
    this.tvSmallAllRemain = tvSmallAllRemain;
    this.tvSmallBox = tvSmallBox;
    this.tvSmallPrice = tvSmallPrice;
    this.tvUserInfo = tvUserInfo;
  }

  @NonNull
  public static MailActivitySelectBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null if none was registered, and it is forwarded as is.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MailActivitySelectBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree becomes a child of root. Otherwise root, if
    // given, only shapes its layout parameters.
    return ViewDataBinding.<MailActivitySelectBoxBinding>inflateInternal(inflater, R.layout.mail_activity_select_box, root, attachToRoot, component);
  }

  @NonNull
  public static MailActivitySelectBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MailActivitySelectBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same inflation with no parent, so nothing is attached and no parent layout parameters apply.
    return ViewDataBinding.<MailActivitySelectBoxBinding>inflateInternal(inflater, R.layout.mail_activity_select_box, null, false, component);
  }

  public static MailActivitySelectBoxBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MailActivitySelectBoxBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view instead of inflating. The cast expects that view to be this layout's
    // root.
    return (MailActivitySelectBoxBinding)bind(component, view, R.layout.mail_activity_select_box);
  }
}
