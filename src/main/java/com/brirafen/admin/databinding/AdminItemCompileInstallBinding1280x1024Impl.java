/*
 * Binds one desk install item row. The ConstraintLayout root's background follows the item's
 * compileSelected flag, and four TextViews show desk number, box count and match count (each after
 * a string-resource prefix) plus a status text with its own colour. Setters and the item's
 * property notifications set bits in mDirtyFlags and request a rebind. executeBindings takes and
 * clears the bits under the lock and recomputes only the values whose mask matches; each mask
 * combines the full-refresh bit 0x200, the new-item bit 0x1 and one property bit. Click and long
 * click on the root are forwarded with the current item to handlers that are read only when the
 * event occurs.
 */
package com.brirafen.admin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brirafen.admin.BR;
import com.brirafen.admin.R;

public class AdminItemCompileInstallBinding1280x1024Impl extends AdminItemCompileInstallBinding implements com.brirafen.admin.generated.callback.OnLongClickListener.Listener, com.brirafen.admin.generated.callback.OnClickListener.Listener {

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
    @Nullable
    private final android.view.View.OnLongClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;

    public AdminItemCompileInstallBinding1280x1024Impl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AdminItemCompileInstallBinding1280x1024Impl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 0 is the root, and indexes 1 to 4 are, in order, the desk number, box count, match
        // count and status views. The super call takes them in a different order, so each cast
        // picks its view by index; the 1 is the single observed object, the item at slot 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvBoxCount.setTag(null);
        this.tvBoxMatchCount.setTag(null);
        this.tvCompileStatus.setTag(null);
        this.tvDeskNo.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new com.brirafen.admin.generated.callback.OnLongClickListener(this, 2);
        mCallback7 = new com.brirafen.admin.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is the full-refresh bit. Every mask in executeBindings contains it, so the
                // first pass sets the background and all four texts and attaches both listeners.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any uncleared bit counts as pending, including the handler bits that update no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
            // Unknown ids return false and change nothing.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemLongClick(@Nullable com.brirafen.basiclib.adapter.databinding.OnItemLongClickListener ItemLongClick) {
        this.mItemLongClick = ItemLongClick;
        synchronized(this) {
            // Neither 0x2 (long-click handler) nor 0x4 (click handler, below) appears in any mask,
            // so replacing a handler rebinds no view.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.itemLongClick);
        super.requestRebind();
    }
    @Override
    public void setDeskInstallInfo(@Nullable com.brirafen.admin.model.DeskInstallItemInfo DeskInstallInfo) {
        // Moves the slot-0 observer to the new item so only its property changes reach
        // onFieldChange; bit 0x1 then refreshes every item-dependent view.
        updateRegistration(0, DeskInstallInfo);
        this.mDeskInstallInfo = DeskInstallInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.deskInstallInfo);
        super.requestRebind();
    }
    @Override
    public void setItemClick(@Nullable com.brirafen.basiclib.adapter.databinding.OnItemClickListener ItemClick) {
        this.mItemClick = ItemClick;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.itemClick);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDeskInstallInfo((com.brirafen.admin.model.DeskInstallItemInfo) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDeskInstallInfo(com.brirafen.admin.model.DeskInstallItemInfo DeskInstallInfo, int fieldId) {
        // Property bits are compileSelected 0x8, deskNo 0x10, boxCount 0x20, boxMatchCount 0x40,
        // compileStatusDesc 0x80 and compileStatusColor 0x100. A change of all properties counts
        // as a new item, and any other id returns false without a rebind.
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing under the lock means changes arriving during this pass set bits
            // for the next pass rather than being lost.
            mDirtyFlags = 0;
        }
        // Fields are read once so the pass uses one consistent item and handler set.
        com.brirafen.basiclib.adapter.databinding.OnItemLongClickListener itemLongClick = mItemLongClick;
        com.brirafen.admin.model.DeskInstallItemInfo deskInstallInfo = mDeskInstallInfo;
        com.brirafen.basiclib.adapter.databinding.OnItemClickListener itemClick = mItemClick;
        java.lang.String deskInstallInfoCompileStatusDescJavaLangObjectNull = null;
        int deskInstallInfoCompileStatusColor = 0;
        android.graphics.drawable.Drawable mboundView0AndroidDrawableConstraintLayoutAndroidDrawableDiyiShapeCompileInstallItemSelectedAndroidDrawableDiyiShapeCompileInstallItem = null;
        boolean deskInstallInfoCompileSelected = false;
        java.lang.String tvBoxCountAndroidStringAdminTvBoxNoDeskInstallInfoBoxCount = null;
        java.lang.String tvBoxMatchCountAndroidStringAdminTvMatchNoDeskInstallInfoBoxMatchCount = null;
        int deskInstallInfoBoxCount = 0;
        int deskInstallInfoBoxMatchCount = 0;
        int deskInstallInfoDeskNo = 0;
        java.lang.String tvDeskNoAndroidStringAdminTvDeskNoDeskInstallInfoDeskNo = null;

        // Mask 0x241 covers boxMatchCount. The prefix is read from resources at bind time and the
        // count appended, so a null item shows the prefix followed by "0", and a count of 3 shows
        // the prefix followed by "3".
        if ((dirtyFlags & 0x241L) != 0) {



                if (deskInstallInfo != null) {
                    // read deskInstallInfo.boxMatchCount
                    deskInstallInfoBoxMatchCount = deskInstallInfo.getBoxMatchCount();
                }


                // read @string/admin_tv_match_no + deskInstallInfo.boxMatchCount
                tvBoxMatchCountAndroidStringAdminTvMatchNoDeskInstallInfoBoxMatchCount = tvBoxMatchCount.getResources().getString(R.string.admin_tv_match_no) + deskInstallInfoBoxMatchCount;
        }
        // Mask 0x301 covers compileStatusColor. A null item leaves the value at 0, which as an
        // ARGB colour is fully transparent.
        if ((dirtyFlags & 0x301L) != 0) {

                if (deskInstallInfo != null) {
                    // read deskInstallInfo.compileStatusColor
                    deskInstallInfoCompileStatusColor = deskInstallInfo.getCompileStatusColor();
                }
        }
        // Mask 0x209 covers compileSelected: true picks shape_compile_install_item_selected, while
        // false or a null item picks shape_compile_install_item.
        if ((dirtyFlags & 0x209L) != 0) {



                if (deskInstallInfo != null) {
                    // read deskInstallInfo.compileSelected
                    deskInstallInfoCompileSelected = deskInstallInfo.getCompileSelected();
                }
            if ((dirtyFlags & 0x209L) != 0) {
                if(deskInstallInfoCompileSelected) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }


                // read deskInstallInfo.compileSelected ? @drawable/shape_compile_install_item_selected : @drawable/shape_compile_install_item
                mboundView0AndroidDrawableConstraintLayoutAndroidDrawableDiyiShapeCompileInstallItemSelectedAndroidDrawableDiyiShapeCompileInstallItem = ((deskInstallInfoCompileSelected) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView0.getContext(), R.drawable.shape_compile_install_item_selected)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView0.getContext(), R.drawable.shape_compile_install_item)));
        }
        // Mask 0x221 covers boxCount, which is prefixed by admin_tv_box_no in the same way as the
        // match count.
        if ((dirtyFlags & 0x221L) != 0) {


                if (deskInstallInfo != null) {
                    // read deskInstallInfo.boxCount
                    deskInstallInfoBoxCount = deskInstallInfo.getBoxCount();
                }


                // read @string/admin_tv_box_no + deskInstallInfo.boxCount
                tvBoxCountAndroidStringAdminTvBoxNoDeskInstallInfoBoxCount = tvBoxCount.getResources().getString(R.string.admin_tv_box_no) + deskInstallInfoBoxCount;
        }
        // Mask 0x211 covers deskNo with the admin_tv_desk_no prefix; for example, deskNo 7 shows
        // the prefix followed by "7".
        if ((dirtyFlags & 0x211L) != 0) {


                if (deskInstallInfo != null) {
                    // read deskInstallInfo.deskNo
                    deskInstallInfoDeskNo = deskInstallInfo.getDeskNo();
                }


                // read @string/admin_tv_desk_no + deskInstallInfo.deskNo
                tvDeskNoAndroidStringAdminTvDeskNoDeskInstallInfoDeskNo = tvDeskNo.getResources().getString(R.string.admin_tv_desk_no) + deskInstallInfoDeskNo;
        }
        // Mask 0x281 covers compileStatusDesc, which stays null for a null item and is passed to
        // setText as is.
        if ((dirtyFlags & 0x281L) != 0) {

                if (deskInstallInfo != null) {
                    // read deskInstallInfo.compileStatusDesc
                    deskInstallInfoCompileStatusDescJavaLangObjectNull = deskInstallInfo.getCompileStatusDesc();
                }
        }

        // Views are written only after all values are known, each under the mask that computed it.
        if ((dirtyFlags & 0x209L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, mboundView0AndroidDrawableConstraintLayoutAndroidDrawableDiyiShapeCompileInstallItemSelectedAndroidDrawableDiyiShapeCompileInstallItem);
        }
        // Both listeners are attached only on a full refresh; they need no later update because
        // they read the handlers and item when invoked.
        if ((dirtyFlags & 0x200L) != 0) {

            this.mboundView0.setOnClickListener(mCallback7);
            this.mboundView0.setOnLongClickListener(mCallback8);
        }
        if ((dirtyFlags & 0x221L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBoxCount, tvBoxCountAndroidStringAdminTvBoxNoDeskInstallInfoBoxCount);
        }
        if ((dirtyFlags & 0x241L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBoxMatchCount, tvBoxMatchCountAndroidStringAdminTvMatchNoDeskInstallInfoBoxMatchCount);
        }
        if ((dirtyFlags & 0x281L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCompileStatus, deskInstallInfoCompileStatusDescJavaLangObjectNull);
        }
        // The status view's text and colour use separate masks, so a colour change alone leaves
        // its text untouched.
        if ((dirtyFlags & 0x301L) != 0) {

            this.tvCompileStatus.setTextColor(deskInstallInfoCompileStatusColor);
        }
        if ((dirtyFlags & 0x211L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDeskNo, tvDeskNoAndroidStringAdminTvDeskNoDeskInstallInfoDeskNo);
        }
    }
    // callback impls
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // itemLongClick != null
        boolean itemLongClickJavaLangObjectNull = false;
        // deskInstallInfo
        com.brirafen.admin.model.DeskInstallItemInfo deskInstallInfo = mDeskInstallInfo;
        // itemLongClick
        com.brirafen.basiclib.adapter.databinding.OnItemLongClickListener itemLongClick = mItemLongClick;



        // The handler's result is returned as the consumed flag; with no handler the method
        // returns false, leaving the long press unconsumed. The item passed may be null.
        itemLongClickJavaLangObjectNull = (itemLongClick != null);
        if (itemLongClickJavaLangObjectNull) {




            return itemLongClick.onItemLongClick(callbackArg_0, deskInstallInfo);
        }
        return false;
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // deskInstallInfo
        com.brirafen.admin.model.DeskInstallItemInfo deskInstallInfo = mDeskInstallInfo;
        // itemClick != null
        boolean itemClickJavaLangObjectNull = false;
        // itemClick
        com.brirafen.basiclib.adapter.databinding.OnItemClickListener itemClick = mItemClick;



        // With no click handler the click is dropped; otherwise the clicked view and the current
        // item are passed on.
        itemClickJavaLangObjectNull = (itemClick != null);
        if (itemClickJavaLangObjectNull) {




            itemClick.onItemClick(callbackArg_0, deskInstallInfo);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
