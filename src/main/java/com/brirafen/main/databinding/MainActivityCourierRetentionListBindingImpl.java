/*
 * Ties the retention list layout, with its list and two buttons, to this binding. The public
 * constructor collects the views with mapBindings and the private one casts them into the base
 * class, then tags the root and asks for a first rebind. With no variables or observed fields,
 * mDirtyFlags is the only state, and invalidateAll, hasPendingBindings and executeBindings share
 * it under one lock.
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
 * Default variant of the retention list.
 * No variables are bound, so a rebind only clears the dirty flag.
 */
public class MainActivityCourierRetentionListBindingImpl extends MainActivityCourierRetentionListBinding {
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
    sViewsWithIds.put(R.id.recycler, 1);
    sViewsWithIds.put(R.id.btn_recycle, 2);
    sViewsWithIds.put(R.id.btn_confirm, 3);
  }

  public MainActivityCourierRetentionListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Size 4 is the root at index 0 plus the three ids above, so a new id needs both a put and a
    // larger count.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private MainActivityCourierRetentionListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 0 means no observable fields are tracked. Arguments follow the base constructor's
    // parameter order, not index order, so index 3 (btn_confirm) goes first; a view of another
    // type fails its cast here.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[3]
        , (android.widget.Button) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
    // initialize mDirtyFlags
    mDirtyFlags = -1L;
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Drops the root's own layout tag once mapping has used it; setRootTag then links the root to
    // this binding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    // Posts a pass rather than binding at once, so calls made before the next frame share one
    // executeBindings.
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
    // Any id is accepted and the value is dropped, so nothing becomes dirty.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Clearing the flags is the whole pass, and hasPendingBindings then returns false until
      // invalidateAll runs again.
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
