/*
 * Binds one factory item row: the ConstraintLayout root's background and the TextView's colour and
 * text follow a CompileFactoryItemInfo, and a click on the root is forwarded with that item to an
 * OnItemClickListener. Setters and the item's property notifications record what changed as bits
 * in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * object lock and updates only the views whose bits are set. The item is observed through
 * registration slot 0, so changes to its open or deskBoxNo properties reach onFieldChange without
 * the item being set again.
 */
package com.brirafen.admin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brirafen.admin.BR;
import com.brirafen.admin.R;

public class AdminItemCompileFactoryBindingImpl extends AdminItemCompileFactoryBinding implements com.brirafen.admin.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public AdminItemCompileFactoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two tagged views are mapped: index 0 is the ConstraintLayout root and index 1 the
        // TextView; no included layouts or id-only views are declared.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private AdminItemCompileFactoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed objects; only the item is registered, at slot 0.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag once the view has been mapped into this binding, as is done for the
        // TextView below.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.brirafen.admin.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x10 is the full-refresh bit, and every test in
                // executeBindings (0x15, 0x19 and 0x10) includes it, so all views are rebound and
                // the listener attached.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one that updates no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown variable ids are ignored and reported by returning false.
        boolean variableSet = true;
        if (BR.deskFactoryInfo == variableId) {
            setDeskFactoryInfo((com.brirafen.admin.model.CompileFactoryItemInfo) variable);
        }
        else if (BR.itemClick == variableId) {
            setItemClick((com.brirafen.basiclib.adapter.databinding.OnItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDeskFactoryInfo(@Nullable com.brirafen.admin.model.CompileFactoryItemInfo DeskFactoryInfo) {
        // Moves the slot-0 observer from the previous item to this one, so later property changes
        // of the new item, and none of the old, reach onFieldChange.
        updateRegistration(0, DeskFactoryInfo);
        this.mDeskFactoryInfo = DeskFactoryInfo;
        synchronized(this) {
            // Bit 0x1 marks the whole item as new; it is part of both masks, so open-dependent and
            // deskBoxNo-dependent views are all refreshed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.deskFactoryInfo);
        super.requestRebind();
    }
    @Override
    public void setItemClick(@Nullable com.brirafen.basiclib.adapter.databinding.OnItemClickListener ItemClick) {
        this.mItemClick = ItemClick;
        synchronized(this) {
            // Bit 0x2 is in no mask of executeBindings, so a new listener updates no view; the
            // click callback reads mItemClick at click time instead.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.itemClick);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered, so any other id is reported as unhandled.
        switch (localFieldId) {
            case 0 :
                return onChangeDeskFactoryInfo((com.brirafen.admin.model.CompileFactoryItemInfo) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDeskFactoryInfo(com.brirafen.admin.model.CompileFactoryItemInfo DeskFactoryInfo, int fieldId) {
        // A change of all properties is treated like a new item (0x1), open maps to 0x4 and
        // deskBoxNo to 0x8; any other property id returns false and triggers no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.open) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.deskBoxNo) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are taken and cleared under the lock so that a change arriving during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied to locals once so the whole pass works on one item even if a setter
        // replaces it meanwhile.
        com.brirafen.admin.model.CompileFactoryItemInfo deskFactoryInfo = mDeskFactoryInfo;
        com.brirafen.basiclib.adapter.databinding.OnItemClickListener itemClick = mItemClick;
        java.lang.String deskFactoryInfoDeskBoxNoJavaLangObjectNull = null;
        android.graphics.drawable.Drawable mboundView0AndroidDrawableConstraintLayoutAndroidDrawableDiyiShapeCompileInstallItemAndroidDrawableDiyiShapeBoxOpenBg = null;
        int deskFactoryInfoDeskBoxNo = 0;
        int deskFactoryInfoOpenViewAndroidColorWhiteViewAndroidColorTextColor63 = 0;
        boolean deskFactoryInfoOpen = false;

        // Mask 0x15 covers the full refresh, a new item and a change of open. A null item leaves
        // open false. For example, open true yields the shape_box_open_bg background and white
        // text; open false yields shape_compile_install_item and text_color_63.
        if ((dirtyFlags & 0x15L) != 0) {



                if (deskFactoryInfo != null) {
                    // read deskFactoryInfo.open
                    deskFactoryInfoOpen = deskFactoryInfo.isOpen();
                }
            if ((dirtyFlags & 0x15L) != 0) {
                if(deskFactoryInfoOpen) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
            }


                // read deskFactoryInfo.open ? @drawable/shape_box_open_bg : @drawable/shape_compile_install_item
                mboundView0AndroidDrawableConstraintLayoutAndroidDrawableDiyiShapeCompileInstallItemAndroidDrawableDiyiShapeBoxOpenBg = ((deskFactoryInfoOpen) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView0.getContext(), R.drawable.shape_box_open_bg)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView0.getContext(), R.drawable.shape_compile_install_item)));
                // read deskFactoryInfo.open ? @color/white : @color/text_color_63
                deskFactoryInfoOpenViewAndroidColorWhiteViewAndroidColorTextColor63 = ((deskFactoryInfoOpen) ? (getColorFromResource(mboundView1, R.color.white)) : (getColorFromResource(mboundView1, R.color.text_color_63)));
        }
        // Mask 0x19 covers the full refresh, a new item and a change of deskBoxNo; a null item
        // shows "0", and deskBoxNo 12 becomes the text "12".
        if ((dirtyFlags & 0x19L) != 0) {


                if (deskFactoryInfo != null) {
                    // read deskFactoryInfo.deskBoxNo
                    deskFactoryInfoDeskBoxNo = deskFactoryInfo.getDeskBoxNo();
                }


                // read String.valueOf(deskFactoryInfo.deskBoxNo)
                deskFactoryInfoDeskBoxNoJavaLangObjectNull = java.lang.String.valueOf(deskFactoryInfoDeskBoxNo);
        }

        // Views are written only after all values are computed, each under the same mask that
        // computed its value.
        if ((dirtyFlags & 0x15L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, mboundView0AndroidDrawableConstraintLayoutAndroidDrawableDiyiShapeCompileInstallItemAndroidDrawableDiyiShapeBoxOpenBg);
            this.mboundView1.setTextColor(deskFactoryInfoOpenViewAndroidColorWhiteViewAndroidColorTextColor63);
        }
        // Only the full refresh attaches the click listener; it needs no later update because the
        // callback reads the current item and handler when clicked.
        if ((dirtyFlags & 0x10L) != 0) {

            this.mboundView0.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, deskFactoryInfoDeskBoxNoJavaLangObjectNull);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // deskFactoryInfo
        com.brirafen.admin.model.CompileFactoryItemInfo deskFactoryInfo = mDeskFactoryInfo;
        // itemClick != null
        boolean itemClickJavaLangObjectNull = false;
        // itemClick
        com.brirafen.basiclib.adapter.databinding.OnItemClickListener itemClick = mItemClick;



        // The source id is not checked. With no handler set the click is dropped; otherwise the
        // clicked view and the current item, which may be null, are passed on.
        itemClickJavaLangObjectNull = (itemClick != null);
        if (itemClickJavaLangObjectNull) {




            itemClick.onItemClick(callbackArg_0, deskFactoryInfo);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
