/*
 * Concrete binding for the other openbox layout variant, rooted in a RelativeLayout, which has no
 * ids for ivPickupTip and tvLabel1. mapBindings fills a 10-slot array from sViewsWithIds, and the
 * constructor passes slots or null to the parent and tags the root. invalidateAll then schedules a
 * first rebind that only clears the dirty flag.
 */
package com.brirafen.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brirafen.main.R;

public class MainActivityUserPickupOpenboxBindingImpl extends MainActivityUserPickupOpenboxBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Nine ids fill slots 1 to 9; iv_pickupTip and tv_label1 have no entry, unlike in the
        // 1280x1024 variant.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_box_state, 1);
        sViewsWithIds.put(R.id.ll_box_unopen, 2);
        sViewsWithIds.put(R.id.tv_open, 3);
        sViewsWithIds.put(R.id.rl_box_info, 4);
        sViewsWithIds.put(R.id.imgLeft, 5);
        sViewsWithIds.put(R.id.tvBoxInfo, 6);
        sViewsWithIds.put(R.id.imgRight, 7);
        sViewsWithIds.put(R.id.startTakeTip, 8);
        sViewsWithIds.put(R.id.orderCount, 9);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public MainActivityUserPickupOpenboxBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the root plus nine ids; it must track the table size.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private MainActivityUserPickupOpenboxBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // ivPickupTip and tvLabel1 are passed as null, so callers receive null from those fields
        // when this variant is in use.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[5]
            , (ImageView) bindings[7]
            , (ImageView) null
            , (LinearLayout) bindings[2]
            , (TextView) bindings[9]
            , (RelativeLayout) bindings[4]
            , (TextView) bindings[8]
            , (TextView) bindings[6]
            , (TextView) null
            , (TextView) bindings[3]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root's plain tag has served mapBindings and is cleared here before the binding is
        // attached as the root tag.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Set to 1 rather than left at all ones; only a nonzero value matters.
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
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reports success for any id although nothing is stored, since this binding has no variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
