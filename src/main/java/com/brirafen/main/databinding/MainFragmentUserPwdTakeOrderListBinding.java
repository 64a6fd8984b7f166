/*
 * Exposes the user order list fragment through a FrameLayout container and a RecyclerView as final
 * fields. Static factories inflate R.layout.main_fragment_user_pwd_take_order_list or attach to an
 * existing root. Each passes that id and a binding component, given or from
 * DataBindingUtil.getDefaultComponent(), to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind, which return the implementation that fills the fields.
 */
package com.brirafen.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.main.R;

public abstract class MainFragmentUserPwdTakeOrderListBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout mainColor;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Both views come already located from the subclass; the container is stored before the list,
   * and neither field changes afterwards.
   */
  protected MainFragmentUserPwdTakeOrderListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout mainColor, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainColor = mainColor;
    this.recyclerView = recyclerView;
  }

  /**
   * Delegates with the default component; attachToRoot decides whether the inflated view is added
   * to root or only uses its layout parameters.
   */
  @NonNull
  public static MainFragmentUserPwdTakeOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MainFragmentUserPwdTakeOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MainFragmentUserPwdTakeOrderListBinding>inflateInternal(inflater, R.layout.main_fragment_user_pwd_take_order_list, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the RecyclerView and container are not in
   * any hierarchy until the caller adds the root.
   */
  @NonNull
  public static MainFragmentUserPwdTakeOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MainFragmentUserPwdTakeOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MainFragmentUserPwdTakeOrderListBinding>inflateInternal(inflater, R.layout.main_fragment_user_pwd_take_order_list, null, false, component);
  }

  /**
   * Inflates nothing and reuses the given view, which must be the root of this layout for the cast
   * below to hold.
   */
  public static MainFragmentUserPwdTakeOrderListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast relies on the library returning the binding class registered for
   * main_fragment_user_pwd_take_order_list.
   */
  @Deprecated
  public static MainFragmentUserPwdTakeOrderListBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (MainFragmentUserPwdTakeOrderListBinding)bind(component, view, R.layout.main_fragment_user_pwd_take_order_list);
  }
}
