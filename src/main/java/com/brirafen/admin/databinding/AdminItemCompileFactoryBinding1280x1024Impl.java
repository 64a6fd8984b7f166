/*
 * Binds a CompileFactoryItemInfo and a click listener to a row of a ConstraintLayout root and one
 * TextView. The model's open flag picks the root background and the label colour, and its
 * deskBoxNo becomes the label text. Setters and observed property changes set bits in mDirtyFlags
 * and request a rebind. executeBindings takes and clears the bits under the lock and updates only
 * the affected views. A single click callback on the root passes the current model to the current
 * listener.
 */
package com.brirafen.admin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brirafen.admin.BR;

public class AdminItemCompileFactoryBinding1280x1024Impl extends AdminItemCompileFactoryBinding implements com.brirafen.admin.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    // callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback6;

    public AdminItemCompileFactoryBinding1280x1024Impl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two views are collected: index 0 is the root and index 1 the label; both static tables
        // are null, so only tagged views are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private AdminItemCompileFactoryBinding1280x1024Impl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, used for the model in setDeskFactoryInfo; no views are handed to
        // the base class.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new com.brirafen.admin.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is in every mask in executeBindings, so this bit alone makes the next pass
                // set the background, colour, text and click listener.
                mDirtyFlags = 0x10L;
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
        // Unknown ids return false; a wrong type for a known id throws ClassCastException at the
        // cast.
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

    public void setDeskFactoryInfo(@Nullable com.brirafen.admin.model.CompileFactoryItemInfo DeskFactoryInfo) {
        // Moves the property listener to the new model under slot 0 before storing it, so the
        // model's later changes reach onFieldChange.
        updateRegistration(0, DeskFactoryInfo);
        this.mDeskFactoryInfo = DeskFactoryInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.deskFactoryInfo);
        super.requestRebind();
    }
    public void setItemClick(@Nullable com.brirafen.basiclib.adapter.databinding.OnItemClickListener ItemClick) {
        this.mItemClick = ItemClick;
        synchronized(this) {
            // Bit 0x2 is in no executeBindings mask. The click handler reads mItemClick at click
            // time, so no view needs updating.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.itemClick);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDeskFactoryInfo((com.brirafen.admin.model.CompileFactoryItemInfo) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDeskFactoryInfo(com.brirafen.admin.model.CompileFactoryItemInfo DeskFactoryInfo, int fieldId) {
        // Only open (0x4) and deskBoxNo (0x8) are tracked, and BR._all marks the whole model like
        // a new assignment. A change to any other property returns false and triggers no rebind.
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
            // Reading and zeroing together under the lock keeps any change made during this pass
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.brirafen.admin.model.CompileFactoryItemInfo deskFactoryInfo = mDeskFactoryInfo;
        com.brirafen.basiclib.adapter.databinding.OnItemClickListener itemClick = mItemClick;
        java.lang.String deskFactoryInfoDeskBoxNoString = null;
        android.graphics.drawable.Drawable openBGDrawable = null;
        int openBooleanBoxOpenBgColorTextColor63JavaLangObjectNull = 0;
        boolean openBooleanBoxOpenBgColorTextColor63 = false;
        boolean deskFactoryInfoOpen = false;

        // 0x1d joins the model, open, deskBoxNo and rebind-all bits, so a change to only the
        // listener (0x2) skips this whole block.
        if ((dirtyFlags & 0x1dL) != 0) {


            // 0x15 covers the model, open and rebind-all. A null model leaves open false, which
            // picks shape_compile_install_item and text_color_63.
            if ((dirtyFlags & 0x15L) != 0) {

                    if (deskFactoryInfo != null) {
                        // read deskFactoryInfo.open
                        deskFactoryInfoOpen = deskFactoryInfo.isOpen();
                    }
                // The higher bits record the branch taken for open, as listed in the flag mapping;
                // they are set only on the local copy.
                if((dirtyFlags & 0x15L) != 0) {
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
                        openBGDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView0.getContext(), deskFactoryInfoOpen ? com.brirafen.admin.R.drawable.shape_box_open_bg : com.brirafen.admin.R.drawable.shape_compile_install_item);

                        openBooleanBoxOpenBgColorTextColor63 = deskFactoryInfoOpen ? true : false;

                    // read deskFactoryInfo.open ? @color/white : @color/text_color_63
                    openBooleanBoxOpenBgColorTextColor63JavaLangObjectNull = getColorFromResource(mboundView1, openBooleanBoxOpenBgColorTextColor63 ? com.brirafen.admin.R.color.white : com.brirafen.admin.R.color.text_color_63);
            }
        // 0x19 covers the model, deskBoxNo and rebind-all. The number becomes text by
        // concatenating an empty string, so deskBoxNo 42 shows "42" and a null model shows "0".
        if ((dirtyFlags & 0x19L) != 0) {

                deskFactoryInfoDeskBoxNoString = (((deskFactoryInfo != null) ? deskFactoryInfo.getDeskBoxNo() : 0) + "");
        }
        }
        // batch finished
        if ((dirtyFlags & 0x15L) != 0) {

            // Background and colour are applied under the same mask, so they always follow the
            // same open value.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, openBGDrawable);
            this.mboundView1.setTextColor(openBooleanBoxOpenBgColorTextColor63JavaLangObjectNull);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The click listener is attached only on a full rebind; the final callback object
            // never changes and reads mItemClick when clicked.
            this.mboundView0.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, deskFactoryInfoDeskBoxNoString);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // deskFactoryInfo
        com.brirafen.admin.model.CompileFactoryItemInfo deskFactoryInfo = mDeskFactoryInfo;
        // itemClick
        com.brirafen.basiclib.adapter.databinding.OnItemClickListener itemClick = mItemClick;
        // itemClick != null
        boolean itemClickJavaLangObjectNull = false;



        // The model handed over is the one bound when the click happens and may be null if none
        // was set.
        itemClickJavaLangObjectNull = (itemClick) != (null);
        if (itemClickJavaLangObjectNull) {




            itemClick.onItemClick(callbackArg_0, deskFactoryInfo);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: deskFactoryInfo
        0x2L: itemClick
        0x4L: deskFactoryInfo.open
        0x8L: deskFactoryInfo.deskBoxNo
        0x10L: rebind all
        higher bits: branch taken by the conditional expressions
    */
}
