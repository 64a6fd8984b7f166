/*
 * Binds a SystemSetModel to a settings screen, with two-way text binding for the device number and
 * password EditTexts and one-way display of desk count, box count, voice status and version info
 * in four TextViews. Model and field changes reach this class through setSystemSetModel or through
 * listeners on the model's observable fields, which go via onFieldChange to handlers that set bits
 * in mDirtyFlags. A later rebind runs executeBindings, which takes and clears those bits and
 * refreshes only the views whose bits are set. Text typed into either EditText flows back into the
 * model through the two InverseBindingListeners, which the first full binding pass installs.
 */
package com.brirafen.admin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.brirafen.admin.BR;
import com.brirafen.admin.R;
import com.brirafen.admin.model.SystemSetModel;

/**
 * Each local field index 0 to 5 passed to updateRegistration must match the onFieldChange case
 * with the same number and the flag bit 1 shifted left by that index; bit 6 marks a new model and
 * bit 7 a full invalidation.
 */
public class AdminActivitySystemSetBinding1280x1024Impl extends AdminActivitySystemSetBinding {

    /**
     * Stays null, so mapBindings resolves no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views that carry no binding expression to their slot in the bindings array; the
     * static block fills it with slots 7 to 17.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Copies text typed into etDeviceNo into the model's deviceNo field; if the model or that
     * field is null, the typed text is not stored anywhere.
     */
    private InverseBindingListener etDeviceNoandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of systemSetModel.deviceNo.get()
            //         is systemSetModel.deviceNo.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etDeviceNo);
            // localize variables for thread safety
            // systemSetModel.deviceNo
            ObservableField<java.lang.String> systemSetModelDeviceNo = null;
            // systemSetModel != null
            boolean systemSetModelJavaLangObjectNull = false;
            // systemSetModel.deviceNo != null
            boolean systemSetModelDeviceNoJavaLangObjectNull_1 = false;
            // systemSetModel
            SystemSetModel systemSetModel = mSystemSetModel;


