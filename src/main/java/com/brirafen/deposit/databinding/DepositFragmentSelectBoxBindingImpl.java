/*
 * Concrete select-box binding that looks up its views in one mapBindings call, casts them into the
 * abstract parent's fields and keeps the root as mboundView0. Each of the 26 id entries points to
 * an array index from 1 to 26, with the root at index 0. No variables or observed fields exist, so
 * invalidateAll, executeBindings and hasPendingBindings only move a single dirty flag between 1
 * and 0. The lookup table and constructor casts are the same as in
 * DepositFragmentSelectBoxBinding1280x1024Impl, so a layout id change must be made in both.
 */
package com.brirafen.deposit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brirafen.deposit.R;

public class DepositFragmentSelectBoxBindingImpl extends DepositFragmentSelectBoxBinding {
  /**
   * No included layouts need their own binding, so this stays null.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps each view id to an array index. The constructor depends on these indices, so reordering
   * entries here without changing the casts would put views into the wrong fields; et_pickupMobile
   * at 2 becomes etPickupMobile.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_selectTime, 1);
    sViewsWithIds.put(R.id.et_pickupMobile, 2);
    sViewsWithIds.put(R.id.ll_box_type, 3);
    sViewsWithIds.put(R.id.rl_small_box, 4);
    sViewsWithIds.put(R.id.tv_small_price, 5);
    sViewsWithIds.put(R.id.tv_small_all_remain, 6);
    sViewsWithIds.put(R.id.img_small, 7);
    sViewsWithIds.put(R.id.fl_small, 8);
    sViewsWithIds.put(R.id.rl_middle_box, 9);
    sViewsWithIds.put(R.id.tv_middle_price, 10);
    sViewsWithIds.put(R.id.tv_middle_all_remain, 11);
    sViewsWithIds.put(R.id.img_middle, 12);
    sViewsWithIds.put(R.id.fl_middle, 13);
    sViewsWithIds.put(R.id.rl_big_box, 14);
    sViewsWithIds.put(R.id.tv_big_price, 15);
    sViewsWithIds.put(R.id.tv_big_all_remain, 16);
    sViewsWithIds.put(R.id.img_big, 17);
    sViewsWithIds.put(R.id.fl_big, 18);
    sViewsWithIds.put(R.id.rl_large_box, 19);
    sViewsWithIds.put(R.id.tv_large_price, 20);
    sViewsWithIds.put(R.id.tv_large_all_remain, 21);
    sViewsWithIds.put(R.id.img_large, 22);
    sViewsWithIds.put(R.id.fl_large, 23);
    sViewsWithIds.put(R.id.tv_totalCost, 24);
    sViewsWithIds.put(R.id.tv_submitOrder, 25);
    sViewsWithIds.put(R.id.tv_depositProtocol, 26);
  }

  @NonNull
  private final RelativeLayout mboundView0;

  public DepositFragmentSelectBoxBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Size 27 covers the root plus the 26 ids listed above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
  }
  private DepositFragmentSelectBoxBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the parent's parameter order, so the indices are not sequential. A view
    // whose type did not match its cast would raise ClassCastException during construction.
    super(bindingComponent, root, 0
        , (android.widget.EditText) bindings[2]
        , (android.widget.FrameLayout) bindings[18]
        , (android.widget.FrameLayout) bindings[23]
        , (android.widget.FrameLayout) bindings[13]
        , (android.widget.FrameLayout) bindings[8]
        , (android.widget.ImageView) bindings[17]
        , (android.widget.ImageView) bindings[22]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.RelativeLayout) bindings[14]
        , (android.widget.RelativeLayout) bindings[19]
        , (android.widget.RelativeLayout) bindings[9]
        , (android.widget.RelativeLayout) bindings[4]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[26]
        , (android.widget.TextView) bindings[21]
        , (android.widget.TextView) bindings[20]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[25]
        , (android.widget.TextView) bindings[24]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // The plain tag is cleared before setRootTag stores this binding on the root for later lookup
    // through DataBindingUtil.getBinding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Leaves the flag at 1 and requests the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Guards the flag against a concurrent clear in executeBindings.
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any nonzero value counts as pending, including the all-ones value the field holds before
        // the constructor's invalidateAll.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Accepts every variable id and value without storing them; the result is always true.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so a change never triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    // The only work a pass does is resetting the flag to zero.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
