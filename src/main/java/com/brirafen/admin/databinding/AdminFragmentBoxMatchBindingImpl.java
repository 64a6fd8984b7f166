/*
 * Wires the box-match layout to typed view fields without any data expressions. The static id
 * table tells mapBindings which slot of a 7-entry array each found view goes into. The private
 * constructor casts those slots into the superclass fields, tags the root and marks the binding
 * dirty. mDirtyFlags is the state they share, guarded by this: invalidateAll sets it,
 * hasPendingBindings reads it and executeBindings clears it.
 */
package com.brirafen.admin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brirafen.admin.R;

/**
 * The lock-sweep match screen: the desk grid, paging arrows and buttons, found by id.
 */
public class AdminFragmentBoxMatchBindingImpl extends AdminFragmentBoxMatchBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the bindings array; each slot must be unique and below the
     * array size passed to mapBindings.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tipTxt, 1);
        sViewsWithIds.put(R.id.btn_pre, 2);
        sViewsWithIds.put(R.id.desk_show, 3);
        sViewsWithIds.put(R.id.btn_next, 4);
        sViewsWithIds.put(R.id.btn_start, 5);
        sViewsWithIds.put(R.id.btn_confirm, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public AdminFragmentBoxMatchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 7 covers the root in slot 0 plus the id slots 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the view's class in the layout, or construction fails with
     * ClassCastException; for example btn_confirm is slot 6, so bindings[6] becomes the Button
     * passed first.
     */
    private AdminFragmentBoxMatchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 because nothing observable is registered.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.Button) bindings[5]
            , (com.brirafen.view.desk.DySmartDesk) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared, then setRootTag stores this binding on the root so it can be
        // found again from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Ends construction with a pending pass, so hasPendingBindings is true until the first
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 exists, so this one bit marks everything dirty; requestRebind is
                // called after the lock is released.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is also true before invalidateAll has run, because the field starts with all 64
            // bits set.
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
        switch (localFieldId) {
        }
        return false;
    }


    /**
     * There is nothing to bind, so a pass only clears the flags.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
