/*
 * Gives typed access to the admin_activity_status_edit views and to the model shown on them. A
 * concrete subclass finds the views in the inflated hierarchy and passes them to the protected
 * constructor, which stores each one once in a final field. Every inflate overload ends in
 * inflateInternal with the same layout id, and the bind overloads wrap a view that already exists.
 * Either way, the object returned is the subclass instance. getBoxStatus returns whatever
 * setBoxStatus last stored.
 */
package com.brirafen.admin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirafen.admin.R;
import com.brirafen.admin.model.BoxStatusEditInfo;

/**
 * Holds the views of admin_activity_status_edit and the BoxStatusEditInfo variable. A subclass
 * implements setBoxStatus.
 */
public abstract class AdminActivityStatusEditBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSave;

  @NonNull
  public final SwitchCompat cbFault;

  @NonNull
  public final SwitchCompat cbLock;

  @NonNull
  public final TextView tvBoxType;

  @NonNull
  public final View vCol1;

  @NonNull
  public final View vCol2;

  @NonNull
  public final View vCol3;

  @NonNull
  public final View vCol4;

  @NonNull
  public final View vCol5;

  @NonNull
  public final View vCol6;

  @NonNull
  public final View vCol7;

  @NonNull
  public final View vRow1;

  @NonNull
  public final View vRow2;

  @NonNull
  public final View vRow3;

  /**
   * Null until setBoxStatus runs, and setBoxStatus may also store null, so anything that reads
   * this field must check for null.
   */
  @Bindable
  protected BoxStatusEditInfo mBoxStatus;

  /**
   * The ten plain View parameters share one type, so a caller that passes them out of order still
   * compiles but swaps the column and row fields.
   */
  protected AdminActivityStatusEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnSave, SwitchCompat cbFault, SwitchCompat cbLock,
      TextView tvBoxType, View vCol1, View vCol2, View vCol3, View vCol4, View vCol5, View vCol6,
      View vCol7, View vRow1, View vRow2, View vRow3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.cbFault = cbFault;
    this.cbLock = cbLock;
    this.tvBoxType = tvBoxType;
    this.vCol1 = vCol1;
    this.vCol2 = vCol2;
    this.vCol3 = vCol3;
    this.vCol4 = vCol4;
    this.vCol5 = vCol5;
    this.vCol6 = vCol6;
    this.vCol7 = vCol7;
    this.vRow1 = vRow1;
    this.vRow2 = vRow2;
    this.vRow3 = vRow3;
  }

  /**
   * In the shown implementation this stores the model, marks every section dirty and requests a
   * rebind, so all views update on the next binding pass.
   */
  public abstract void setBoxStatus(@Nullable BoxStatusEditInfo boxStatus);

  @Nullable
  public BoxStatusEditInfo getBoxStatus() {
    return mBoxStatus;
  }

  @NonNull
  public static AdminActivityStatusEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdminActivityStatusEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdminActivityStatusEditBinding>inflateInternal(inflater, R.layout.admin_activity_status_edit, root, attachToRoot, component);
  }

  @NonNull
  public static AdminActivityStatusEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AdminActivityStatusEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot set to false, the root comes back unattached, so the caller
    // must add it to a container itself.
    return ViewDataBinding.<AdminActivityStatusEditBinding>inflateInternal(inflater, R.layout.admin_activity_status_edit, null, false, component);
  }

  public static AdminActivityStatusEditBinding bind(@NonNull View view) {
    // Uses the default component, the same one the inflate overloads without a component argument
    // use.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdminActivityStatusEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of admin_activity_status_edit.
    return (AdminActivityStatusEditBinding)bind(component, view, R.layout.admin_activity_status_edit);
  }
}
