/*
 * Keeps the views of the box status edit screen in step with one BoxStatusEditInfo object. Six
 * observable fields of that object drive two switches and four text views. setBoxStatus or
 * invalidateAll sets a high flag and requests a pass. Listeners registered by updateRegistration
 * call onFieldChange, which sets one bit per field. executeBindings then takes and clears the
 * flags, reads only the dirty values, re-registers listeners on the observables it reads, and
 * writes only the views whose source changed. The flag bits are listed in the mapping at the end
 * of the class.
 */
package com.brirafen.admin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brirafen.admin.BR;
import com.brirafen.admin.R;
import com.brirafen.admin.model.BoxStatusEditInfo;

public class AdminActivityStatusEditBinding1280x1024Impl extends AdminActivityStatusEditBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 7 to 17 are filled by id. Slots 1 to 6 have no entry here, so mapBindings fills
        // them from binding tags in the layout instead.
        sViewsWithIds.put(R.id.v_row1, 7);
        sViewsWithIds.put(R.id.v_row2, 8);
        sViewsWithIds.put(R.id.v_row3, 9);
        sViewsWithIds.put(R.id.v_col1, 10);
        sViewsWithIds.put(R.id.v_col2, 11);
        sViewsWithIds.put(R.id.v_col3, 12);
        sViewsWithIds.put(R.id.v_col4, 13);
        sViewsWithIds.put(R.id.v_col5, 14);
        sViewsWithIds.put(R.id.v_col6, 15);
        sViewsWithIds.put(R.id.v_col7, 16);
        sViewsWithIds.put(R.id.btn_save, 17);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public AdminActivityStatusEditBinding1280x1024Impl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the array size: root slot 0 plus slots 1 to 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private AdminActivityStatusEditBinding1280x1024Impl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observable slots, matching the updateRegistration ids 0 to 5 used in
        // executeBindings.
        super(bindingComponent, root, 6
            , (android.widget.Button) bindings[17]
            , (androidx.appcompat.widget.SwitchCompat) bindings[6]
            , (androidx.appcompat.widget.SwitchCompat) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[9]
            );
        // Clearing the tags removes the markers mapBindings used to find these bound views, so the
        // view tag is free once binding is set up.
        this.cbFault.setTag(null);
        this.cbLock.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.tvBoxType.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is flag 7. Every mask in executeBindings includes 0xc0, so after this call
                // a pass refreshes all six views.
                mDirtyFlags = 0x80L;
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
        // The cast throws ClassCastException if a different type arrives under BR.boxStatus. Any
        // other variable id makes this return false.
        if (BR.boxStatus == variableId) {
            setBoxStatus((BoxStatusEditInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBoxStatus(@Nullable BoxStatusEditInfo BoxStatus) {
        this.mBoxStatus = BoxStatus;
        synchronized(this) {
            // 0x40 is part of every mask, so a new object makes the next pass re-read all six
            // fields and move each listener to the new observables.
            mDirtyFlags |= 0x40L;
        }
        // Tells callbacks registered on this binding that its boxStatus property changed.
        notifyPropertyChanged(BR.boxStatus);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 deskNo, 1 faultStatus, 2
        // lockStatus, 3 boxNo, 4 deskBoxNo, 5 boxType.
        switch (localFieldId) {
            case 0 :
                return onChangeBoxStatusDeskNo((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeBoxStatusFaultStatus((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeBoxStatusLockStatus((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeBoxStatusBoxNo((androidx.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeBoxStatusDeskBoxNo((androidx.databinding.ObservableInt) object, fieldId);
            case 5 :
                return onChangeBoxStatusBoxType((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBoxStatusDeskNo(androidx.databinding.ObservableInt BoxStatusDeskNo, int fieldId) {
        // Only BR._all, which the Observable types send when the whole value is set, marks the
        // field dirty. Returning true asks ViewDataBinding to schedule a rebind, while any other
        // field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBoxStatusFaultStatus(androidx.databinding.ObservableBoolean BoxStatusFaultStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBoxStatusLockStatus(androidx.databinding.ObservableBoolean BoxStatusLockStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBoxStatusBoxNo(androidx.databinding.ObservableInt BoxStatusBoxNo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBoxStatusDeskBoxNo(androidx.databinding.ObservableInt BoxStatusDeskBoxNo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBoxStatusBoxType(androidx.databinding.ObservableField<java.lang.String> BoxStatusBoxType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a bit set by a listener during
            // the pass stays for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mBoxStatus is read once per pass. The defaults below (null, 0, false) are what the views
        // get when it is null.
        com.brirafen.admin.model.BoxStatusEditInfo boxStatus = mBoxStatus;
        androidx.databinding.ObservableInt boxStatusDeskNo = null;
        int boxStatusDeskNoGet = 0;
        java.lang.String stringValueOfBoxStatusDeskNoGet = null;
        androidx.databinding.ObservableInt boxStatusDeskBoxNo = null;
        int boxStatusDeskBoxNoGet = 0;
        java.lang.String stringValueOfBoxStatusDeskBoxNoGet = null;
        androidx.databinding.ObservableInt boxStatusBoxNo = null;
        int boxStatusBoxNoGet = 0;
        java.lang.String stringValueOfBoxStatusBoxNoGet = null;
        androidx.databinding.ObservableField<java.lang.String> boxStatusBoxType = null;
        java.lang.String boxStatusBoxTypeGet = null;
        androidx.databinding.ObservableBoolean boxStatusLockStatus = null;
        boolean boxStatusLockStatusGet = false;
        androidx.databinding.ObservableBoolean boxStatusFaultStatus = null;
        boolean boxStatusFaultStatusGet = false;

        // 0xff covers all eight flags, so with no bit set the reads are skipped.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc1 is 0x80, 0x40 and 0x1 together. For example, if only deskNo is set to 12, the
            // flags are 0x1: this block yields "12", and each block below skips because 0x1 ANDed
            // with its mask is zero.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (boxStatus != null) {
                        // read boxStatus.deskNo
                        boxStatusDeskNo = boxStatus.getDeskNo();
                    }
                    // Passing null drops any listener held in slot 0. Passing an observable
                    // registers on it, so its later changes come back through onFieldChange case
                    // 0.
                    updateRegistration(0, boxStatusDeskNo);


                    // With no deskNo the value stays 0, so the text shows "0" rather than being
                    // blank.
                    if (boxStatusDeskNo != null) {
                        // read boxStatus.deskNo.get()
                        boxStatusDeskNoGet = boxStatusDeskNo.get();
                    }


                    // read String.valueOf(boxStatus.deskNo.get())
                    stringValueOfBoxStatusDeskNoGet = java.lang.String.valueOf(boxStatusDeskNoGet);
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (boxStatus != null) {
                        // read boxStatus.faultStatus
                        boxStatusFaultStatus = boxStatus.getFaultStatus();
                    }
                    updateRegistration(1, boxStatusFaultStatus);


                    // read boxStatus.faultStatus != null ? boxStatus.faultStatus.get() : false
                    boxStatusFaultStatusGet = ((boxStatusFaultStatus) != (null)) ? (boxStatusFaultStatus.get()) : (false);
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (boxStatus != null) {
                        // read boxStatus.lockStatus
                        boxStatusLockStatus = boxStatus.getLockStatus();
                    }
                    // Slot 2 tracks lockStatus. A null object also drops the slot's listener.
                    updateRegistration(2, boxStatusLockStatus);


                    // read boxStatus.lockStatus != null ? boxStatus.lockStatus.get() : false
                    boxStatusLockStatusGet = ((boxStatusLockStatus) != (null)) ? (boxStatusLockStatus.get()) : (false);
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (boxStatus != null) {
                        // read boxStatus.boxNo
                        boxStatusBoxNo = boxStatus.getBoxNo();
                    }
                    // Registers slot 3 on boxNo, or clears it when boxStatus is null.
                    updateRegistration(3, boxStatusBoxNo);


                    if (boxStatusBoxNo != null) {
                        // read boxStatus.boxNo.get()
                        boxStatusBoxNoGet = boxStatusBoxNo.get();
                    }


                    // read String.valueOf(boxStatus.boxNo.get())
                    stringValueOfBoxStatusBoxNoGet = java.lang.String.valueOf(boxStatusBoxNoGet);
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (boxStatus != null) {
                        // read boxStatus.deskBoxNo
                        boxStatusDeskBoxNo = boxStatus.getDeskBoxNo();
                    }
                    // Registers slot 4 on deskBoxNo, or clears it when boxStatus is null.
                    updateRegistration(4, boxStatusDeskBoxNo);


                    if (boxStatusDeskBoxNo != null) {
                        // read boxStatus.deskBoxNo.get()
                        boxStatusDeskBoxNoGet = boxStatusDeskBoxNo.get();
                    }


                    // read String.valueOf(boxStatus.deskBoxNo.get())
                    stringValueOfBoxStatusDeskBoxNoGet = java.lang.String.valueOf(boxStatusDeskBoxNoGet);
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (boxStatus != null) {
                        // read boxStatus.boxType
                        boxStatusBoxType = boxStatus.getBoxType();
                    }
                    // Registers slot 5 on the boxType field, or clears it when boxStatus is null.
                    updateRegistration(5, boxStatusBoxType);


                    // With no boxType field, the value stays null and is passed to setText as is.
                    if (boxStatusBoxType != null) {
                        // read boxStatus.boxType.get()
                        boxStatusBoxTypeGet = boxStatusBoxType.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xc2L) != 0) {

            // View writes come after all reads, each under the same mask as its read, so a view is
            // touched only when its source was dirty.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbFault, boxStatusFaultStatusGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbLock, boxStatusLockStatusGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // boxNo goes to mboundView1, deskNo to mboundView2 and deskBoxNo to mboundView3.
            // Integers are shown through String.valueOf, so 7 becomes "7".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, stringValueOfBoxStatusBoxNoGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, stringValueOfBoxStatusDeskNoGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, stringValueOfBoxStatusDeskBoxNoGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            // tvBoxType is the only text view that shows a String field directly, without
            // conversion.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBoxType, boxStatusBoxTypeGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): boxStatus.deskNo
        flag 1 (0x2L): boxStatus.faultStatus
        flag 2 (0x4L): boxStatus.lockStatus
        flag 3 (0x8L): boxStatus.boxNo
        flag 4 (0x10L): boxStatus.deskBoxNo
        flag 5 (0x20L): boxStatus.boxType
        flag 6 (0x40L): boxStatus
        flag 7 (0x80L): null
    flag mapping end*/
}
