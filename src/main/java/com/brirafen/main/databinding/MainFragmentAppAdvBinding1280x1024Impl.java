/*
 * Binds the 1280x1024 variant of the app advert layout. It finds the SurfaceView and the Banner by
 * id and keeps the root FrameLayout in its own field. It runs a dirty-flag cycle: construction
 * marks the binding dirty, requestRebind schedules executeBindings, and executeBindings only
 * clears the flag because no data is bound to any view.
 */
package com.brirafen.main.databinding;

import android.util.SparseIntArray;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brirafen.main.R;
import com.youth.banner.Banner;

public class MainFragmentAppAdvBinding1280x1024Impl extends MainFragmentAppAdvBinding {
    /**
     * Stays null because this layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array filled by mapBindings; slot 0 is kept for the
     * root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Guarded by this; nonzero means a rebind is pending.
     */
    private long mDirtyFlags;
    @NonNull
    private final FrameLayout mboundView0;

    static {
        sIncludes = (ViewDataBinding.IncludedLayouts)null;
        // Slot numbers here must match the casts of bindings[1] and bindings[2] in the private
        // constructor, or the wrong view type is cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sf_adv, 1);
        sViewsWithIds.put(R.id.pic_adv, 2);
    }

    public MainFragmentAppAdvBinding1280x1024Impl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 = root slot 0 plus the two views with ids at slots 1 and 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private MainFragmentAppAdvBinding1280x1024Impl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // this layout variant has no advLayout view; the root is kept separately
        super(bindingComponent, root, 0, null, (Banner) bindings[2], (SurfaceView) bindings[1]);
        // -1 sets every bit, so the binding counts as pending until invalidateAll replaces it with
        // 1.
        this.mDirtyFlags = -1;
        this.mboundView0 = (FrameLayout) bindings[0];
        // The root's plain tag is cleared before setRootTag records this binding on the root view.
        this.mboundView0.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Sets exactly bit 1 under the lock before scheduling, so hasPendingBindings is true until
     * executeBindings runs.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    /**
     * No observable fields are tracked, so every change is reported as not handled.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    /**
     * Stores nothing and returns true for any id.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
