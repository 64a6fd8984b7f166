/*
 * Binds the pickup openbox layout to typed view fields without any data variables. Construction
 * flows from mapBindings, which fills an array indexed by the numbers in sViewsWithIds, through
 * the casts in the private constructor to the final fields of MailActivityPickupOpenboxBinding.
 * The only state is mDirtyFlags, read and written under synchronized(this): a nonzero value means
 * a rebind is pending, and executeBindings sets it back to zero.
 */
package com.brirafen.mail.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brirafen.mail.R;

public class MailActivityPickupOpenboxBindingImpl extends MailActivityPickupOpenboxBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  private long mDirtyFlags = -1;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.img_box_state, 1);
    sViewsWithIds.put(R.id.ll_box_unopen, 2);
    sViewsWithIds.put(R.id.tv_open, 3);
    sViewsWithIds.put(R.id.rl_box_info, 4);
    sViewsWithIds.put(R.id.imgLeft, 5);
    sViewsWithIds.put(R.id.tvBoxInfo, 6);
    sViewsWithIds.put(R.id.imgRight, 7);
  }

  public MailActivityPickupOpenboxBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The array size 8 covers index 0 for the root RelativeLayout plus the seven ids mapped to 1
    // through 7.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private MailActivityPickupOpenboxBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.RelativeLayout) bindings[4]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[3]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // invalidateAll sets the flag and calls requestRebind, so executeBindings is scheduled once
    // after construction.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Only clears the flag. With no expressions in this binding, no view is changed here.
   */
  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
