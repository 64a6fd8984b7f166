/*
 * Binds one desk-installation list row: a DeskInstallItemInfo feeds four TextViews and the root
 * layout's background, and clicks or long clicks on the root are passed to item listeners together
 * with the current info. Setters and change notifications from the observed info OR bits into
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock and refreshes only the views whose bits are set. The 0x200 bit, set by invalidateAll, is
 * part of every mask, so the first pass fills every view and attaches the root listeners.
 */
package com.brirafen.admin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brirafen.admin.BR;
import com.brirafen.admin.R;
import com.brirafen.admin.generated.callback.OnClickListener;
import com.brirafen.admin.generated.callback.OnLongClickListener;

/**
 * Implements both Listener interfaces so this binding can be passed as the owner of the click and
 * long-click callback objects built in the constructor, with source ids 1 and 2.
 */
public class AdminItemCompileInstallBindingImpl extends AdminItemCompileInstallBinding implements com.brirafen.admin.generated.callback.OnLongClickListener.Listener, com.brirafen.admin.generated.callback.OnClickListener.Listener {

    /**
     * Both values are null, so mapBindings fills the bindings array only from the views the layout
     * binds: the root plus the four TextViews.
     */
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
    // listeners
    private OnLongClickListener mCallback10;
    /**
     * mCallback9 carries source id 1 for clicks and mCallback10 carries source id 2 for long
     * clicks; both are created once and reused for the life of the binding.
     */
    private OnClickListener mCallback9;

    public AdminItemCompileInstallBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A slot count of 5 means index 0 holds the ConstraintLayout root and indices 1 to 4 hold
        // the TextViews cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AdminItemCompileInstallBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable field, id 0, is used by updateRegistration(0, ...) for
        // deskInstallInfo. The TextViews are handed over from indices 2, 3, 4 and 1, in the order
        // the base constructor declares them.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Binding markers are cleared once the views have been mapped, so the views keep no tag
        // set by the mapping step.
        this.mboundView0.setTag(null);
        this.tvBoxCount.setTag(null);
        this.tvBoxMatchCount.setTag(null);
        this.tvCompileStatus.setTag(null);
        this.tvDeskNo.setTag(null);
        // Links the root view to this binding so a later bind call on the same view can find it.
        setRootTag(root);
        // listeners
        mCallback10 = new OnLongClickListener(this, 2);
        mCallback9 = new OnClickListener(this, 1);
        // Runs last, after both callbacks exist, so that the first executeBindings can attach them
        // to the root.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR replaces any pending bits with 0x200 alone. Every mask
                // in executeBindings contains 0x200, so the next pass refreshes everything.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // mDirtyFlags starts with all bits set, so this is also true before invalidateAll has
            // run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for variable ids this layout does not declare, which lets the caller tell
        // that the value was not accepted; a cast failure is still possible if the object has the
        // wrong type.
        boolean variableSet = true;
        if (BR.itemLongClick == variableId) {
            setItemLongClick((com.brirafen.basiclib.adapter.databinding.OnItemLongClickListener) variable);
        }
        else if (BR.deskInstallInfo == variableId) {
            setDeskInstallInfo((com.brirafen.admin.model.DeskInstallItemInfo) variable);
        }
        else if (BR.itemClick == variableId) {
            setItemClick((com.brirafen.basiclib.adapter.databinding.OnItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x2, but no branch of executeBindings tests that bit. The listener is read when a
     * long click happens, so the new value applies from the next long click.
     */
    public void setItemLongClick(@Nullable com.brirafen.basiclib.adapter.databinding.OnItemLongClickListener ItemLongClick) {
        this.mItemLongClick = ItemLongClick;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.itemLongClick);
        super.requestRebind();
    }
    /**
     * updateRegistration(0, ...) moves observation to the new info object, so its property changes
     * come back through onFieldChange with local id 0. Bit 0x1 appears in every info-dependent
     * mask, so a new object refreshes every text, the colour and the background.
     */
    public void setDeskInstallInfo(@Nullable com.brirafen.admin.model.DeskInstallItemInfo DeskInstallInfo) {
        updateRegistration(0, DeskInstallInfo);
        this.mDeskInstallInfo = DeskInstallInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.deskInstallInfo);
        super.requestRebind();
    }
    public void setItemClick(@Nullable com.brirafen.basiclib.adapter.databinding.OnItemClickListener ItemClick) {
        this.mItemClick = ItemClick;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.itemClick);
        super.requestRebind();
    }

