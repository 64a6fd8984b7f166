/*
 * Gives typed, non-null access to the install screen's three buttons and its RecyclerView, and
 * provides static entry points that either inflate R.layout.admin_activity_compile_install or
 * attach to a view already inflated from it. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads, which call inflateInternal or
 * bind with this layout id. A concrete subclass passes the found views into the protected
 * constructor.
 */
package com.brirafen.admin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brirafen.admin.R;

public abstract class AdminActivityCompileInstallBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDoubleFace;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final Button btnStop;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Each view is stored once in a final field. _localFieldCount tells ViewDataBinding how many
   * observable slots the subclass will register.
   */
  protected AdminActivityCompileInstallBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnDoubleFace, Button btnStart, Button btnStop,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDoubleFace = btnDoubleFace;
    this.btnStart = btnStart;
    this.btnStop = btnStop;
    this.recyclerView = recyclerView;
  }

  /**
   * With attachToRoot true, the inflated view is added to root. With false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static AdminActivityCompileInstallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdminActivityCompileInstallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdminActivityCompileInstallBinding>inflateInternal(inflater, R.layout.admin_activity_compile_install, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the root view gets no layout parameters from a
   * parent.
   */
  @NonNull
  public static AdminActivityCompileInstallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdminActivityCompileInstallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdminActivityCompileInstallBinding>inflateInternal(inflater, R.layout.admin_activity_compile_install, null, false, component);
  }

  /**
   * Wraps a view that has already been inflated. The cast assumes the view came from this layout.
   */
  public static AdminActivityCompileInstallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdminActivityCompileInstallBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AdminActivityCompileInstallBinding)bind(component, view, R.layout.admin_activity_compile_install);
  }
}
