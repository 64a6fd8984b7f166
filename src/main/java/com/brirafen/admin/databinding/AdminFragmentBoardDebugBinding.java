/*
 * Base binding type for the board debug layout, exposing its ten views as public final fields. The
 * inflate overloads inflate R.layout.admin_fragment_board_debug through
 * ViewDataBinding.inflateInternal, and bind wraps a view of that layout that is already inflated.
 * The overloads without a component argument pass DataBindingUtil.getDefaultComponent.
 * AdminFragmentBoardDebugBindingImpl supplies the actual views through the protected constructor.
 */
package com.brirafen.admin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirafen.admin.R;
import com.brirafen.view.desk.DySmartDesk;

public abstract class AdminFragmentBoardDebugBinding extends ViewDataBinding {
  @NonNull
  public final Button btnBoxCheck;

  @NonNull
  public final Button btnBoxManualMatch;

  @NonNull
  public final Button btnBoxMatch;

  @NonNull
  public final Button btnBoxOpen;

  @NonNull
  public final Button btnDoubleFace;

  @NonNull
  public final Button btnLightTest;

  @NonNull
  public final ImageView btnNext;

  @NonNull
  public final ImageView btnPre;

  @NonNull
  public final DySmartDesk deskShow;

  @NonNull
  public final TextView tipTxt;

  /**
   * _localFieldCount is the number of observables the subclass tracks; the board debug
   * implementation passes 0. The view arguments must come in this exact order, because each one is
   * stored into the field of the same name.
   */
  protected AdminFragmentBoardDebugBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnBoxCheck, Button btnBoxManualMatch, Button btnBoxMatch,
      Button btnBoxOpen, Button btnDoubleFace, Button btnLightTest, ImageView btnNext,
      ImageView btnPre, DySmartDesk deskShow, TextView tipTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBoxCheck = btnBoxCheck;
    this.btnBoxManualMatch = btnBoxManualMatch;
    this.btnBoxMatch = btnBoxMatch;
    this.btnBoxOpen = btnBoxOpen;
    this.btnDoubleFace = btnDoubleFace;
    this.btnLightTest = btnLightTest;
    this.btnNext = btnNext;
    this.btnPre = btnPre;
    this.deskShow = deskShow;
    this.tipTxt = tipTxt;
  }

  /**
   * With attachToRoot true, the inflated layout is added to root. With it false, root only guides
   * the layout, and the caller adds the view.
   */
  @NonNull
  public static AdminFragmentBoardDebugBinding inflate(@NonNull LayoutInflater inflater, @Nullable
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdminFragmentBoardDebugBinding inflate(@NonNull LayoutInflater inflater, @Nullable
      ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdminFragmentBoardDebugBinding>inflateInternal(inflater, R.layout.admin_fragment_board_debug, root, attachToRoot, component);
  }

  /**
   * This overload has no parent, so the layout is inflated without a root and is not attached
   * anywhere.
   */
  @NonNull
  public static AdminFragmentBoardDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdminFragmentBoardDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdminFragmentBoardDebugBinding>inflateInternal(inflater, R.layout.admin_fragment_board_debug, null, false, component);
  }

  /**
   * The result is cast to this type, so the view must be the root of admin_fragment_board_debug.
   */
  public static AdminFragmentBoardDebugBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdminFragmentBoardDebugBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdminFragmentBoardDebugBinding)bind(component, view, R.layout.admin_fragment_board_debug);
  }
}
