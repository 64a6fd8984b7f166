/*
 * Binds the default layout of the courier centre and keeps the same 35-slot mapping as the
 * 1280x1024 variant. The static id table feeds mapBindings, which fills one array from the
 * inflated tree. The private constructor then hands each slot, cast to its view type, to the
 * superclass in field-name order. After construction the only state is one dirty flag:
 * invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it, each under the
 * object's monitor.
 */
package com.brirafen.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brirafen.main.R;

/**
 * Default variant of the courier centre.
 * No variables are bound, so a rebind only clears the dirty flag.
 */
public class MainActivityCourierPersonalCenterBindingImpl extends MainActivityCourierPersonalCenterBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  static {
    sIncludes = null;
    // Values are indexes into the bindings array; index 0 is the root.
    sViewsWithIds = new android.util.SparseIntArray();
    // Entries must stay in step with the casts in the private constructor; for example,
    // tv_small_price is slot 10, and that slot feeds tvSmallPrice.
    sViewsWithIds.put(R.id.tv_courier_name, 1);
    sViewsWithIds.put(R.id.tv_courier_company, 2);
    sViewsWithIds.put(R.id.tv_courier_mobile, 3);
    sViewsWithIds.put(R.id.tv_courier_price, 4);
    sViewsWithIds.put(R.id.tv_dispatch_list, 5);
    sViewsWithIds.put(R.id.tv_collection_list, 6);
    sViewsWithIds.put(R.id.rl_small_box, 7);
    sViewsWithIds.put(R.id.img_small, 8);
    sViewsWithIds.put(R.id.tv_small_all_remain, 9);
    sViewsWithIds.put(R.id.tv_small_price, 10);
    sViewsWithIds.put(R.id.ll_small_lease, 11);
    sViewsWithIds.put(R.id.tv_small_lease_num, 12);
    sViewsWithIds.put(R.id.fl_small, 13);
    sViewsWithIds.put(R.id.rl_middle_box, 14);
    sViewsWithIds.put(R.id.img_middle, 15);
    sViewsWithIds.put(R.id.tv_middle_all_remain, 16);
    sViewsWithIds.put(R.id.tv_middle_price, 17);
    sViewsWithIds.put(R.id.ll_middle_lease, 18);
    sViewsWithIds.put(R.id.tv_middle_lease_num, 19);
    sViewsWithIds.put(R.id.fl_middle, 20);
    sViewsWithIds.put(R.id.rl_big_box, 21);
    sViewsWithIds.put(R.id.img_big, 22);
    sViewsWithIds.put(R.id.tv_big_all_remain, 23);
    sViewsWithIds.put(R.id.tv_big_price, 24);
    sViewsWithIds.put(R.id.ll_big_lease, 25);
    sViewsWithIds.put(R.id.tv_big_lease_num, 26);
    sViewsWithIds.put(R.id.fl_big, 27);
    sViewsWithIds.put(R.id.rl_large_box, 28);
    sViewsWithIds.put(R.id.img_large, 29);
    sViewsWithIds.put(R.id.tv_large_all_remain, 30);
    sViewsWithIds.put(R.id.tv_large_price, 31);
    sViewsWithIds.put(R.id.ll_large_lease, 32);
    sViewsWithIds.put(R.id.tv_large_lease_num, 33);
    sViewsWithIds.put(R.id.fl_large, 34);
  }

  public MainActivityCourierPersonalCenterBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The size 35 covers the root at slot 0 plus slots 1 to 34 from the table. An index above 34
    // in either place would fall outside the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
  }
  private MainActivityCourierPersonalCenterBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments are ordered by superclass field name, so the slots appear out of sequence: the
    // four FrameLayouts come first, from slots 27, 34, 20 and 13. The 0 says no observable fields
    // are tracked, which matches the empty onFieldChange.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[27]
        , (android.widget.FrameLayout) bindings[34]
        , (android.widget.FrameLayout) bindings[20]
        , (android.widget.FrameLayout) bindings[13]
        , (android.widget.ImageView) bindings[22]
        , (android.widget.ImageView) bindings[29]
        , (android.widget.ImageView) bindings[15]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.LinearLayout) bindings[25]
        , (android.widget.LinearLayout) bindings[32]
        , (android.widget.LinearLayout) bindings[18]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.RelativeLayout) bindings[21]
        , (android.widget.RelativeLayout) bindings[28]
        , (android.widget.RelativeLayout) bindings[14]
        , (android.widget.RelativeLayout) bindings[7]
        , (android.widget.TextView) bindings[23]
        , (android.widget.TextView) bindings[26]
        , (android.widget.TextView) bindings[24]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[30]
        , (android.widget.TextView) bindings[33]
        , (android.widget.TextView) bindings[31]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[10]
        );
    // initialize mDirtyFlags
    mDirtyFlags = -1L;
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // The root is the only bound view without an id in the table; it is reached through slot 0,
    // and its plain tag is cleared before setRootTag links this binding to it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Must come last, after every field is assigned, because it requests a rebind that may run
    // executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // A plain assignment is enough because 0x1 is the only flag in use.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // The lock pairs with the writers in invalidateAll and executeBindings, so a caller on
      // another thread sees the current flag.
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
    // The switch has no cases, so every field change is ignored and false is returned.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Swapping the flags to 0 here makes hasPendingBindings return false until the next
    // invalidateAll.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // batch finished
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
