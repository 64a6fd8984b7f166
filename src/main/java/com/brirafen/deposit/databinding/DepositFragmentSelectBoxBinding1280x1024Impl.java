/*
 * Concrete select-box binding that finds its 27 views by id in one pass and feeds them into the
 * abstract parent's constructor. The static table gives each view id a slot from 1 to 26, and slot
 * 0 holds the root, which has no table entry. The binding declares no variables and observes no
 * fields, so its dirty-flag cycle carries no data: invalidateAll marks it dirty and requests a
 * rebind, and executeBindings only clears the flag. Its id table and casts match
 * DepositFragmentSelectBoxBindingImpl entry for entry.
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

public class DepositFragmentSelectBoxBinding1280x1024Impl extends DepositFragmentSelectBoxBinding {
  /**
   * Null because no included layouts need bindings of their own.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Keyed by view id. The value is the index in the array that mapBindings returns, so each number
   * here must match the index the constructor reads. For example, tv_totalCost is stored at 24,
   * and bindings[24] becomes the parent's tvTotalCost.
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

  public DepositFragmentSelectBoxBinding1280x1024Impl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 27 is the array size: the root at index 0 plus the 26 id entries.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
  }
  private DepositFragmentSelectBoxBinding1280x1024Impl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // The casts follow the parent's parameter order, not slot order, which is why the indices jump
    // around. If a view in the layout had the wrong type for its slot, the cast would throw here.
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
    // Clears the root's plain tag. setRootTag then records this binding on the root, where
    // DataBindingUtil.getBinding can later find it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the dirty flag to 1 and schedules the first binding pass, which has no data to bind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The lock exists because invalidateAll may be called from any thread while executeBindings
    // clears the same flag.
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True from invalidateAll until executeBindings runs. The field starts as all ones, so it
        // would also be true before the first invalidateAll.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for any id and keeps nothing, because this binding has no variable fields.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With zero local fields, no observable field can report a change, so there is never anything
    // to invalidate.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing to zero makes hasPendingBindings false until the next invalidateAll.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
