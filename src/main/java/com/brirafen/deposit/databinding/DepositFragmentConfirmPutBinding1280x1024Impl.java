/*
 * Fills the base class's view fields for the 1280x1024 layout variant. The constructor has
 * mapBindings walk the view tree once, collecting the root and the twelve id-tagged views into an
 * array by index, and then casts each entry into its slot in the base class. There are no
 * variables or expressions, so the dirty flag only tracks whether a rebind has been requested.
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
 * Binding for the 1280x1024 variant of deposit_fragment_confirm_put. It only finds the views by id.
 */
public class DepositFragmentConfirmPutBinding1280x1024Impl extends DepositFragmentConfirmPutBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array; slot 0 is reserved for the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.imgLeft, 1);
    sViewsWithIds.put(R.id.tvBoxInfo, 2);
    sViewsWithIds.put(R.id.imgRight, 3);
    sViewsWithIds.put(R.id.img_box_state, 4);
    sViewsWithIds.put(R.id.tv_open, 5);
    sViewsWithIds.put(R.id.tv_hint, 6);
    sViewsWithIds.put(R.id.rl_pickup_tip, 7);
    sViewsWithIds.put(R.id.ll_box_unopen, 8);
    sViewsWithIds.put(R.id.btn_cancel_put, 9);
    sViewsWithIds.put(R.id.btn_continue_put, 10);
    sViewsWithIds.put(R.id.btn_go_home, 11);
    sViewsWithIds.put(R.id.tv_phone, 12);
  }

  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  public DepositFragmentConfirmPutBinding1280x1024Impl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 13 is the array size: the root plus twelve mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private DepositFragmentConfirmPutBinding1280x1024Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are passed in the base constructor's order, for example btnCancelPut from slot 9 and
    // imgLeft from slot 1.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[9]
        , (android.widget.Button) bindings[10]
        , (android.widget.Button) bindings[11]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.RelativeLayout) bindings[7]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[12]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Clears the layout tag that the binding lookup uses, and setRootTag then stores this binding
    // on the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 marks a pending rebind; executeBindings later resets it to 0, which is all it does
        // because nothing is bound.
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
    // Accepts any variable id and stores nothing.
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
