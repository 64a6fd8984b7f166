/*
 * Concrete binding for the desk-config row. It maps the five child views by id but pushes nothing
 * from DeskConfigVo into them: setDeskConfig only stores the object, and executeBindings only
 * clears the dirty bits. Any view content must therefore be written through the public view
 * fields.
 */
package com.brirafen.admin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brirafen.admin.BR;
import com.brirafen.admin.R;

public class AdminItemDeskConfigBindingImpl extends AdminItemDeskConfigBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each child id to its slot in the bindings array; slot 0 is the LinearLayout root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.deskNo, 1);
        sViewsWithIds.put(R.id.sp_device_type, 2);
        sViewsWithIds.put(R.id.deskBoxNum, 3);
        sViewsWithIds.put(R.id.columnNum, 4);
        sViewsWithIds.put(R.id.boxSize, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AdminItemDeskConfigBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots hold the root plus the five mapped children.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AdminItemDeskConfigBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A count of 0 means no observable field is registered, so onFieldChange never has
        // anything to handle.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.Spinner) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        if (BR.deskConfig == variableId) {
            setDeskConfig((com.brirafen.sqlitelib.bean.DeskConfigVo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Unlike a notifying setter, this sets no flag, calls no notifyPropertyChanged and requests no
     * rebind, so storing a new config changes no view.
     */
    public void setDeskConfig(@Nullable com.brirafen.sqlitelib.bean.DeskConfigVo DeskConfig) {
        this.mDeskConfig = DeskConfig;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the bits makes hasPendingBindings return false after the first pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): deskConfig
        flag 1 (0x2L): null
    flag mapping end*/
}
