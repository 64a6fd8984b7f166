/*
 * Concrete binding for a variant of the pickup layout whose root is a RelativeLayout and which
 * carries twelve views with ids. The constructor has mapBindings walk the view tree into a 13-slot
 * array guided by sViewsWithIds, then passes those slots to the parent in its fixed order and tags
 * the root. With no variables or observed fields, the dirty flag only records that a rebind was
 * asked for.
 */
package com.brirafen.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brirafen.main.R;

public class MainActivityUserPickupBindingImpl extends MainActivityUserPickupBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 belongs to the root, so the
        // ids take slots 1 to 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mainColor, 1);
        sViewsWithIds.put(R.id.llPickUpQr, 2);
        sViewsWithIds.put(R.id.scanTip, 3);
        sViewsWithIds.put(R.id.img_show, 4);
        sViewsWithIds.put(R.id.btn_login, 5);
        sViewsWithIds.put(R.id.tv_title_code, 6);
        sViewsWithIds.put(R.id.rl_code, 7);
        sViewsWithIds.put(R.id.edtPickUpCode, 8);
        sViewsWithIds.put(R.id.btnPickUp, 9);
        sViewsWithIds.put(R.id.fl_keyboard, 10);
        sViewsWithIds.put(R.id.tv_phone, 11);
        sViewsWithIds.put(R.id.tvTip, 12);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public MainActivityUserPickupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the array length: the root plus twelve ids. Adding an id to the table means
        // raising this count too.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private MainActivityUserPickupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven parameters get null because this variant has no slot for those views. The others
        // are cast from the slots fixed above, e.g. btnLogin from slot 5 and tvTitleCode from slot
        // 6.
        super(bindingComponent, root, 0
            , (Button) bindings[5]
            , (Button) bindings[9]
            , (LinearLayout) null
            , (EditText) bindings[8]
            , (FrameLayout) bindings[10]
            , (ImageView) bindings[4]
            , (ImageView) null
            , (LinearLayout) null
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[1]
            , (View) bindings[7]
            , (TextView) bindings[3]
            , (TextView) null
            , (TextView) null
            , (TextView) null
            , (TextView) bindings[11]
            , (TextView) null
            , (TextView) bindings[12]
            , (TextView) bindings[6]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's plain tag, already read by mapBindings, before setRootTag records this
        // binding on the root view.
        this.mboundView0.setTag(null);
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
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so a rebind only resets the flag: the 1 set by invalidateAll
            // becomes 0 and hasPendingBindings turns false.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id and drops the value, so a caller cannot tell an unknown
        // variable from a bound one.
        return true;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
