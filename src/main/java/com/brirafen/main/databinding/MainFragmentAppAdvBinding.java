/*
 * Describes the app advert fragment layout through three views: a FrameLayout container, a Banner
 * and a SurfaceView. Static factories inflate R.layout.main_fragment_app_adv or bind to an
 * existing root. Each one ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind, which
 * pick an implementation registered for that layout id, such as the default one or a 1280x1024
 * one.
 */
package com.brirafen.main.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirafen.main.R;
import com.youth.banner.Banner;

public abstract class MainFragmentAppAdvBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout advLayout;

  @NonNull
  public final Banner picAdv;

  @NonNull
  public final SurfaceView sfAdv;

  /**
   * Views arrive already resolved from the subclass; this only stores them, and the local field
   * count is handed straight to ViewDataBinding.
   */
  protected MainFragmentAppAdvBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout advLayout, Banner picAdv, SurfaceView sfAdv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.advLayout = advLayout;
    this.picAdv = picAdv;
    this.sfAdv = sfAdv;
  }

  /**
   * Same as the four-argument overload with the default component; the layout id is fixed, so
   * callers cannot choose a different layout here.
   */
  @NonNull
  public static MainFragmentAppAdvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MainFragmentAppAdvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MainFragmentAppAdvBinding>inflateInternal(inflater, R.layout.main_fragment_app_adv, root, attachToRoot, component);
  }

  /**
   * Leaves the result detached: no parent and attachToRoot false.
   */
  @NonNull
  public static MainFragmentAppAdvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MainFragmentAppAdvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MainFragmentAppAdvBinding>inflateInternal(inflater, R.layout.main_fragment_app_adv, null, false, component);
  }

  public static MainFragmentAppAdvBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast relies on the library returning the binding class registered for
   * main_fragment_app_adv; a root from another layout does not meet that.
   */
  @Deprecated
  public static MainFragmentAppAdvBinding bind(@NonNull View view, @Nullable Object component) {
    return (MainFragmentAppAdvBinding)bind(component, view, R.layout.main_fragment_app_adv);
  }
}
