/*
 * Fills the base class's six view fields for the 1280x1024 variant of
 * deposit_fragment_overdue_pay. The constructor has mapBindings walk the layout once, collecting
 * the root and the six id-tagged views into a seven-slot array, and then casts each slot into the
 * base constructor. Nothing is bound by expression, so the dirty flag only records a requested
 * rebind.
 */
package com.brirafen.deposit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brirafen.deposit.R;

/**
 * Binding for the 1280x1024 variant of deposit_fragment_overdue_pay. It only finds the views by id.
 */
public class DepositFragmentOverduePayBinding1280x1024Impl extends DepositFragmentOverduePayBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // One slot per view id; slot 0 belongs to the root, so the mapped views start at 1.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_pay_money, 1);
    sViewsWithIds.put(R.id.ll_alipay, 2);
    sViewsWithIds.put(R.id.img_alipay_qr, 3);
    sViewsWithIds.put(R.id.ll_wechatpay, 4);
    sViewsWithIds.put(R.id.img_wchatpay_qr, 5);
    sViewsWithIds.put(R.id.tv_phone, 6);
  }

  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  public DepositFragmentOverduePayBinding1280x1024Impl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 7 is the root plus the six mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private DepositFragmentOverduePayBinding1280x1024Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments go in base-class order: the two ImageViews from slots 3 and 5, the two
    // LinearLayouts from 2 and 4, then the two TextViews from 1 and 6.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[6]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Setting 0x1 and calling requestRebind schedules executeBindings, which only resets the
        // flag to 0.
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

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
