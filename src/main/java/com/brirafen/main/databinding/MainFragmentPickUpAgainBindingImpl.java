/*
 * Binds the pick up again layout. It reads four views out of the array that mapBindings fills: the
 * LinearLayout root at slot 0, then the code field, the button and the tip. Construction tags the
 * root and marks the binding dirty. The rebind it requests only clears the flag, since the layout
 * holds no data expressions.
 */
package com.brirafen.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brirafen.main.R;

public class MainFragmentPickUpAgainBindingImpl extends MainFragmentPickUpAgainBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  /**
   * Guarded by this; -1 marks every bit pending until invalidateAll narrows it to 1.
   */
  private long mDirtyFlags = -1L;
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Slots 1 edtPickUpCode, 2 btn_take and 3 tip must match the bindings[1], [2] and [3] casts in
    // the private constructor.
    sViewsWithIds.put(R.id.edtPickUpCode, 1);
    sViewsWithIds.put(R.id.btn_take, 2);
    sViewsWithIds.put(R.id.tip, 3);
  }

  public MainFragmentPickUpAgainBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 4 = root slot 0 plus three views with ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private MainFragmentPickUpAgainBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[2]
        , (android.widget.EditText) bindings[1]
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.TextView) bindings[3]
        );
    // initialize mDirtyFlags
    mDirtyFlags = -1L;
    // mainColor is the root at slot 0; its tag is cleared before setRootTag stores this binding on
    // it.
    this.mainColor.setTag(null);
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
      return mDirtyFlags != 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
