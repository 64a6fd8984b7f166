/*
 * Keeps a system-settings screen in step with a SystemSetModel. Six observable model fields are
 * shown in two editable text fields and four text views, and edits in the two text fields are
 * written back into the model. Each field change or new model sets a bit in mDirtyFlags and asks
 * for a rebind. executeBindings later takes and clears those bits under the lock and reapplies
 * just the views whose bits are set. It also re-registers listeners on each pass, so the binding
 * follows whatever field objects the current model holds.
 */
package com.brirafen.admin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brirafen.admin.BR;
import com.brirafen.admin.R;

/**
 * Bound views live in slots 0 to 6 of the bindings array, and views that carry an id but no bound
 * value live in slots 7 to 17.
 */
public class AdminActivitySystemSetBindingImpl extends AdminActivitySystemSetBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id maps to its slot in the bindings array, and the private constructor must read
        // the same index. For example, R.id.btn_save goes to slot 9, which the constructor casts
        // to Button for the btnSave argument.
        sViewsWithIds = new android.util.SparseIntArray();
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
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etDeviceNoandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of systemSetModel.deviceNo.get()
            //         is systemSetModel.deviceNo.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etDeviceNo);
            // localize variables for thread safety
            // systemSetModel != null
            boolean systemSetModelJavaLangObjectNull = false;
            // systemSetModel
            com.brirafen.admin.model.SystemSetModel systemSetModel = mSystemSetModel;
            // systemSetModel.deviceNo != null
            boolean systemSetModelDeviceNoJavaLangObjectNull = false;
            // systemSetModel.deviceNo
            androidx.databinding.ObservableField<java.lang.String> systemSetModelDeviceNo = null;



            systemSetModelJavaLangObjectNull = (systemSetModel) != (null);
            if (systemSetModelJavaLangObjectNull) {


                systemSetModelDeviceNo = systemSetModel.getDeviceNo();

                systemSetModelDeviceNoJavaLangObjectNull = (systemSetModelDeviceNo) != (null);
                if (systemSetModelDeviceNoJavaLangObjectNull) {




                    // The set raises a field change that marks flag 0x2. The next binding pass
                    // then calls setText on etDeviceNo with the value just typed.
                    systemSetModelDeviceNo.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * This is the password counterpart of the listener above. It copies etPassword's text into
     * systemSetModel.password and drops the edit when the model or the field is null.
     */
    private androidx.databinding.InverseBindingListener etPasswordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of systemSetModel.password.get()
            //         is systemSetModel.password.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPassword);
            // localize variables for thread safety
            // systemSetModel != null
            boolean systemSetModelJavaLangObjectNull = false;
            // systemSetModel
            com.brirafen.admin.model.SystemSetModel systemSetModel = mSystemSetModel;
            // systemSetModel.password != null
            boolean systemSetModelPasswordJavaLangObjectNull = false;
            // systemSetModel.password
            androidx.databinding.ObservableField<java.lang.String> systemSetModelPassword = null;



            systemSetModelJavaLangObjectNull = (systemSetModel) != (null);
            if (systemSetModelJavaLangObjectNull) {


                systemSetModelPassword = systemSetModel.getPassword();

                systemSetModelPasswordJavaLangObjectNull = (systemSetModelPassword) != (null);
                if (systemSetModelPasswordJavaLangObjectNull) {




                    // This set marks flag 0x8, so the next pass writes the same text back into
                    // etPassword.
                    systemSetModelPassword.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * mapBindings walks root and fills an array of 18 slots, 0 through 17, matching the highest
     * slot (17) registered in sViewsWithIds.
     */
    public AdminActivitySystemSetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private AdminActivitySystemSetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observed local fields, ids 0 to 5, used by updateRegistration and
        // onFieldChange. The casts must follow the superclass parameter order; for example,
        // bindings[16] comes first as advTipStatus.
        super(bindingComponent, root, 6
            , (android.widget.Button) bindings[16]
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[9]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.Button) bindings[17]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[12]
            );
        // Clearing the tags removes the markers that mapBindings used to find these views, so they
        // are not mistaken for binding tags later.
        this.etDeviceNo.setTag(null);
        this.etPassword.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        // Links root to this binding, so looking up a binding from the root view returns this
        // instance.
        setRootTag(root);
        // This sets only flag 0x80. Every mask in executeBindings includes 0x80, so the first pass
        // fills all six views and attaches the two text watchers.
        invalidateAll();
    }

    /**
     * The flags are replaced, not ORed, with 0x80. Any bits already pending are covered because
     * 0x80 alone forces every block to run.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is set. The check runs under the same lock that
     * executeBindings uses to clear the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.systemSetModel is accepted. Any other id returns false and changes nothing, while a
     * value of the wrong type fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.systemSetModel == variableId) {
            setSystemSetModel((com.brirafen.admin.model.SystemSetModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The model is stored before flag 0x40 is set. Every model-derived mask includes 0x40, so the
     * next pass rereads all six fields and moves registrations onto the new model's observables. A
     * null model leaves the text views with null text and the two count views showing "0".
     */
    @Override
    public void setSystemSetModel(@Nullable com.brirafen.admin.model.SystemSetModel SystemSetModel) {
        this.mSystemSetModel = SystemSetModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.systemSetModel);
        super.requestRebind();
    }

    /**
     * localFieldId is the index given to updateRegistration in executeBindings; for example, 3
     * means the password field. Returning true lets the base class request a rebind, while false
     * ignores the change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSystemSetModelDeskCount((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeSystemSetModelDeviceNo((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeSystemSetModelVoiceStatus((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeSystemSetModelPassword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeSystemSetModelVersionInfo((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeSystemSetModelBoxCount((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler sets just its own bit, here 0x1, and only when fieldId is BR._all, which is the
     * id sent when the whole observable value changes. Any other id is ignored and returns false.
     */
    private boolean onChangeSystemSetModelDeskCount(androidx.databinding.ObservableInt SystemSetModelDeskCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSystemSetModelDeviceNo(androidx.databinding.ObservableField<java.lang.String> SystemSetModelDeviceNo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSystemSetModelVoiceStatus(androidx.databinding.ObservableField<java.lang.String> SystemSetModelVoiceStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSystemSetModelPassword(androidx.databinding.ObservableField<java.lang.String> SystemSetModelPassword, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSystemSetModelVersionInfo(androidx.databinding.ObservableField<java.lang.String> SystemSetModelVersionInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSystemSetModelBoxCount(androidx.databinding.ObservableInt SystemSetModelBoxCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * The flags are copied and zeroed together under the lock. A change arriving mid-pass sets
     * fresh bits and schedules another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String systemSetModelDeviceNoGet = null;
        java.lang.String systemSetModelVoiceStatusGet = null;
        // The model is read once, so every block below works on the same instance even if
        // setSystemSetModel runs meanwhile.
        com.brirafen.admin.model.SystemSetModel systemSetModel = mSystemSetModel;
        java.lang.String systemSetModelDeskCountString = null;
        int systemSetModelDeskCountGet = 0;
        androidx.databinding.ObservableField<java.lang.String> systemSetModelDeviceNo = null;
        androidx.databinding.ObservableField<java.lang.String> systemSetModelPassword = null;
        androidx.databinding.ObservableField<java.lang.String> systemSetModelVoiceStatus = null;
        androidx.databinding.ObservableField<java.lang.String> systemSetModelVersionInfo = null;
        java.lang.String systemSetModelPasswordGet = null;
        java.lang.String systemSetModelBoxCountString = null;
        java.lang.String systemSetModelVersionInfoGet = null;
        androidx.databinding.ObservableInt systemSetModelBoxCount = null;
        int systemSetModelBoxCountGet = 0;
        androidx.databinding.ObservableInt systemSetModelDeskCount = null;
        java.lang.String systemSetModelBoxCountJavaLangString = null;
        java.lang.String systemSetModelDeskCountJavaLangString = null;

        // 0xff covers all eight flags, so any pending bit lets the pass enter this block.
        if ((dirtyFlags & 0xffL) != 0) {


                // 0xc1 combines the deskCount bit (0x1) with the model bit (0x40) and the
                // full-refresh bit (0x80). Each block below pairs its own bit with those two, so a
                // model swap or invalidateAll redoes all six.
                if ((dirtyFlags & 0xc1L) != 0) {
                        // read systemSetModel != null
                        boolean systemSetModelJavaLangObjectNull = (systemSetModel) != (null);
                        if (systemSetModelJavaLangObjectNull) {


                            systemSetModelDeskCount = systemSetModel.getDeskCount();
                        }
                        // Registration runs even when the field is null. This drops the listener
                        // left on a previous model's deskCount, so changes there stop marking this
                        // binding.
                        updateRegistration(0, systemSetModelDeskCount);


                        if ((dirtyFlags & 0xc1L) != 0) {
                                // read systemSetModel.deskCount != null
                                boolean systemSetModelDeskCountJavaLangObjectNull = (systemSetModelDeskCount) != (null);
                                if (systemSetModelDeskCountJavaLangObjectNull) {


                                    systemSetModelDeskCountGet = systemSetModelDeskCount.get();
                                }
                                // If the model or deskCount is null, the count stays 0. The view
                                // then shows "0" rather than empty text; for example, a count of
                                // 12 shows "12".
                                systemSetModelDeskCountJavaLangString = java.lang.String.valueOf(systemSetModelDeskCountGet);
                        }

                    systemSetModelDeskCountString = systemSetModelDeskCountJavaLangString;
                }
                if ((dirtyFlags & 0xc2L) != 0) {


                        // read systemSetModel != null
                        boolean systemSetModelJavaLangObjectNull = (systemSetModel) != (null);
                        if (systemSetModelJavaLangObjectNull) {


                            systemSetModelDeviceNo = systemSetModel.getDeviceNo();
                        }
                        // Slot 1 matches case 1 in onFieldChange. Re-registering here moves the
                        // listener to the deviceNo field of the current model.
                        updateRegistration(1, systemSetModelDeviceNo);


                        if ((dirtyFlags & 0xc2L) != 0) {

                                // A null deviceNo field leaves systemSetModelDeviceNoGet null, and
                                // the text set below becomes null.
                                if (systemSetModelDeviceNo != null) {
                                    // read systemSetModel.deviceNo.get()
                                    systemSetModelDeviceNoGet = systemSetModelDeviceNo.get();
                                }
                        }
                }
                if ((dirtyFlags & 0xc4L) != 0) {


                        // read systemSetModel != null
                        boolean systemSetModelJavaLangObjectNull = (systemSetModel) != (null);
                        if (systemSetModelJavaLangObjectNull) {


                            systemSetModelVoiceStatus = systemSetModel.getVoiceStatus();
                        }
                        updateRegistration(2, systemSetModelVoiceStatus);


                        if ((dirtyFlags & 0xc4L) != 0) {

                                if (systemSetModelVoiceStatus != null) {
                                    // read systemSetModel.voiceStatus.get()
                                    systemSetModelVoiceStatusGet = systemSetModelVoiceStatus.get();
                                }
                        }
                }
                if ((dirtyFlags & 0xc8L) != 0) {


                        // read systemSetModel != null
                        boolean systemSetModelJavaLangObjectNull = (systemSetModel) != (null);
                        if (systemSetModelJavaLangObjectNull) {


                            systemSetModelPassword = systemSetModel.getPassword();
                        }
                        updateRegistration(3, systemSetModelPassword);


                        if ((dirtyFlags & 0xc8L) != 0) {

                                if (systemSetModelPassword != null) {
                                    // read systemSetModel.password.get()
                                    systemSetModelPasswordGet = systemSetModelPassword.get();
                                }
                        }
                }
                if ((dirtyFlags & 0xd0L) != 0) {


                        // read systemSetModel != null
                        boolean systemSetModelJavaLangObjectNull = (systemSetModel) != (null);
                        if (systemSetModelJavaLangObjectNull) {


                            systemSetModelVersionInfo = systemSetModel.getVersionInfo();
                        }
                        updateRegistration(4, systemSetModelVersionInfo);


                        if ((dirtyFlags & 0xd0L) != 0) {

                                if (systemSetModelVersionInfo != null) {
                                    // read systemSetModel.versionInfo.get()
                                    systemSetModelVersionInfoGet = systemSetModelVersionInfo.get();
                                }
                        }
                }
                if ((dirtyFlags & 0xe0L) != 0) {


                        // read systemSetModel != null
                        boolean systemSetModelJavaLangObjectNull = (systemSetModel) != (null);
                        if (systemSetModelJavaLangObjectNull) {


                            systemSetModelBoxCount = systemSetModel.getBoxCount();
                        }
                        // Slot 5 pairs with case 5 in onFieldChange, so a change to boxCount sets
                        // 0x20 and refreshes mboundView4 alone.
                        updateRegistration(5, systemSetModelBoxCount);


                        if ((dirtyFlags & 0xe0L) != 0) {
                                // read systemSetModel.boxCount != null
                                boolean systemSetModelBoxCountJavaLangObjectNull = (systemSetModelBoxCount) != (null);
                                if (systemSetModelBoxCountJavaLangObjectNull) {


                                    systemSetModelBoxCountGet = systemSetModelBoxCount.get();
                                }
                                systemSetModelBoxCountJavaLangString = java.lang.String.valueOf(systemSetModelBoxCountGet);
                        }

                    systemSetModelBoxCountString = systemSetModelBoxCountJavaLangString;
                }
        }
        // Views are written only when their own group is dirty. A password change (0x8) therefore
        // leaves etDeviceNo untouched, so typing in one field does not reset the other.
        if ((dirtyFlags & 0xc2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etDeviceNo, systemSetModelDeviceNoGet);
        }
        // The watchers are attached only when 0x80 is set, which invalidateAll does. A model swap
        // does not reattach them; the listeners read mSystemSetModel at the moment of each edit,
        // so they write to the current model.
        if ((dirtyFlags & 0x80L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etDeviceNo, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etDeviceNoandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPasswordandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPassword, systemSetModelPasswordGet);
        }
        // Views 3 to 6 show deskCount, boxCount, voiceStatus and versionInfo in that order. The
        // two counts arrive already converted to strings above.
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, systemSetModelDeskCountString);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, systemSetModelBoxCountString);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, systemSetModelVoiceStatusGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, systemSetModelVersionInfoGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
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
