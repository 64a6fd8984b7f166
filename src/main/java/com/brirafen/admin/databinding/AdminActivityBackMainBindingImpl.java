/*
 * Concrete binding for the default variant of the back-office menu layout, built the same way as
 * the 1280x1024 variant. mapBindings places the root in slot 0 and each id'd view in the slot
 * sViewsWithIds gives it, and the private constructor casts those slots into the base fields.
 * Because there are no variables or observed fields, each binding pass only resets the one dirty
 * bit.
 */
package com.brirafen.admin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brirafen.admin.R;

/**
 * The back-office menu: tiles, the theme spinner and the exit button, all found by id.
 */
public class AdminActivityBackMainBindingImpl extends AdminActivityBackMainBinding  {

    /**
     * No included layouts with their own binding, so this stays null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The ten slot numbers have to stay unique and match the indexes the private constructor
        // reads; for example R.id.fr maps to slot 9, which is cast to FrameLayout.
        sViewsWithIds.put(R.id.ll_systemSet, 1);
        sViewsWithIds.put(R.id.ll_boxStatus, 2);
        sViewsWithIds.put(R.id.ll_boardDebug, 3);
        sViewsWithIds.put(R.id.ll_deviceDebug, 4);
        sViewsWithIds.put(R.id.ll_idCard, 5);
        sViewsWithIds.put(R.id.ll_matchBox, 6);
        sViewsWithIds.put(R.id.ll_deviceConfig, 7);
        sViewsWithIds.put(R.id.select_main_color, 8);
        sViewsWithIds.put(R.id.fr, 9);
        sViewsWithIds.put(R.id.btn_exit, 10);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public AdminActivityBackMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 11 covers the root in slot 0 plus the id slots 1 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    /**
     * The casts follow the base constructor's parameter order: slot 10 (btnExit) goes first and
     * slot 8 (the spinner) goes last.
     */
    private AdminActivityBackMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 because nothing observable is registered.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[10]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.Spinner) bindings[8]
            );
        // The root ScrollView is in slot 0; clearing its tag and then calling setRootTag leaves
        // this binding attached to the root for later bind lookups.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass through requestRebind, after all fields are set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Synchronized because requestRebind and executeBindings may touch the flags at different
        // times than the caller's thread.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any non-zero flag value counts as pending, including the all-ones value set when the
        // field is initialised.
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
        // No observables are registered, so no field change is handled and the method returns
        // false.
        switch (localFieldId) {
        }
        return false;
    }


    /**
     * There is nothing to bind, so a pass only clears the flags.
     */
    @Override
    protected void executeBindings() {
        // Clearing the flags ends the pass; with nothing to bind, no views are touched.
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
