/*
 * Concrete binding for a second variant of the pickup layout, rooted in a LinearLayout, in which
 * all nineteen views declared by MainActivityUserPickupBinding have ids. mapBindings fills a
 * 20-slot array using sViewsWithIds, and the constructor casts each slot into the parent's fields
 * and tags the root. invalidateAll then schedules a first rebind. The dirty flag is the only
 * state, since there are no variables or observed fields.
 */
package com.brirafen.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brirafen.main.R;

public class MainActivityUserPickupBindingPortImpl extends MainActivityUserPickupBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers differ from MainActivityUserPickupBindingImpl because cl_codes takes slot 6
        // and shifts tv_title_code and every later id by at least one. Each subclass must cast
        // with its own table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mainColor, 1);
        sViewsWithIds.put(R.id.llPickUpQr, 2);
        sViewsWithIds.put(R.id.scanTip, 3);
        sViewsWithIds.put(R.id.img_show, 4);
        sViewsWithIds.put(R.id.btn_login, 5);
        sViewsWithIds.put(R.id.cl_codes, 6);
        sViewsWithIds.put(R.id.tv_title_code, 7);
        sViewsWithIds.put(R.id.rl_code, 8);
        sViewsWithIds.put(R.id.edtPickUpCode, 9);
        sViewsWithIds.put(R.id.btnPickUp, 10);
        sViewsWithIds.put(R.id.fl_keyboard, 11);
        sViewsWithIds.put(R.id.tv_pickstep, 12);
        sViewsWithIds.put(R.id.iv_pickupTip, 13);
        sViewsWithIds.put(R.id.tv_label1, 14);
        sViewsWithIds.put(R.id.tv_label2, 15);
        sViewsWithIds.put(R.id.tv_label3, 16);
        sViewsWithIds.put(R.id.ll_phones, 17);
        sViewsWithIds.put(R.id.tv_phone, 18);
        sViewsWithIds.put(R.id.tvTip, 19);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public MainActivityUserPickupBindingPortImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the root at index 0 plus the nineteen ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private MainActivityUserPickupBindingPortImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No parameter gets a literal null here, unlike in MainActivityUserPickupBindingImpl. For
        // example, btnPickUp comes from slot 10, where that variant uses 9.
        super(bindingComponent, root, 0
            , (Button) bindings[5]
            , (Button) bindings[10]
            , (LinearLayout) bindings[6]
            , (EditText) bindings[9]
            , (FrameLayout) bindings[11]
            , (ImageView) bindings[4]
            , (ImageView) bindings[13]
            , (LinearLayout) bindings[17]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[1]
            , (View) bindings[8]
            , (TextView) bindings[3]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
            , (TextView) bindings[16]
            , (TextView) bindings[18]
            , (TextView) bindings[12]
            , (TextView) bindings[19]
            , (TextView) bindings[7]
            );
        // Index 0 is the root itself; a layout root of any other type would throw
        // ClassCastException on this cast.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last, after every field is set, so the rebind it schedules sees a complete
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The lock keeps this write and the reads in hasPendingBindings and
                // executeBindings from interleaving across threads.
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
            // With no expressions to evaluate, executing bindings only marks the binding clean.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
