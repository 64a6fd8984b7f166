/*
 * Shows a device-debug model's five string fields in one EditText and four TextViews, and writes
 * text typed into the EditText back to the model's scanner baud rate field. Setting the model
 * stores it and flags a pass. Each of the model's ObservableFields is registered under a local id
 * from 0 to 4, and a change in one sets only that field's dirty bit. executeBindings takes and
 * clears the flags under the lock, then re-reads, re-registers and redraws only the fields whose
 * masks match. The id-only views are passed to the superclass with no bound values.
 */
package com.brirafen.admin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brirafen.admin.BR;
import com.brirafen.admin.R;

/**
 * Binding for the default layout. Slot 0 of the bindings array is the root FrameLayout, slots
 * 1–5 are the views with expressions, and slots 6–20 are the id-only views listed in
 * sViewsWithIds.
 */
public class AdminActivityDeviceDebugBindingImpl extends AdminActivityDeviceDebugBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_deviceDebugTip, 6);
        sViewsWithIds.put(R.id.debugHint, 7);
        sViewsWithIds.put(R.id.ll_boardSerialPort0, 8);
        sViewsWithIds.put(R.id.ll_btl, 9);
        sViewsWithIds.put(R.id.btn_board, 10);
        sViewsWithIds.put(R.id.ll_boardSerialPort, 11);
        sViewsWithIds.put(R.id.ll_btl_num, 12);
        sViewsWithIds.put(R.id.btn_board_num, 13);
        sViewsWithIds.put(R.id.tv_scannerDebugTip, 14);
        sViewsWithIds.put(R.id.ll_scannerSerialPort, 15);
        sViewsWithIds.put(R.id.ll_btl2, 16);
        sViewsWithIds.put(R.id.btn_scanner, 17);
        sViewsWithIds.put(R.id.tv_otherTest, 18);
        sViewsWithIds.put(R.id.btn_camera, 19);
        sViewsWithIds.put(R.id.btn_lightTest, 20);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etBaudRate2androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs on each text change of etBaudRate2 and copies the text into scannerBaudRate. If the
        // model or that field is null, the typed text is dropped and nothing changes. A successful
        // set fires the field's change, which sets flag 0x2 for the next pass.
        @Override
        public void onChange() {
            // Inverse of deviceDebugModel.scannerBaudRate.get()
            //         is deviceDebugModel.scannerBaudRate.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etBaudRate2);
            // localize variables for thread safety
            // deviceDebugModel
            com.brirafen.admin.model.DeviceDebugModel deviceDebugModel = mDeviceDebugModel;
            // deviceDebugModel.scannerBaudRate
            androidx.databinding.ObservableField<java.lang.String> deviceDebugModelScannerBaudRate = null;
            // deviceDebugModel != null
            boolean deviceDebugModelJavaLangObjectNull = false;
            // deviceDebugModel.scannerBaudRate != null
            boolean deviceDebugModelScannerBaudRateJavaLangObjectNull = false;

            deviceDebugModelJavaLangObjectNull = (deviceDebugModel) != (null);
            if (deviceDebugModelJavaLangObjectNull) {

                deviceDebugModelScannerBaudRate = deviceDebugModel.getScannerBaudRate();

                deviceDebugModelScannerBaudRateJavaLangObjectNull = (deviceDebugModelScannerBaudRate) != (null);
                if (deviceDebugModelScannerBaudRateJavaLangObjectNull) {

                    deviceDebugModelScannerBaudRate.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // State
    private long mDirtyFlags = -1L;

    public AdminActivityDeviceDebugBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count must exceed the highest slot index, 20, because mapBindings fills an array of
        // exactly this size.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private AdminActivityDeviceDebugBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable fields this binding can watch, one per local id from 0
        // to 4. Views are passed in superclass parameter order, so slot numbers jump: btn_board
        // from slot 10 comes first, and the EditText from slot 5 is seventh.
        super(bindingComponent, root, 5
                , (android.widget.Button) bindings[10]
                , (android.view.View) bindings[13]
                , (android.widget.Button) bindings[19]
                , (android.widget.Button) bindings[20]
                , (android.widget.Button) bindings[17]
                , (android.widget.TextView) bindings[7]
                , (android.widget.EditText) bindings[5]
                , (android.widget.LinearLayout) bindings[11]
                , (android.widget.LinearLayout) bindings[8]
                , (android.view.View) bindings[9]
                , (android.widget.LinearLayout) bindings[16]
                , (android.view.View) bindings[12]
                , (android.widget.LinearLayout) bindings[15]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[4]
                );
        // Clearing the tags on the expression views and on the root removes the markers the
        // library used to find them during mapBindings.
        this.etBaudRate2.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDeskNum.setTag(null);
        this.tvSelectBoardSerialPort.setTag(null);
        this.tvSelectBoardSerialPort0.setTag(null);
        this.tvSelectScannerSerialPort.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 0x40, and every mask in executeBindings includes 0x40, so the next
            // pass re-reads all five fields and attaches the text watcher. This also replaces the
            // -1 starting value, so the watcher is attached at construction and again only on a
            // later invalidateAll.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Unknown ids return false so the caller can tell the variable is not part of this layout.
        // A matching id is cast unchecked, so an object of the wrong type throws
        // ClassCastException.
        if (BR.deviceDebugModel == variableId) {
            setDeviceDebugModel((com.brirafen.admin.model.DeviceDebugModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the model and sets flag 0x20, which every field mask contains, so the next pass
     * re-reads all five fields and moves each registration to the new model's fields. Passing null
     * unregisters them all and empties the bound views' text. The rebind is only requested here,
     * not run.
     */
    @Override
    public void setDeviceDebugModel(@Nullable com.brirafen.admin.model.DeviceDebugModel DeviceDebugModel) {
        this.mDeviceDebugModel = DeviceDebugModel;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.deviceDebugModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local id is the one passed to updateRegistration for that field, and its handler
        // sets bit 1 << id, from 0x1 for id 0 to 0x10 for id 4. A true result makes the library
        // schedule a pass.
        switch (localFieldId) {
            case 0 :
                return onChangeDeviceDebugModelDeskNum((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeDeviceDebugModelScannerBaudRate((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeDeviceDebugModelBoardSerialPort((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeDeviceDebugModelScannerSerialPort((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeDeviceDebugModelBoardSerialPort2((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDeviceDebugModelDeskNum(androidx.databinding.ObservableField<java.lang.String> DeviceDebugModelDeskNum, int fieldId) {
        // Only the whole-object notification, which ObservableField.set sends, marks the field
        // dirty; any other field id returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeDeviceDebugModelScannerBaudRate(androidx.databinding.ObservableField<java.lang.String> DeviceDebugModelScannerBaudRate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeDeviceDebugModelBoardSerialPort(androidx.databinding.ObservableField<java.lang.String> DeviceDebugModelBoardSerialPort, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeDeviceDebugModelScannerSerialPort(androidx.databinding.ObservableField<java.lang.String> DeviceDebugModelScannerSerialPort, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
            return true;
        }
        return false;
    }
    private boolean onChangeDeviceDebugModelBoardSerialPort2(androidx.databinding.ObservableField<java.lang.String> DeviceDebugModelBoardSerialPort2, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes a snapshot of the flags and clears them under the lock. A change arriving during
        // the pass sets its bit again and gets its own pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String deviceDebugModelScannerBaudRateGet = null;
        java.lang.String deviceDebugModelScannerSerialPortGet = null;
        java.lang.String deviceDebugModelDeskNumGet = null;
        java.lang.String deviceDebugModelBoardSerialPortGet = null;
        // All five read blocks use this single read of the model. A model set during the pass sets
        // 0x20 afterwards and is picked up by the next pass.
        com.brirafen.admin.model.DeviceDebugModel deviceDebugModel = mDeviceDebugModel;
        java.lang.String deviceDebugModelBoardSerialPort2Get = null;
        androidx.databinding.ObservableField<java.lang.String> deviceDebugModelScannerBaudRate = null;
        androidx.databinding.ObservableField<java.lang.String> deviceDebugModelScannerSerialPort = null;
        androidx.databinding.ObservableField<java.lang.String> deviceDebugModelBoardSerialPort2 = null;
        androidx.databinding.ObservableField<java.lang.String> deviceDebugModelDeskNum = null;
        androidx.databinding.ObservableField<java.lang.String> deviceDebugModelBoardSerialPort = null;

        if ((dirtyFlags & 0x7fL) != 0) {


            // Mask 0x61 is the deskNum bit, the model bit and the full-invalidate bit. For
            // example, after only scannerBaudRate changes the flags are 0x2, so this block and
            // those for 0x64, 0x68 and 0x70 are skipped and only the baud-rate field is re-read.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (deviceDebugModel != null) {
                        // read deviceDebugModel.deskNum
                        deviceDebugModelDeskNum = deviceDebugModel.getDeskNum();
                    }
                    // Registration runs even when the model is null. Passing null drops the
                    // listener on the previous model's field, and a non-null field replaces it, so
                    // each id watches at most one field.
                    updateRegistration(0, deviceDebugModelDeskNum);


                    if (deviceDebugModelDeskNum != null) {
                        // read deviceDebugModel.deskNum.get()
                        deviceDebugModelDeskNumGet = deviceDebugModelDeskNum.get();
                    }
            }
            // 0x62 is scannerBaudRate's own bit plus the model and full-invalidate bits, and 0x64,
            // 0x68 and 0x70 follow the same pattern.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (deviceDebugModel != null) {
                        // read deviceDebugModel.scannerBaudRate
                        deviceDebugModelScannerBaudRate = deviceDebugModel.getScannerBaudRate();
                    }
                    updateRegistration(1, deviceDebugModelScannerBaudRate);


                    if (deviceDebugModelScannerBaudRate != null) {
                        // read deviceDebugModel.scannerBaudRate.get()
                        deviceDebugModelScannerBaudRateGet = deviceDebugModelScannerBaudRate.get();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (deviceDebugModel != null) {
                        // read deviceDebugModel.boardSerialPort
                        deviceDebugModelBoardSerialPort = deviceDebugModel.getBoardSerialPort();
                    }
                    updateRegistration(2, deviceDebugModelBoardSerialPort);


                    if (deviceDebugModelBoardSerialPort != null) {
                        // read deviceDebugModel.boardSerialPort.get()
                        deviceDebugModelBoardSerialPortGet = deviceDebugModelBoardSerialPort.get();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (deviceDebugModel != null) {
                        // read deviceDebugModel.scannerSerialPort
                        deviceDebugModelScannerSerialPort = deviceDebugModel.getScannerSerialPort();
                    }
                    updateRegistration(3, deviceDebugModelScannerSerialPort);


                    if (deviceDebugModelScannerSerialPort != null) {
                        // read deviceDebugModel.scannerSerialPort.get()
                        deviceDebugModelScannerSerialPortGet = deviceDebugModelScannerSerialPort.get();
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (deviceDebugModel != null) {
                        // read deviceDebugModel.boardSerialPort2
                        deviceDebugModelBoardSerialPort2 = deviceDebugModel.getBoardSerialPort2();
                    }
                    updateRegistration(4, deviceDebugModelBoardSerialPort2);


                    if (deviceDebugModelBoardSerialPort2 != null) {
                        // read deviceDebugModel.boardSerialPort2.get()
                        deviceDebugModelBoardSerialPort2Get = deviceDebugModelBoardSerialPort2.get();
                    }
            }
        }
        // The baud-rate text is written only when its field, the model or the whole binding is
        // dirty. The text adapter skips the write when the content is unchanged, so an update that
        // came from typing does not reset the cursor.
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etBaudRate2, deviceDebugModelScannerBaudRateGet);
        }
        // Attaches the inverse listener only on a full invalidate, bit 0x40, which a model swap
        // alone does not set. The same listener instance therefore stays on the EditText across
        // models and writes to whichever model is current when the text changes.
        if ((dirtyFlags & 0x40L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etBaudRate2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etBaudRate2androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDeskNum, deviceDebugModelDeskNumGet);
        }
        // The TextView named tvSelectBoardSerialPort shows boardSerialPort2, while
        // tvSelectBoardSerialPort0 below shows boardSerialPort.
        if ((dirtyFlags & 0x70L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSelectBoardSerialPort, deviceDebugModelBoardSerialPort2Get);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSelectBoardSerialPort0, deviceDebugModelBoardSerialPortGet);
        }
        // The scanner serial port text follows the same rule: it updates on its own bit 0x8, the
        // model bit or the full-invalidate bit.
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSelectScannerSerialPort, deviceDebugModelScannerSerialPortGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): deviceDebugModel.deskNum
        flag 1 (0x2L): deviceDebugModel.scannerBaudRate
        flag 2 (0x4L): deviceDebugModel.boardSerialPort
        flag 3 (0x8L): deviceDebugModel.scannerSerialPort
        flag 4 (0x10L): deviceDebugModel.boardSerialPort2
        flag 5 (0x20L): deviceDebugModel
        flag 6 (0x40L): text watcher setup
    flag mapping end*/
}
