/*
 * Binds the login layout to a LoginModel in both directions, for the layout without iv_pickupTip
 * and tv_label1; the base-class fields for those two views are set to null here. Changes to the
 * model and its fields become bits in mDirtyFlags through the onChange methods. executeBindings
 * then updates only the views whose masks match those bits. etName and etPassword write back into
 * LoginModel.userName and LoginModel.verCode through two inverse listeners, which take effect only
 * while a model with non-null fields is set. Slot numbers passed to updateRegistration and the
 * cases in onFieldChange must stay in step with the flag map at the end.
 */
package com.brirafen.deposit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brirafen.deposit.BR;
import com.brirafen.deposit.R;

public class DepositFragmentLoginBindingImpl extends DepositFragmentLoginBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // This layout has only four id-only views, in slots 5 to 8; the constructor indexes them
        // by these slot numbers.
        sViewsWithIds.put(R.id.mainColor, 5);
        sViewsWithIds.put(R.id.scanTip, 6);
        sViewsWithIds.put(R.id.img_show, 7);
        sViewsWithIds.put(R.id.tv_phone, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Takes the current etName text and stores it in the model's userName field. With no
        // model, or a null userName field, nothing is stored.
        @Override
        public void onChange() {
            // Inverse of LoginModel.userName.get()
            String loginModelUserNameGet = (java.lang.String)androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etName);
            // LoginModel != null
            boolean LoginModelJavaLangObjectNull = false;
            // LoginModel
            com.brirafen.deposit.viewmodel.LoginModel loginModel = mLoginModel;
            // LoginModel != null
            LoginModelJavaLangObjectNull = (loginModel) != (null);
            if (LoginModelJavaLangObjectNull) {



                // LoginModel.userName != null
                boolean loginModelUserNameJavaLangObjectNull = false;
                // LoginModel.userName
                androidx.databinding.ObservableField<java.lang.String> loginModelUserName = null;
                loginModelUserName = loginModel.getUserName();

                loginModelUserNameJavaLangObjectNull = (loginModelUserName) != (null);
                if (loginModelUserNameJavaLangObjectNull) {




                    // set() fires the field's callback, so bit 0x10 is marked and a rebind pushes
                    // the value back into etName.
                    loginModelUserName.set(((java.lang.String) (loginModelUserNameGet)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener etPasswordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same scheme as above for etPassword, whose text goes into LoginModel.verCode.
        @Override
        public void onChange() {
            // Inverse of LoginModel.verCode.get()
            String loginModelVerCodeGet = (java.lang.String)androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPassword);
            // LoginModel != null
            boolean LoginModelJavaLangObjectNull = false;
            // LoginModel
            com.brirafen.deposit.viewmodel.LoginModel loginModel = mLoginModel;
            // LoginModel != null
            LoginModelJavaLangObjectNull = (loginModel) != (null);
            if (LoginModelJavaLangObjectNull) {




                // LoginModel.verCode != null
                boolean loginModelVerCodeJavaLangObjectNull = false;
                // LoginModel.verCode
                androidx.databinding.ObservableField<java.lang.String> loginModelVerCode = null;
                loginModelVerCode = loginModel.getVerCode();

                loginModelVerCodeJavaLangObjectNull = (loginModelVerCode) != (null);
                if (loginModelVerCodeJavaLangObjectNull) {




                    loginModelVerCode.set(((java.lang.String) (loginModelVerCodeGet)));
                }
            }
        }
    };

    public DepositFragmentLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the root and four tagged views in 0 to 4, and the four id-only views in 5 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DepositFragmentLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the count of observable slots. The two null arguments fill the positions of the
        // pickup-tip image and the label, so those base-class fields stay null for this layout,
        // and code using them must check for null.
        super(bindingComponent, root, 5
            , (android.widget.Button) bindings[4]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , null
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , null
            , (android.widget.TextView) bindings[8]
            );
        // Removes the layout tags from the tagged views and the root now that mapBindings has
        // resolved them.
        this.btnLogin.setTag(null);
        this.etName.setTag(null);
        this.etPassword.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvGetVerCode.setTag(null);
        setRootTag(root);
        // Forces a full first bind through invalidateAll.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x40 belongs to every view mask in executeBindings, so this rewrites all
                // views and attaches the two text watchers.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown variable ids return false and have no side effects.
        if (BR.LoginModel == variableId) {
            setLoginModel((com.brirafen.deposit.viewmodel.LoginModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLoginModel(@Nullable com.brirafen.deposit.viewmodel.LoginModel LoginModel) {
        // Registering the model in slot 1 lets its property notifications, such as
        // BR.verCodeEnable, reach onChangeLoginModel. A null model unregisters the slot.
        updateRegistration(1, LoginModel);
        this.mLoginModel = LoginModel;
        synchronized(this) {
            // 0x2 makes the next pass re-read all five model values. Example: a new model gives
            // 0x2 & 0x43 nonzero, so the button's enabled state is refreshed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.LoginModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Sends a change from observable slot n to the handler for that slot. Unknown slots return
        // false, and no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeLoginModelBtnLoginEnable((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeLoginModel((com.brirafen.deposit.viewmodel.LoginModel) object, fieldId);
            case 2 :
                return onChangeLoginModelVerCodeText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeLoginModelVerCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeLoginModelUserName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoginModelBtnLoginEnable(androidx.databinding.ObservableField<java.lang.Boolean> LoginModelBtnLoginEnable, int fieldId) {
        // ObservableField.set reports BR._all, which is the only id these field handlers react to.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginModel(com.brirafen.deposit.viewmodel.LoginModel LoginModel, int fieldId) {
        // BR._all on the model marks it fully dirty (0x2). BR.verCodeEnable marks only 0x20, which
        // only mask 0x62 contains, so only tvGetVerCode's enabled flag is touched.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.verCodeEnable) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginModelVerCodeText(androidx.databinding.ObservableField<java.lang.String> LoginModelVerCodeText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginModelVerCode(androidx.databinding.ObservableField<java.lang.String> LoginModelVerCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Example: a new verCode arrives here as 0x8. Only mask 0x4a contains that
                    // bit, so just etPassword's text is refreshed.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginModelUserName(androidx.databinding.ObservableField<java.lang.String> LoginModelUserName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and zeroed together under the lock, so bits set during the pass
            // below are handled by the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidxDatabindingViewDataBindingSafeUnboxLoginModelBtnLoginEnableGet = false;
        boolean loginModelVerCodeEnable = false;
        java.lang.String loginModelVerCodeTextGet = null;
        java.lang.String loginModelVerCodeGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> loginModelBtnLoginEnable = null;
        java.lang.String loginModelUserNameGet = null;
        java.lang.Boolean loginModelBtnLoginEnableGet = null;
        com.brirafen.deposit.viewmodel.LoginModel loginModel = mLoginModel;
        androidx.databinding.ObservableField<java.lang.String> loginModelVerCodeText = null;
        androidx.databinding.ObservableField<java.lang.String> loginModelVerCode = null;
        androidx.databinding.ObservableField<java.lang.String> loginModelUserName = null;

        // Nothing is read from the model unless one of the seven known bits is set.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x62 covers verCodeEnable, a model swap and a full bind. A null model leaves the
            // enabled flag false.
            if ((dirtyFlags & 0x62L) != 0) {

                    // read LoginModel.verCodeEnable
                    loginModelVerCodeEnable = false;
                if((dirtyFlags & 0x62L) != 0) {
                    if(loginModel != null) {
                        // read LoginModel.verCodeEnable
                        loginModelVerCodeEnable = loginModel.getVerCodeEnable();
                    }
                }
            }
            if ((dirtyFlags & 0x43L) != 0) {


                    // read LoginModel.btnLoginEnable
                    loginModelBtnLoginEnable = null;
                }
                if((dirtyFlags & 0x43L) != 0) {
                    if(loginModel != null) {
                        // read LoginModel.btnLoginEnable
                        loginModelBtnLoginEnable = loginModel.getBtnLoginEnable();
                    }
                    // Moves the slot-0 listener onto whatever btnLoginEnable field the model holds
                    // now.
                    updateRegistration(0, loginModelBtnLoginEnable);


                    if (loginModelBtnLoginEnable != null) {
                        // read LoginModel.btnLoginEnable.get()
                        loginModelBtnLoginEnableGet = loginModelBtnLoginEnable.get();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(LoginModel.btnLoginEnable.get())
                    androidxDatabindingViewDataBindingSafeUnboxLoginModelBtnLoginEnableGet = androidx.databinding.ViewDataBinding.safeUnbox(loginModelBtnLoginEnableGet);
            }
            if ((dirtyFlags & 0x46L) != 0) {


                    // read LoginModel.verCodeText
                    loginModelVerCodeText = null;
                }
                if((dirtyFlags & 0x46L) != 0) {
                    if(loginModel != null) {
                        // read LoginModel.verCodeText
                        loginModelVerCodeText = loginModel.getVerCodeText();
                    }
                    // Slot 2 now watches the current verCodeText field, or nothing if it is null.
                    updateRegistration(2, loginModelVerCodeText);


                    if (loginModelVerCodeText != null) {
                        // read LoginModel.verCodeText.get()
                        loginModelVerCodeTextGet = loginModelVerCodeText.get();
                    }
            }
            if ((dirtyFlags & 0x4aL) != 0) {


                    // read LoginModel.verCode
                    loginModelVerCode = null;
                }
                if((dirtyFlags & 0x4aL) != 0) {
                    if(loginModel != null) {
                        // read LoginModel.verCode
                        loginModelVerCode = loginModel.getVerCode();
                    }
                    // Slot 3 now watches the current verCode field, or nothing if it is null.
                    updateRegistration(3, loginModelVerCode);


                    if (loginModelVerCode != null) {
                        // read LoginModel.verCode.get()
                        loginModelVerCodeGet = loginModelVerCode.get();
                    }
            }
            if ((dirtyFlags & 0x52L) != 0) {


                    // read LoginModel.userName
                    loginModelUserName = null;
                }
                if((dirtyFlags & 0x52L) != 0) {
                    if(loginModel != null) {
                        // read LoginModel.userName
                        loginModelUserName = loginModel.getUserName();
                    }
                    // Slot 4 now watches the current userName field, or nothing if it is null.
                    updateRegistration(4, loginModelUserName);


                    if (loginModelUserName != null) {
                        // read LoginModel.userName.get()
                        loginModelUserNameGet = loginModelUserName.get();
                    }
            }
        }
        if ((dirtyFlags & 0x43L) != 0) {

            // Views are written after all reads, each under the same mask that guarded its read,
            // so a value is applied only if it was read in this pass.
            this.btnLogin.setEnabled(androidxDatabindingViewDataBindingSafeUnboxLoginModelBtnLoginEnableGet);
        }
        if ((dirtyFlags & 0x52L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etName, loginModelUserNameGet);
        }
        // Only a full bind attaches the watchers, so ordinary rebinds do not reattach them.
        if ((dirtyFlags & 0x40L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPasswordandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x4aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPassword, loginModelVerCodeGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            this.tvGetVerCode.setEnabled(loginModelVerCodeEnable);
        }
        // The get-code view takes its text from verCodeText and its enabled state separately from
        // verCodeEnable.
        if ((dirtyFlags & 0x46L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGetVerCode, loginModelVerCodeTextGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): LoginModel.btnLoginEnable
        flag 1 (0x2L): LoginModel
        flag 2 (0x4L): LoginModel.verCodeText
        flag 3 (0x8L): LoginModel.verCode
        flag 4 (0x10L): LoginModel.userName
        flag 5 (0x20L): LoginModel.verCodeEnable
        flag 6 (0x40L): null
    flag mapping end*/
}
