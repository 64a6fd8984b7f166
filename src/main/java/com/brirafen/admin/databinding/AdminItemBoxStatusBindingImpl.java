/*
 * Binds a BoxStatusInfo model and two item listeners to a row made of a ConstraintLayout root, a
 * TextView label and three indicator views (vFault, vLock, vOccupy). Setters and property changes
 * from the observed model OR bits into mDirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits under the object lock and refreshes only the views whose inputs
 * changed. Clicks and long clicks on the root go through two fixed callback objects. These read
 * the current model and listener fields when the event fires, so swapping a listener needs no view
 * update.
 */
package com.brirafen.admin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brirafen.admin.BR;

public class AdminItemBoxStatusBindingImpl extends AdminItemBoxStatusBinding implements com.brirafen.admin.generated.callback.OnClickListener.Listener, com.brirafen.admin.generated.callback.OnLongClickListener.Listener {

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
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnLongClickListener mCallback5;

    public AdminItemBoxStatusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the number of views mapBindings collects from the layout, read back as indices
        // 0 to 4 in the private constructor. Both static tables are null, so only tagged views are
        // collected.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AdminItemBoxStatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable slots; slot 0 is the model registered in
        // setBoxStatusInfo. Elements 4, 3 and 2 are handed to the base class, which holds the
        // indicator views used below as vFault, vLock and vOccupy.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tag removes the binding marker mapBindings used to find this view, leaving
        // the tag free afterwards.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.vFault.setTag(null);
        this.vLock.setTag(null);
        this.vOccupy.setTag(null);
        // Links the root view back to this binding so it can be looked up from the view later.
        setRootTag(root);
        // listeners
        mCallback4 = new com.brirafen.admin.generated.callback.OnClickListener(this, 1);
        mCallback5 = new com.brirafen.admin.generated.callback.OnLongClickListener(this, 2);
        // Starting with everything marked dirty makes the first executeBindings pass fill every
        // view and attach both click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is part of every mask tested in executeBindings, so this one bit forces
                // every block to run. That includes the listener block, which checks 0x200 alone.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit reports pending work, including 0x2 and 0x4 from the listener setters,
            // which update no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown variable ids return false so the caller can tell the variable does not belong to
        // this layout. A wrong object type for a known id fails at the cast with
        // ClassCastException.
        if (BR.itemLongClick == variableId) {
            setItemLongClick((com.brirafen.basiclib.adapter.databinding.OnItemLongClickListener) variable);
        }
        else if (BR.itemClick == variableId) {
            setItemClick((com.brirafen.basiclib.adapter.databinding.OnItemClickListener) variable);
        }
        else if (BR.boxStatusInfo == variableId) {
            setBoxStatusInfo((com.brirafen.admin.model.BoxStatusInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItemLongClick(@Nullable com.brirafen.basiclib.adapter.databinding.OnItemLongClickListener ItemLongClick) {
        this.mItemLongClick = ItemLongClick;
        synchronized(this) {
            // Bit 0x2 appears in no mask in executeBindings. The long-click callback reads
            // mItemLongClick when the event fires, so this rebind changes no view.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.itemLongClick);
        super.requestRebind();
    }
    public void setItemClick(@Nullable com.brirafen.basiclib.adapter.databinding.OnItemClickListener ItemClick) {
        this.mItemClick = ItemClick;
        synchronized(this) {
            // Bit 0x4 likewise triggers no view update; the click callback reads mItemClick on
            // each click.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.itemClick);
        super.requestRebind();
    }
    public void setBoxStatusInfo(@Nullable com.brirafen.admin.model.BoxStatusInfo BoxStatusInfo) {
        // Registering first moves the property listener from the old model to the new one under
        // slot 0. Later property changes then arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, BoxStatusInfo);
        this.mBoxStatusInfo = BoxStatusInfo;
        synchronized(this) {
            // Bit 0x1 is in every model-related mask, so a new model refreshes the label,
            // background, text colour and all three indicators.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.boxStatusInfo);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists; any other id returns false and no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeBoxStatusInfo((com.brirafen.admin.model.BoxStatusInfo) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBoxStatusInfo(com.brirafen.admin.model.BoxStatusInfo BoxStatusInfo, int fieldId) {
        // Each known property maps to one bit, so only the views that depend on it are rebound.
        // For example, a change to locked sets 0x80, which matches only the 0x281 mask and updates
        // vLock. BR._all marks the whole model like a new assignment. Returning true asks the base
        // class to schedule a rebind; unknown properties return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.open) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.deskBoxNo) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.boxTypeStr) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.occupy) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.locked) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.failure) {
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
            // Taking and zeroing the flags in one locked step keeps any change made during this
            // pass. A setter running meanwhile sets fresh bits and schedules another pass instead
            // of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.brirafen.basiclib.adapter.databinding.OnItemLongClickListener itemLongClick = mItemLongClick;
        java.lang.String boxTypeStrDeskBoxNoBoxTypeStr = null;
        int boxStatusInfoDeskBoxNo = 0;
        com.brirafen.basiclib.adapter.databinding.OnItemClickListener itemClick = mItemClick;
        boolean boxStatusInfoOpen = false;
        java.lang.String boxTypeStr = null;
        com.brirafen.admin.model.BoxStatusInfo boxStatusInfo = mBoxStatusInfo;
        android.graphics.drawable.Drawable openBGDrawable = null;
        boolean occupyBooleanVOne = false;
        boolean lockedBooleanVOne = false;
        int openBooleanBoxOpenBgColorCompileInstallItemJavaLangObjectNull = 0;
        boolean failureBooleanVOne = false;
        int boxStatusInfoFailure = 0;
        int boxStatusInfoOccupy = 0;
        int occupyBooleanVOneVanishGone = 0;
        int boxStatusInfoLocked = 0;
        int lockedBooleanVOneVanishGone = 0;
        int failureBooleanVOneVanishGone = 0;

        // 0x3f9 is the union of every model-related bit plus rebind-all. It leaves out only the
        // listener bits 0x2 and 0x4, so a listener change skips every model read.
        if ((dirtyFlags & 0x3f9L) != 0) {
        // 0x231 covers the model, deskBoxNo, boxTypeStr and rebind-all, the inputs to the label
        // text.
        if ((dirtyFlags & 0x231L) != 0) {

                // With deskBoxNo 12 and boxTypeStr "A" the label becomes "12(A)". With a null
                // model the defaults stay, and string concatenation yields "0(null)".
                if (boxStatusInfo != null) {
                    // read BoxStatusInfo.boxTypeStr
                    boxTypeStr = boxStatusInfo.getBoxTypeStr();
                    // read BoxStatusInfo.deskBoxNo
                    boxStatusInfoDeskBoxNo = boxStatusInfo.getDeskBoxNo();
                }

                    // read BoxStatusInfo.deskBoxNo + ("(") + BoxStatusInfo.boxTypeStr + (")")
                    boxTypeStrDeskBoxNoBoxTypeStr = (((((boxStatusInfoDeskBoxNo) + ("(")) + (boxTypeStr)) + (")")));

        }
        // 0x209 covers the model, open and rebind-all. open selects both the root background and
        // the label colour, which are applied together below.
        if ((dirtyFlags & 0x209L) != 0) {

                if (boxStatusInfo != null) {
                    // read BoxStatusInfo.open
                    boxStatusInfoOpen = boxStatusInfo.isOpen();
                }
            // The higher bits record which branch of the open choice was taken, as listed in the
            // flag mapping at the end of the class; they are set only on the local copy.
            if((dirtyFlags & 0x209L) != 0) {
                if(boxStatusInfoOpen) {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                }
            }
                    // read BoxStatusInfo.open ? @drawable/shape_box_open_bg : @drawable/shape_compile_install_item
                    openBGDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView0.getContext(), boxStatusInfoOpen ? com.brirafen.admin.R.drawable.shape_box_open_bg : com.brirafen.admin.R.drawable.shape_compile_install_item);

                    // read BoxStatusInfo.open ? @color/white : @color/text_color_F33
                    openBooleanBoxOpenBgColorCompileInstallItemJavaLangObjectNull = getColorFromResource(mboundView1, boxStatusInfoOpen ? com.brirafen.admin.R.color.white : com.brirafen.admin.R.color.text_color_F33);
        }
        // Only a failure value of exactly 1 shows vFault. Any other value, such as 0 or 2, gives
        // GONE, and so does a null model, whose failure reads as 0.
        if ((dirtyFlags & 0x301L) != 0) {

                if (boxStatusInfo != null) {
                    // read BoxStatusInfo.failure
                    boxStatusInfoFailure = boxStatusInfo.getFailure();
                }
                    // read BoxStatusInfo.failure == 1
                    failureBooleanVOne = (boxStatusInfoFailure) == (1);
            if((dirtyFlags & 0x301L) != 0) {
                if(failureBooleanVOne) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }

                        // read BoxStatusInfo.failure == 1 ? VISIBLE : GONE
                        failureBooleanVOneVanishGone = ((failureBooleanVOne) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Same rule for occupy: only 1 makes vOccupy visible, anything else or a null model hides
        // it.
        if ((dirtyFlags & 0x241L) != 0) {

                if (boxStatusInfo != null) {
                    // read BoxStatusInfo.occupy
                    boxStatusInfoOccupy = boxStatusInfo.getOccupy();
                }
                    // read BoxStatusInfo.occupy == 1
                    occupyBooleanVOne = (boxStatusInfoOccupy) == (1);
            if((dirtyFlags & 0x241L) != 0) {
                if(occupyBooleanVOne) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }

                        // read BoxStatusInfo.occupy == 1 ? VISIBLE : GONE
                        occupyBooleanVOneVanishGone = ((occupyBooleanVOne) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Same rule for locked: only 1 makes vLock visible.
        if ((dirtyFlags & 0x281L) != 0) {

                if (boxStatusInfo != null) {
                    // read BoxStatusInfo.locked
                    boxStatusInfoLocked = boxStatusInfo.getLocked();
                }
                    // read BoxStatusInfo.locked == 1
                    lockedBooleanVOne = (boxStatusInfoLocked) == (1);
            if((dirtyFlags & 0x281L) != 0) {
                if(lockedBooleanVOne) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }

                        // read BoxStatusInfo.locked == 1 ? VISIBLE : GONE
                        lockedBooleanVOneVanishGone = ((lockedBooleanVOne) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        }
        // batch finished
        if ((dirtyFlags & 0x209L) != 0) {

            // Background and text colour share one mask, so the root and label are always updated
            // from the same open value.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, openBGDrawable);
            this.mboundView1.setTextColor(openBooleanBoxOpenBgColorCompileInstallItemJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x200L) != 0) {

            // Listeners are attached only on a full rebind, because the callback objects are final
            // and look up the current listener fields at event time.
            this.mboundView0.setOnClickListener(mCallback4);
            this.mboundView0.setOnLongClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x231L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, boxTypeStrDeskBoxNoBoxTypeStr);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            this.vFault.setVisibility(failureBooleanVOneVanishGone);
        }
        if ((dirtyFlags & 0x281L) != 0) {

            this.vLock.setVisibility(lockedBooleanVOneVanishGone);
        }
        if ((dirtyFlags & 0x241L) != 0) {

            this.vOccupy.setVisibility(occupyBooleanVOneVanishGone);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // BoxStatusInfo
        com.brirafen.admin.model.BoxStatusInfo BoxStatusInfo = mBoxStatusInfo;
        // itemClick
        com.brirafen.basiclib.adapter.databinding.OnItemClickListener itemClick = mItemClick;
        // itemClick != null
        boolean itemClickJavaLangObjectNull = false;



        // The model passed on is whichever one is bound when the click happens; it is null if no
        // model was set.
        itemClickJavaLangObjectNull = (itemClick) != (null);
        if (itemClickJavaLangObjectNull) {




            itemClick.onItemClick(callbackArg_0, BoxStatusInfo);
        }
    }
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // BoxStatusInfo
        com.brirafen.admin.model.BoxStatusInfo BoxStatusInfo = mBoxStatusInfo;
        // itemLongClick
        com.brirafen.basiclib.adapter.databinding.OnItemLongClickListener itemLongClick = mItemLongClick;
        // itemLongClick != null
        boolean itemLongClickJavaLangObjectNull = false;
        // itemLongClick.onItemLongClick(callbackArg_0, BoxStatusInfo)
        boolean itemLongClickOnItemLongClickCallbackArg0BoxStatusInfo = false;



        // With no listener the method returns false, which Android treats as the long click not
        // being consumed.
        itemLongClickJavaLangObjectNull = (itemLongClick) != (null);
        if (itemLongClickJavaLangObjectNull) {




            itemLongClickOnItemLongClickCallbackArg0BoxStatusInfo = itemLongClick.onItemLongClick(callbackArg_0, BoxStatusInfo);
        }
        return itemLongClickOnItemLongClickCallbackArg0BoxStatusInfo;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: boxStatusInfo
        0x2L: itemLongClick
        0x4L: itemClick
        0x8L: boxStatusInfo.open
        0x10L: boxStatusInfo.deskBoxNo
        0x20L: boxStatusInfo.boxTypeStr
        0x40L: boxStatusInfo.occupy
        0x80L: boxStatusInfo.locked
        0x100L: boxStatusInfo.failure
        0x200L: rebind all
        higher bits: branch taken by the conditional expressions
    */
}
