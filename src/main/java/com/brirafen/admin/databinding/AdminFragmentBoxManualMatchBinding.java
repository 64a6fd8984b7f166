/*
 * Base binding type for the box manual-match layout. It exposes ten views as public final fields,
 * including a RecyclerView, an AppCompatButton and a ConstraintLayout. The inflate overloads load
 * R.layout.admin_fragment_box_manual_match through ViewDataBinding.inflateInternal, and bind wraps
 * a view of that layout that is already inflated. The overloads without a component argument use
 * DataBindingUtil.getDefaultComponent. A subclass provides the views by calling the protected
 * constructor.
 */
package com.brirafen.admin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.admin.R;

public abstract class AdminFragmentBoxManualMatchBinding extends ViewDataBinding {
  @NonNull
  public final TextView box;

  @NonNull
  public final TextView boxAddress;

  @NonNull
  public final ImageView btnNext;

  @NonNull
  public final ImageView btnPre;

  @NonNull
  public final AppCompatButton confirmBatch;

  @NonNull
  public final TextView deskNo;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final ConstraintLayout mainColor;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tip;

  /**
   * _localFieldCount tells the base class how many observables the subclass tracks. The ten views
   * are stored by name, so a subclass must pass them in parameter order.
   */
  protected AdminFragmentBoxManualMatchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView box, TextView boxAddress, ImageView btnNext, ImageView btnPre,
      AppCompatButton confirmBatch, TextView deskNo, LinearLayout ll, ConstraintLayout mainColor,
      RecyclerView recyclerView, TextView tip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.box = box;
    this.boxAddress = boxAddress;
    this.btnNext = btnNext;
    this.btnPre = btnPre;
    this.confirmBatch = confirmBatch;
    this.deskNo = deskNo;
    this.ll = ll;
    this.mainColor = mainColor;
    this.recyclerView = recyclerView;
    this.tip = tip;
  }

  /**
   * With attachToRoot true, the inflated layout is added to root. With it false, the caller must
   * add the returned binding's root view itself.
   */
  @NonNull
  public static AdminFragmentBoxManualMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component argument is passed straight to inflateInternal.
   */
  @NonNull
  @Deprecated
  public static AdminFragmentBoxManualMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdminFragmentBoxManualMatchBinding>inflateInternal(inflater, R.layout.admin_fragment_box_manual_match, root, attachToRoot, component);
  }

  /**
   * This creates the layout with no parent and no attachment, for callers that add the view
   * themselves.
   */
  @NonNull
  public static AdminFragmentBoxManualMatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdminFragmentBoxManualMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdminFragmentBoxManualMatchBinding>inflateInternal(inflater, R.layout.admin_fragment_box_manual_match, null, false, component);
  }

  /**
   * The result is cast to this type, so the view must be the root of
   * admin_fragment_box_manual_match.
   */
  public static AdminFragmentBoxManualMatchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdminFragmentBoxManualMatchBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AdminFragmentBoxManualMatchBinding)bind(component, view, R.layout.admin_fragment_box_manual_match);
  }
}
