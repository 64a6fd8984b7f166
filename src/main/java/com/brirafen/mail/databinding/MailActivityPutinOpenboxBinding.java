/*
 * Maps the views of mail_activity_putin_openbox onto final typed fields and provides the inflate
 * and bind entry points for that layout. The four inflate overloads reduce to two calls of
 * ViewDataBinding.inflateInternal, one with a caller-chosen parent and one with no parent, and
 * bind reduces to ViewDataBinding.bind. It repeats six field names of
 * MailActivityPickupOpenboxBinding and adds one Button, one ImageView and one TextView.
 */
package com.brirafen.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirafen.mail.R;

public abstract class MailActivityPutinOpenboxBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ImageView imgBoxState;

  @NonNull
  public final ImageView imgLeft;

  @NonNull
  public final ImageView imgRight;

  @NonNull
  public final ImageView ivMailTip;

  @NonNull
  public final RelativeLayout rlBoxInfo;

  @NonNull
  public final TextView tvBoxInfo;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvOpen;

  /**
   * Parameters follow the alphabetical order of the fields, with four ImageViews and three
   * TextViews among them. A subclass must keep that order, since swapping two of the same type
   * still compiles but binds the wrong view.
   */
  protected MailActivityPutinOpenboxBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnConfirm, ImageView imgBoxState, ImageView imgLeft,
      ImageView imgRight, ImageView ivMailTip, RelativeLayout rlBoxInfo, TextView tvBoxInfo,
      TextView tvHint, TextView tvOpen) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.imgBoxState = imgBoxState;
    this.imgLeft = imgLeft;
    this.imgRight = imgRight;
    this.ivMailTip = ivMailTip;
    this.rlBoxInfo = rlBoxInfo;
    this.tvBoxInfo = tvBoxInfo;
    this.tvHint = tvHint;
    this.tvOpen = tvOpen;
  }

  @NonNull
  public static MailActivityPutinOpenboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MailActivityPutinOpenboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MailActivityPutinOpenboxBinding>inflateInternal(inflater, R.layout.mail_activity_putin_openbox, root, attachToRoot, component);
  }

  @NonNull
  public static MailActivityPutinOpenboxBinding inflate(@NonNull LayoutInflater inflater) {
    // Chains to the two-argument overload, which inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MailActivityPutinOpenboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.<MailActivityPutinOpenboxBinding>inflateInternal(inflater, R.layout.mail_activity_putin_openbox, null, false, component);
  }

  public static MailActivityPutinOpenboxBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MailActivityPutinOpenboxBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (MailActivityPutinOpenboxBinding)bind(component, view, R.layout.mail_activity_putin_openbox);
  }
}
