/*
 * Binds the pickup openbox layout's views to the fields of MailActivityPickupOpenboxBinding while
 * declaring no variables or expressions, so a rebind has nothing to apply. The public constructor
 * runs mapBindings over the root to fill an eight-slot array, and the private one casts each slot
 * into the parent's fields and then marks the binding dirty. mDirtyFlags is the only mutable state
 * and is read and written under synchronized(this). Apart from its name, the code matches
 * MailActivityPickupOpenboxBindingImpl.
 */
package com.brirafen.mail.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brirafen.mail.R;

public class MailActivityPickupOpenboxBinding1280x1024Impl extends MailActivityPickupOpenboxBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  /**
   * Starts at -1, with every bit set, so the binding reads as pending even before invalidateAll
   * replaces the value with 0x1.
   */
  private long mDirtyFlags = -1;
  static {
    sIncludes = null;
    // Each id maps to its slot in the bindings array. For example, tv_open goes to 3, so
    // bindings[3] becomes the tvOpen argument, the last one passed to super.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.img_box_state, 1);
    sViewsWithIds.put(R.id.ll_box_unopen, 2);
    sViewsWithIds.put(R.id.tv_open, 3);
    sViewsWithIds.put(R.id.rl_box_info, 4);
    sViewsWithIds.put(R.id.imgLeft, 5);
    sViewsWithIds.put(R.id.tvBoxInfo, 6);
    sViewsWithIds.put(R.id.imgRight, 7);
  }

  public MailActivityPickupOpenboxBinding1280x1024Impl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private MailActivityPickupOpenboxBinding1280x1024Impl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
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
    // setRootTag records this binding on the root view once the fields are set.
    setRootTag(root);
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
    // Returns true for any id and stores nothing, as the class has no variable fields.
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
}
