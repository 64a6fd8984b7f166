/*
 * Describes the views of the admin_activity_compile_factory layout and its one bindable variable,
 * a CompileFactoryInfo that feeds the counter texts. Callers inflate or bind the layout through
 * the static methods, then pass a CompileFactoryInfo to setCompileInfo. The subclass shown stores
 * it in mCompileInfo, marks it dirty and schedules a rebind, and getCompileInfo reads the same
 * field back. The view fields are set once in the constructor. mCompileInfo may be replaced at any
 * time, including with null.
 */
package com.brirafen.admin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.admin.R;
import com.brirafen.admin.model.CompileFactoryInfo;

public abstract class AdminActivityCompileFactoryBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCheckDeskStatus;

  @NonNull
  public final Button btnDeskCompile;

  @NonNull
  public final Button btnDoubleFace;

  @NonNull
  public final Button btnStop;

  @NonNull
  public final Button btnTestLoop;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvCloseStatus;

  @NonNull
  public final TextView tvOpenStatus;

  @NonNull
  public final View tvOpenStatusLabel;

  @NonNull
  public final TextView tvSelectDesk;

  @NonNull
  public final TextView tvTopText;

  @NonNull
  public final TextView tvTopTextFail;

  @NonNull
  public final TextView tvTopTextSuccess;

  @NonNull
  public final TextView tvTopTextUnResponse;

  @NonNull
  public final View vLabelCloseBox;

  @Bindable
  protected CompileFactoryInfo mCompileInfo;

  protected AdminActivityCompileFactoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnCheckDeskStatus, Button btnDeskCompile, Button btnDoubleFace,
      Button btnStop, Button btnTestLoop, RecyclerView recyclerView, TextView tvCloseStatus,
      TextView tvOpenStatus, View tvOpenStatusLabel, TextView tvSelectDesk, TextView tvTopText,
      TextView tvTopTextFail, TextView tvTopTextSuccess, TextView tvTopTextUnResponse,
      View vLabelCloseBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCheckDeskStatus = btnCheckDeskStatus;
    this.btnDeskCompile = btnDeskCompile;
    this.btnDoubleFace = btnDoubleFace;
    this.btnStop = btnStop;
    this.btnTestLoop = btnTestLoop;
    this.recyclerView = recyclerView;
    this.tvCloseStatus = tvCloseStatus;
    this.tvOpenStatus = tvOpenStatus;
    this.tvOpenStatusLabel = tvOpenStatusLabel;
    this.tvSelectDesk = tvSelectDesk;
    this.tvTopText = tvTopText;
    this.tvTopTextFail = tvTopTextFail;
    this.tvTopTextSuccess = tvTopTextSuccess;
    this.tvTopTextUnResponse = tvTopTextUnResponse;
    this.vLabelCloseBox = vLabelCloseBox;
  }

  /**
   * In the implementation shown, this assigns mCompileInfo, sets its dirty flag, notifies
   * compileInfo observers and requests a rebind, so views change only after the next
   * executeBindings pass.
   */
  public abstract void setCompileInfo(@Nullable CompileFactoryInfo compileInfo);

  @Nullable
  public CompileFactoryInfo getCompileInfo() {
    // Returns the stored reference itself, so the caller can change its observable counters and
    // the bound views will follow.
    return mCompileInfo;
  }

  @NonNull
  public static AdminActivityCompileFactoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdminActivityCompileFactoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by its id and returns the binding created for the
    // inflated tree, cast to this type.
    return ViewDataBinding.<AdminActivityCompileFactoryBinding>inflateInternal(inflater, R.layout.admin_activity_compile_factory, root, attachToRoot, component);
  }

  @NonNull
  public static AdminActivityCompileFactoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdminActivityCompileFactoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdminActivityCompileFactoryBinding>inflateInternal(inflater, R.layout.admin_activity_compile_factory, null, false, component);
  }

  public static AdminActivityCompileFactoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdminActivityCompileFactoryBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AdminActivityCompileFactoryBinding)bind(component, view, R.layout.admin_activity_compile_factory);
  }
}
