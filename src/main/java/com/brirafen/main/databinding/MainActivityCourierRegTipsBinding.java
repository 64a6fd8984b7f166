/*
 * Gives typed access to the four views of the courier registration help layout: a QR image and
 * three texts. The inflate overloads without a component add DataBindingUtil.getDefaultComponent()
 * and pass through to inflateInternal with this layout's id. bind wraps a tree inflated elsewhere.
 * The subclass constructor is the only place the final fields are set.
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

/**
 * Courier registration help: download QR, registration code and service phone.
 */
public abstract class MainActivityCourierRegTipsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgQrReg;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvRegCode;

  @NonNull
  public final TextView tvRegTitle;

  /**
   * Parameters follow field-name order (imgQrReg, tvPhone, tvRegCode, tvRegTitle). Subclasses pass
   * views in this order, and swapping the three TextViews would still compile.
   */
  protected MainActivityCourierRegTipsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imgQrReg, TextView tvPhone, TextView tvRegCode,
      TextView tvRegTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgQrReg = imgQrReg;
    this.tvPhone = tvPhone;
    this.tvRegCode = tvRegCode;
    this.tvRegTitle = tvRegTitle;
  }

  @NonNull
  public static MainActivityCourierRegTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a parent and attachToRoot false, the parent's layout params apply but the view is not
    // added.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainActivityCourierRegTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MainActivityCourierRegTipsBinding>inflateInternal(inflater, R.layout.main_activity_courier_reg_tips, root, attachToRoot, component);
  }

  @NonNull
  public static MainActivityCourierRegTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainActivityCourierRegTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parentless inflation: the layout_ attributes on the XML root are dropped until the view is
    // placed in a container.
    return ViewDataBinding.<MainActivityCourierRegTipsBinding>inflateInternal(inflater, R.layout.main_activity_courier_reg_tips, null, false, component);
  }

  public static MainActivityCourierRegTipsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainActivityCourierRegTipsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of main_activity_courier_reg_tips for this cast to hold.
    return (MainActivityCourierRegTipsBinding)bind(component, view, R.layout.main_activity_courier_reg_tips);
  }
}
