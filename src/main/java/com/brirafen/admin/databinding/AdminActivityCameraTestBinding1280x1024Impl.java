/*
 * Camera test binding: it locates the preview surface through a one-entry id map, passes it to the
 * base class and keeps a single dirty bit for whether a binding pass is outstanding. Since the
 * layout has no variables or observed fields, each pass only clears that bit.
 */
package com.brirafen.admin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brirafen.admin.R;

/**
 * The legacy camera test screen: the preview surface, found by id.
 */
public class AdminActivityCameraTestBinding1280x1024Impl extends AdminActivityCameraTestBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // surface_view gets slot 1; slot 0 belongs to the root FrameLayout cast below.
        sViewsWithIds.put(R.id.surface_view, 1);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public AdminActivityCameraTestBinding1280x1024Impl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 2 covers the root in slot 0 plus the id slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private AdminActivityCameraTestBinding1280x1024Impl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.SurfaceView) bindings[1]
            );
        // The root must be a FrameLayout; any other root type makes this cast throw
        // ClassCastException when the binding is built.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The write here and the reset in executeBindings both hold the lock on this binding,
        // because a plain long write is not guaranteed atomic in Java and another thread could
        // otherwise see half of it.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, here only bit 0, means a pass is still owed.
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