            systemSetModelJavaLangObjectNull = (systemSetModel) != (null);
            if (systemSetModelJavaLangObjectNull) {


                systemSetModelDeviceNo = systemSetModel.getDeviceNo();

                systemSetModelDeviceNoJavaLangObjectNull_1 = (systemSetModelDeviceNo) != (null);
                if (systemSetModelDeviceNoJavaLangObjectNull_1) {




                    // When the value changes, the field notifies its listeners, which sets flag
                    // 0x2 and schedules a rebind that writes the string back into etDeviceNo.
                    systemSetModelDeviceNo.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same path as the device number listener, but for etPassword and the model's password field,
     * whose changes come back as flag 0x8.
     */
    private InverseBindingListener etPasswordandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of systemSetModel.password.get()
            //         is systemSetModel.password.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etPassword);
            // localize variables for thread safety
            // systemSetModel != null
            boolean systemSetModelJavaLangObjectNull = false;
            // systemSetModel.password
            ObservableField<java.lang.String> systemSetModelPassword = null;
            // systemSetModel
            SystemSetModel systemSetModel = mSystemSetModel;
            // systemSetModel.password != null
            boolean systemSetModelPasswordJavaLangObjectNull_1 = false;


            systemSetModelJavaLangObjectNull = (systemSetModel) != (null);
            if (systemSetModelJavaLangObjectNull) {


                systemSetModelPassword = systemSetModel.getPassword();

                systemSetModelPasswordJavaLangObjectNull_1 = (systemSetModelPassword) != (null);
                if (systemSetModelPasswordJavaLangObjectNull_1) {




                    systemSetModelPassword.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // views
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * Slots 3 to 6 of the bindings array hold the tagged TextViews that show desk count, box
     * count, voice status and version info, in that order.
     */
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;

    // 状态
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slots 0 to 6 go to views found through binding tags, so views found only by id start at
        // slot 7; the highest slot, 17, is why mapBindings is asked for 18 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_deviceNo, 7);
        sViewsWithIds.put(R.id.ll_devicePwd, 8);
        sViewsWithIds.put(R.id.btn_save, 9);
        sViewsWithIds.put(R.id.v_row1, 10);
        sViewsWithIds.put(R.id.v_row2, 11);
        sViewsWithIds.put(R.id.v_row3, 12);
        sViewsWithIds.put(R.id.btn_get_info, 13);
        sViewsWithIds.put(R.id.btn_double_face, 14);
        sViewsWithIds.put(R.id.btn_reset, 15);
        sViewsWithIds.put(R.id.advTipStatus, 16);
        sViewsWithIds.put(R.id.lockOppositeStatus, 17);
    }

    public AdminActivitySystemSetBinding1280x1024Impl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the slot array that the private
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private AdminActivitySystemSetBinding1280x1024Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable local fields and matches cases 0 to 5 in
        // onFieldChange; each cast follows the slot number given in sViewsWithIds.
        super(bindingComponent, root, 6
            , (Button) bindings[16]
            , (Button) bindings[14]
            , (Button) bindings[13]
            , (Button) bindings[15]
            , (Button) bindings[9]
            , (EditText) bindings[1]
            , (EditText) bindings[2]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[8]
            , (Button) bindings[17]
            , (View) bindings[10]
            , (View) bindings[11]
            , (View) bindings[12]
            );
        // Once mapBindings has found and stored these views, the tags it used to locate them are
        // cleared.
        this.etDeviceNo.setTag(null);
        this.etPassword.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        // setRootTag ties this binding to the root view, and invalidateAll then schedules the
        // first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough, because every mask tested in
                // executeBindings includes 0x80; this one bit forces every view update and also
                // installs the two text watchers.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit means executeBindings still has work to do, including the initial
            // value of -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the systemSetModel variable is known; any other id leaves the binding unchanged and
        // returns false.
        if (BR.systemSetModel == variableId) {
            setSystemSetModel((SystemSetModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSystemSetModel(@Nullable SystemSetModel SystemSetModel) {
        // The model is stored before flag 0x40 is raised, so a pass that sees the flag also sees
        // the new model. Every field mask includes 0x40, so all six fields are read again and
        // registered against the new model.
        this.mSystemSetModel = SystemSetModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // Tells listeners on this binding that the variable changed, separately from the view
        // rebind requested on the next line.
        notifyPropertyChanged(BR.systemSetModel);
        super.requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index that executeBindings passed to updateRegistration; an id
        // outside 0 to 5 is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeSystemSetModelDeskCount((ObservableInt) object, fieldId);
            case 1 :
                return onChangeSystemSetModelDeviceNo((ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeSystemSetModelVoiceStatus((ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeSystemSetModelPassword((ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeSystemSetModelVersionInfo((ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeSystemSetModelBoxCount((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSystemSetModelDeskCount(ObservableInt SystemSetModelDeskCount, int fieldId) {
        // Only a whole-object change (BR._all, which ObservableInt.set reports) marks flag 0x1.
        // Any other field id returns false, so nothing is marked.
        if (fieldId == BR._all) {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                    }
                return true;
        }
        return false;
    }
    /**
     * Marks flag 0x2, which executeBindings tests with mask 0xc2 before refreshing etDeviceNo.
     */
    private boolean onChangeSystemSetModelDeviceNo(ObservableField<java.lang.String> SystemSetModelDeviceNo, int fieldId) {
        if (fieldId == BR._all) {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                    }
                return true;
        }
        return false;
    }
    /**
     * Marks flag 0x4, which executeBindings tests with mask 0xc4 before refreshing mboundView5.
     */
    private boolean onChangeSystemSetModelVoiceStatus(ObservableField<java.lang.String> SystemSetModelVoiceStatus, int fieldId) {
        if (fieldId == BR._all) {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                    }
                return true;
        }
        return false;
    }
    /**
     * Marks flag 0x8, which executeBindings tests with mask 0xc8 before refreshing etPassword.
     */
    private boolean onChangeSystemSetModelPassword(ObservableField<java.lang.String> SystemSetModelPassword, int fieldId) {
        if (fieldId == BR._all) {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                    }
                return true;
        }
        return false;
    }
    /**
     * Marks flag 0x10, which executeBindings tests with mask 0xd0 before refreshing mboundView6.
     */
    private boolean onChangeSystemSetModelVersionInfo(ObservableField<java.lang.String> SystemSetModelVersionInfo, int fieldId) {
        if (fieldId == BR._all) {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                    }
                return true;
        }
        return false;
    }
    /**
     * Marks flag 0x20, which executeBindings tests with mask 0xe0 before refreshing mboundView4.
     */
    private boolean onChangeSystemSetModelBoxCount(ObservableInt SystemSetModelBoxCount, int fieldId) {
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
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits for a later pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read only once. If it is null, every getter below is skipped, string values
        // stay null and counts stay 0.
        SystemSetModel systemSetModel = mSystemSetModel;
        java.lang.String systemSetModelVoiceStatusGet = null;
        java.lang.String systemSetModelDeskCountInt = null;
        java.lang.String systemSetModelPasswordGet = null;
        ObservableInt systemSetModelDeskCount = null;
        int systemSetModelDeskCountIntGet = 0;
        ObservableField<java.lang.String> systemSetModelVoiceStatus = null;
        java.lang.String systemSetModelBoxCountInt = null;
        int systemSetModelBoxCountIntGet = 0;
        ObservableField<java.lang.String> systemSetModelPassword = null;
        ObservableField<java.lang.String> systemSetModelVersionInfo = null;
        java.lang.String systemSetModelDeviceNoGet = null;
        ObservableInt systemSetModelBoxCount = null;
        java.lang.String systemSetModelVersionInfoGet = null;
        ObservableField<java.lang.String> systemSetModelDeviceNo = null;

        // 0xff covers all eight flags; with none set, no model reads happen, and every view update
        // below is skipped too.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc1 combines full invalidation 0x80, new model 0x40 and the deskCount bit 0x1. For
            // example, dirtyFlags 0x40 after setSystemSetModel passes all six field masks, while
            // 0x1 alone from a deskCount change passes only this one.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (systemSetModel != null) {
                        // read systemSetModel.deskCount
                        systemSetModelDeskCount = systemSetModel.getDeskCount();
                    }
                    // Index 0 listens on the current deskCount field; passing null when the model
                    // is missing drops any listener left on the previous model's field.
                    updateRegistration(0, systemSetModelDeskCount);


                    if (systemSetModelDeskCount != null) {
                        // read systemSetModel.deskCount.get()
                        systemSetModelDeskCountIntGet = systemSetModelDeskCount.get();
                    }


                    // read String.valueOf(systemSetModel.deskCount.get())
                    systemSetModelDeskCountInt = java.lang.String.valueOf(systemSetModelDeskCountIntGet);
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (systemSetModel != null) {
                        // read systemSetModel.deviceNo
                        systemSetModelDeviceNo = systemSetModel.getDeviceNo();
                    }
                    // Index 1 listens on the current deviceNo field, so a set on it comes back
                    // through onFieldChange case 1.
                    updateRegistration(1, systemSetModelDeviceNo);


                    if (systemSetModelDeviceNo != null) {
                        // read systemSetModel.deviceNo.get()
                        systemSetModelDeviceNoGet = systemSetModelDeviceNo.get();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (systemSetModel != null) {
                        // read systemSetModel.voiceStatus
                        systemSetModelVoiceStatus = systemSetModel.getVoiceStatus();
                    }
                    // Index 2 listens on voiceStatus; a null value leaves
                    // systemSetModelVoiceStatusGet null.
                    updateRegistration(2, systemSetModelVoiceStatus);


                    if (systemSetModelVoiceStatus != null) {
                        // read systemSetModel.voiceStatus.get()
                        systemSetModelVoiceStatusGet = systemSetModelVoiceStatus.get();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (systemSetModel != null) {
                        // read systemSetModel.password
                        systemSetModelPassword = systemSetModel.getPassword();
                    }
                    // Index 3 listens on password, which etPasswordandroidTextAttrChanged also
                    // writes to.
                    updateRegistration(3, systemSetModelPassword);


                    if (systemSetModelPassword != null) {
                        // read systemSetModel.password.get()
                        systemSetModelPasswordGet = systemSetModelPassword.get();
                    }
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (systemSetModel != null) {
                        // read systemSetModel.versionInfo
                        systemSetModelVersionInfo = systemSetModel.getVersionInfo();
                    }
                    // Index 4 listens on versionInfo.
                    updateRegistration(4, systemSetModelVersionInfo);


                    if (systemSetModelVersionInfo != null) {
                        // read systemSetModel.versionInfo.get()
                        systemSetModelVersionInfoGet = systemSetModelVersionInfo.get();
                    }
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (systemSetModel != null) {
                        // read systemSetModel.boxCount
                        systemSetModelBoxCount = systemSetModel.getBoxCount();
                    }
                    // Index 5 listens on boxCount, matching case 5 in onFieldChange.
                    updateRegistration(5, systemSetModelBoxCount);


                    if (systemSetModelBoxCount != null) {
                        // read systemSetModel.boxCount.get()
                        systemSetModelBoxCountIntGet = systemSetModelBoxCount.get();
                    }


                    // read String.valueOf(systemSetModel.boxCount.get())
                    systemSetModelBoxCountInt = java.lang.String.valueOf(systemSetModelBoxCountIntGet);
            }
        }
        // The view updates reuse the masks from the reads above, so each view is written only when
        // its value was computed again in this pass.
        if ((dirtyFlags & 0xc2L) != 0) {

            TextViewBindingAdapter.setText(this.etDeviceNo, systemSetModelDeviceNoGet);
        }
        // Watchers are attached only when 0x80 is set, as after the constructor's invalidateAll,
        // and not on ordinary field or model changes.
        if ((dirtyFlags & 0x80L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.etDeviceNo, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etDeviceNoandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etPassword, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, etPasswordandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            TextViewBindingAdapter.setText(this.etPassword, systemSetModelPasswordGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // mboundView3 is slot 3 and shows the desk count text.
            TextViewBindingAdapter.setText(this.mboundView3, systemSetModelDeskCountInt);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            // mboundView4 is slot 4 and shows the box count text.
            TextViewBindingAdapter.setText(this.mboundView4, systemSetModelBoxCountInt);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView5, systemSetModelVoiceStatusGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView6, systemSetModelVersionInfoGet);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): systemSetModel.deskCount
        flag 1 (0x2L): systemSetModel.deviceNo
        flag 2 (0x4L): systemSetModel.voiceStatus
        flag 3 (0x8L): systemSetModel.password
        flag 4 (0x10L): systemSetModel.versionInfo
        flag 5 (0x20L): systemSetModel.boxCount
        flag 6 (0x40L): systemSetModel
        flag 7 (0x80L): null
    flag mapping end*/
}
