/*
 * Exposes the views of mail_activity_pickup_openbox as final typed fields and offers the usual
 * inflate and bind entry points for that layout. Calls without a component fetch DataBindingUtil's
 * default component and hand off to the deprecated variants, which reach
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.mail_activity_pickup_openbox. MailActivityPickupOpenboxBindingImpl and
 * MailActivityPickupOpenboxBinding1280x1024Impl each fill the fields from one mapped view array.
 */
package com.brirafen.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirafen.mail.R;

public abstract class MailActivityPickupOpenboxBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgBoxState;

  @NonNull
  public final ImageView imgLeft;

  @NonNull
  public final ImageView imgRight;

  @NonNull
  public final LinearLayout llBoxUnopen;

  @NonNull
  public final RelativeLayout rlBoxInfo;

  @NonNull
  public final TextView tvBoxInfo;

  @NonNull
  public final TextView tvOpen;

  /**
   * MailActivityPickupOpenboxBindingImpl, for example, passes seven views cast from one array in
   * this order. The three ImageView parameters and the two TextView parameters can be swapped
   * without a compile error, which would point each field at the wrong view.
   */
  protected MailActivityPickupOpenboxBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imgBoxState, ImageView imgLeft, ImageView imgRight,
      LinearLayout llBoxUnopen, RelativeLayout rlBoxInfo, TextView tvBoxInfo, TextView tvOpen) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgBoxState = imgBoxState;
    this.imgLeft = imgLeft;
    this.imgRight = imgRight;
    this.llBoxUnopen = llBoxUnopen;
    this.rlBoxInfo = rlBoxInfo;
    this.tvBoxInfo = tvBoxInfo;
    this.tvOpen = tvOpen;
  }

  @NonNull
  public static MailActivityPickupOpenboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MailActivityPickupOpenboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MailActivityPickupOpenboxBinding>inflateInternal(inflater, R.layout.mail_activity_pickup_openbox, root, attachToRoot, component);
  }

  @NonNull
  public static MailActivityPickupOpenboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MailActivityPickupOpenboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root view has no parent and
    // gets no layout parameters from one.
    return ViewDataBinding.<MailActivityPickupOpenboxBinding>inflateInternal(inflater, R.layout.mail_activity_pickup_openbox, null, false, component);
  }

  public static MailActivityPickupOpenboxBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MailActivityPickupOpenboxBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Reuses an existing view tree instead of inflating. The layout id tells ViewDataBinding which
    // binding to build for it.
    return (MailActivityPickupOpenboxBinding)bind(component, view, R.layout.mail_activity_pickup_openbox);
  }
}