    /**
     * Only local field 0, the observed info, exists. Returning true tells the base class that the
     * change dirtied this binding.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDeskInstallInfo((com.brirafen.admin.model.DeskInstallItemInfo) object, fieldId);
        }
        return false;
    }
    /**
     * Each property id sets its own bit, and BR._all is treated like a whole new object. For
     * example, a compileStatusColor change sets only 0x100, so only the 0x301 branch runs and just
     * the text colour is updated. Unknown ids return false and change nothing.
     */
    private boolean onChangeDeskInstallInfo(com.brirafen.admin.model.DeskInstallItemInfo DeskInstallInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.compileSelected) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.deskNo) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.boxCount) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.boxMatchCount) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.compileStatusDesc) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.compileStatusColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared inside the lock, so a change that arrives while views
        // are being updated sets new bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String tvBoxCountAndroidStringsAdminTvBoxNoTvBoxCountDeskInstallInfoGetBoxCount = null;
        java.lang.String tvBoxMatchCountAndroidStringsAdminTvMatchNo = null;
        com.brirafen.admin.model.DeskInstallItemInfo deskInstallInfo = mDeskInstallInfo;
        android.graphics.drawable.Drawable androidxAppcompatAppCompatResourcesGetDrawableMboundView0ContextDeskInstallInfoGetCompileSelectedShapeCompileInstallItemSelectedShapeCompileInstallItem = null;
        java.lang.String tvCompileStatusDeskInstallInfoGetCompileStatusDesc = null;
        com.brirafen.basiclib.adapter.databinding.OnItemLongClickListener itemLongClick = mItemLongClick;
        com.brirafen.basiclib.adapter.databinding.OnItemClickListener itemClick = mItemClick;
        java.lang.String tvBoxMatchCountAndroidStringsAdminTvMatchNoTvBoxMatchCountDeskInstallInfoGetBoxMatchCount = null;
        java.lang.String tvDeskNoAndroidStringsAdminTvDeskNo = null;
        int androidDrawableShapeCompileInstallItemSelectedAndroidDrawableShapeCompileInstallItem = 0;
        java.lang.String tvBoxCountAndroidStringsAdminTvBoxNo = null;
        int tvCompileStatusColorDeskInstallInfoGetCompileStatusColor = 0;

        int selectedDeskInstallInfoGetBoxMatchCount0 = 0;
        java.lang.String tvDeskNoAndroidStringsAdminTvDeskNoTvDeskNoDeskInstallInfoGetDeskNo = null;
        int selectedDeskInstallInfoGetBoxCount0 = 0;
        boolean deskInstallInfoGetCompileSelected = false;
        int selectedDeskInstallInfoGetDeskNo0 = 0;

        // 0x209 is 0x200, 0x8 and 0x1: the first pass, a new info object, or a compileSelected
        // change.
        if ((dirtyFlags & 0x209L) != 0) {

                // If info is null, compileSelected stays false and the unselected shape is used.
                if (deskInstallInfo != null) {
                    // read deskInstallInfo.getCompileSelected()
                    deskInstallInfoGetCompileSelected = deskInstallInfo.getCompileSelected();
                }
            if((dirtyFlags & 0x209L) != 0) {
                if(deskInstallInfoGetCompileSelected) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }


                // read deskInstallInfoGetCompileSelected ? @drawable/shape_compile_install_item_selected : @drawable/shape_compile_install_item
                androidDrawableShapeCompileInstallItemSelectedAndroidDrawableShapeCompileInstallItem = deskInstallInfoGetCompileSelected ? 
                    R.drawable.shape_compile_install_item_selected : R.drawable.shape_compile_install_item;
                // read androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView0.getContext(), deskInstallInfoGetCompileSelected ? @drawable/shape_compile_install_item_selected : @drawable/shape_compile_install_item)
                androidxAppcompatAppCompatResourcesGetDrawableMboundView0ContextDeskInstallInfoGetCompileSelectedShapeCompileInstallItemSelectedShapeCompileInstallItem = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView0.getContext(), androidDrawableShapeCompileInstallItemSelectedAndroidDrawableShapeCompileInstallItem);
        }
        // 0x221 covers the first pass, a new info object, or a boxCount change. The text is the
        // label resource followed by the count, so a count of 12 gives the label plus "12"; a null
        // info leaves 0.
        if ((dirtyFlags & 0x221L) != 0) {



                // read @string/admin_tv_box_no
                tvBoxCountAndroidStringsAdminTvBoxNo = tvBoxCount.getResources().getString(R.string.admin_tv_box_no);
                if (deskInstallInfo != null) {
                    // read deskInstallInfo.getBoxCount()
                    selectedDeskInstallInfoGetBoxCount0 = deskInstallInfo.getBoxCount();
                }
                // read @string/admin_tv_box_no + deskInstallInfo.getBoxCount()
                tvBoxCountAndroidStringsAdminTvBoxNoTvBoxCountDeskInstallInfoGetBoxCount = tvBoxCountAndroidStringsAdminTvBoxNo + selectedDeskInstallInfoGetBoxCount0;
        }
        // 0x241 works the same way for boxMatchCount, again defaulting to 0 when info is null.
        if ((dirtyFlags & 0x241L) != 0) {



                // read @string/admin_tv_match_no
                tvBoxMatchCountAndroidStringsAdminTvMatchNo = tvBoxMatchCount.getResources().getString(R.string.admin_tv_match_no);
                if (deskInstallInfo != null) {
                    // read deskInstallInfo.getBoxMatchCount()
                    selectedDeskInstallInfoGetBoxMatchCount0 = deskInstallInfo.getBoxMatchCount();
                }
                // read @string/admin_tv_match_no + deskInstallInfo.getBoxMatchCount()
                tvBoxMatchCountAndroidStringsAdminTvMatchNoTvBoxMatchCountDeskInstallInfoGetBoxMatchCount = tvBoxMatchCountAndroidStringsAdminTvMatchNo + selectedDeskInstallInfoGetBoxMatchCount0;
        }
        // 0x281 covers the status text. A null info leaves the description null, and that null is
        // what gets set on tvCompileStatus.
        if ((dirtyFlags & 0x281L) != 0) {



                if (deskInstallInfo != null) {
                    // read deskInstallInfo.getCompileStatusDesc()
                    tvCompileStatusDeskInstallInfoGetCompileStatusDesc = deskInstallInfo.getCompileStatusDesc();
                }
        }
        // 0x301 covers the status colour. A null info leaves 0, which is a fully transparent ARGB
        // colour.
        if ((dirtyFlags & 0x301L) != 0) {



                if (deskInstallInfo != null) {
                    // read deskInstallInfo.getCompileStatusColor()
                    tvCompileStatusColorDeskInstallInfoGetCompileStatusColor = deskInstallInfo.getCompileStatusColor();
                }
        }
        // 0x211 covers the desk number: the label resource followed by getDeskNo(), or 0 when info
        // is null.
        if ((dirtyFlags & 0x211L) != 0) {



                // read @string/admin_tv_desk_no
                tvDeskNoAndroidStringsAdminTvDeskNo = tvDeskNo.getResources().getString(R.string.admin_tv_desk_no);
                if (deskInstallInfo != null) {
                    // read deskInstallInfo.getDeskNo()
                    selectedDeskInstallInfoGetDeskNo0 = deskInstallInfo.getDeskNo();
                }
                // read @string/admin_tv_desk_no + deskInstallInfo.getDeskNo()
                tvDeskNoAndroidStringsAdminTvDeskNoTvDeskNoDeskInstallInfoGetDeskNo = tvDeskNoAndroidStringsAdminTvDeskNo + selectedDeskInstallInfoGetDeskNo0;
        }
        if ((dirtyFlags & 0x209L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, androidxAppcompatAppCompatResourcesGetDrawableMboundView0ContextDeskInstallInfoGetCompileSelectedShapeCompileInstallItemSelectedShapeCompileInstallItem);
        }
        // Runs only when 0x200 is set, because the listener objects never change and attaching
        // them once is enough.
        if ((dirtyFlags & 0x200L) != 0) {

            this.mboundView0.setOnClickListener(mCallback9);
            this.mboundView0.setOnLongClickListener(mCallback10);
        }
        if ((dirtyFlags & 0x221L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBoxCount, tvBoxCountAndroidStringsAdminTvBoxNoTvBoxCountDeskInstallInfoGetBoxCount);
        }
        if ((dirtyFlags & 0x241L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBoxMatchCount, tvBoxMatchCountAndroidStringsAdminTvMatchNoTvBoxMatchCountDeskInstallInfoGetBoxMatchCount);
        }
        if ((dirtyFlags & 0x281L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCompileStatus, tvCompileStatusDeskInstallInfoGetCompileStatusDesc);
        }
        // The colour has its own mask, separate from the text, so a colour-only change leaves the
        // status text untouched.
        if ((dirtyFlags & 0x301L) != 0) {

            this.tvCompileStatus.setTextColor(tvCompileStatusColorDeskInstallInfoGetCompileStatusColor);
        }
        if ((dirtyFlags & 0x211L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDeskNo, tvDeskNoAndroidStringsAdminTvDeskNoTvDeskNoDeskInstallInfoGetDeskNo);
        }
    }
    // callback impls
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // itemLongClick
        com.brirafen.basiclib.adapter.databinding.OnItemLongClickListener itemLongClick = mItemLongClick;
        // deskInstallInfo
        com.brirafen.admin.model.DeskInstallItemInfo deskInstallInfo = mDeskInstallInfo;
        // itemLongClick != null
        boolean itemLongClickJavaLangObjectNull = false;



        // Without a listener the method reports false. Otherwise it returns the listener's own
        // result, and the info passed along may be null.
        itemLongClickJavaLangObjectNull = (itemLongClick) != (null);
        if (itemLongClickJavaLangObjectNull) {






            return itemLongClick.onItemLongClick(callbackArg_0, deskInstallInfo);
        }
        return false;
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // deskInstallInfo
        com.brirafen.admin.model.DeskInstallItemInfo deskInstallInfo = mDeskInstallInfo;
        // itemClick
        com.brirafen.basiclib.adapter.databinding.OnItemClickListener itemClick = mItemClick;
        // itemClick != null
        boolean itemClickJavaLangObjectNull = false;



        // With no click listener set, a click on the row does nothing.
        itemClickJavaLangObjectNull = (itemClick) != (null);
        if (itemClickJavaLangObjectNull) {






            itemClick.onItemClick(callbackArg_0, deskInstallInfo);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): deskInstallInfo
        flag 1 (0x2L): itemLongClick
        flag 2 (0x4L): itemClick
        flag 3 (0x8L): deskInstallInfo.compileSelected
        flag 4 (0x10L): deskInstallInfo.deskNo
        flag 5 (0x20L): deskInstallInfo.boxCount
        flag 6 (0x40L): deskInstallInfo.boxMatchCount
        flag 7 (0x80L): deskInstallInfo.compileStatusDesc
        flag 8 (0x100L): deskInstallInfo.compileStatusColor
        flag 9 (0x200L): null
        flag 10 (0x400L): deskInstallInfo.getCompileSelected() is false
        flag 11 (0x800L): deskInstallInfo.getCompileSelected() is true
    flag mapping end*/
}
