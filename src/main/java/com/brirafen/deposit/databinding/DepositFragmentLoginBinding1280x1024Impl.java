/*
 * Binds the login layout's views to a LoginModel in both directions, for the layout that also has
 * the iv_pickupTip and tv_label1 views. Each change source, either the model itself or one of its
 * observable fields, sets a bit in mDirtyFlags. requestRebind later runs executeBindings, which
 * reads only the values whose bits are set and writes them into the button, the two edit texts and
 * the get-code text view. Text typed into etName and etPassword goes back into the model's
 * userName and verCode fields through two inverse listeners. Slots 0 to 4 used with
 * updateRegistration must match the cases in onFieldChange and the bit meanings in the flag map at
 * the end.
 */
package com.brirafen.deposit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brirafen.deposit.BR;
import com.brirafen.deposit.R;

public class DepositFragmentLoginBinding1280x1024Impl extends DepositFragmentLoginBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression get fixed slots 5 to 10 in the bindings
        // array, after the root and tagged views in slots 0 to 4. The constructor reads them back
        // by these slot numbers.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.mainColor, 5);
        sViewsWithIds.put(R.id.scanTip, 6);
        sViewsWithIds.put(R.id.img_show, 7);
        sViewsWithIds.put(R.id.iv_pickupTip, 8);
        sViewsWithIds.put(R.id.tv_label1, 9);
        sViewsWithIds.put(R.id.tv_phone, 10);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies etName's text into LoginModel.userName. When no model is set, or its userName
        // field is null, the typed text stays only in the view.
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




                    // set() fires the field's callback, so onChangeLoginModelUserName marks bit
                    // 0x10 and a rebind writes the same text back into etName.
                    loginModelUserName.set(((java.lang.String) (loginModelUserNameGet)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener etPasswordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same scheme as the name listener, for etPassword, whose text is bound to
        // LoginModel.verCode.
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

    public DepositFragmentLoginBinding1280x1024Impl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the size of the bindings array: slots 0 to 4 for the root and tagged views, plus
        // slots 5 to 10 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private DepositFragmentLoginBinding1280x1024Impl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable slots (0 to 4) this binding registers through
        // updateRegistration. bindings[5] to bindings[10] fill the fields for the id-only views.
        super(bindingComponent, root, 5
            , (android.widget.Button) bindings[4]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        // Clears the layout-supplied tags on the bound views once mapBindings has located them.
        this.btnLogin.setTag(null);
        this.etName.setTag(null);
        this.etPassword.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvGetVerCode.setTag(null);
        setRootTag(root);
        // Runs the first full bind. It sets mDirtyFlags to 0x40, which replaces the field's
        // all-ones starting value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is part of every mask tested in executeBindings (0x43, 0x46, 0x4a, 0x52 and
                // 0x62). A full invalidate therefore refreshes every view, and it also installs
                // the text watchers, which only 0x40 triggers.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any change bit is still waiting for executeBindings to clear it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // LoginModel is the only variable this binding knows. Any other id returns false and
        // leaves the binding untouched.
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
        // Slot 1 listens to the model object itself, so the model's own property changes, such as
        // verCodeEnable, reach onChangeLoginModel. Passing null drops that listener.
        updateRegistration(1, LoginModel);
        this.mLoginModel = LoginModel;
        synchronized(this) {
            // Bit 0x2 is in every per-view mask, so a new model (or null) makes the next pass
            // re-read all five values. It does not include 0x40, so the text watchers are not
            // reinstalled.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.LoginModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that was given to updateRegistration: 0 is btnLoginEnable, 1
        // the model, 2 verCodeText, 3 verCode and 4 userName. Returning true makes the base class
        // schedule a rebind.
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
        // Only whole-value changes (BR._all, which ObservableField.set reports) mark this field
        // dirty. Any other property id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginModel(com.brirafen.deposit.viewmodel.LoginModel LoginModel, int fieldId) {
        // A whole-model change sets 0x2 and refreshes everything. A verCodeEnable change sets only
        // 0x20, which only mask 0x62 contains, so just tvGetVerCode's enabled state is updated.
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
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginModelUserName(androidx.databinding.ObservableField<java.lang.String> LoginModelUserName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Example: typing in etName sets userName, which arrives here as 0x10. 0x10 &
                    // 0x52 is nonzero while every other view mask gives zero, so only etName's
                    // text is re-read and set.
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
            // The flags are read and cleared together under the lock. A change that arrives while
            // the views below are being updated sets a fresh bit and requests another pass, so it
            // is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These locals start as false or null, and those are the values the views receive when the
        // model or one of its fields is null.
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

        // 0x7f covers all seven flag bits; if none is set, nothing is read from the model.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Mask 0x62 is verCodeEnable (0x20), a model change (0x2) and a full bind (0x40).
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
            // Mask 0x43 is the btnLoginEnable field (0x1), a model change (0x2) and a full bind
            // (0x40).
            if ((dirtyFlags & 0x43L) != 0) {


                    // read LoginModel.btnLoginEnable
                    loginModelBtnLoginEnable = null;
                }
                if((dirtyFlags & 0x43L) != 0) {
                    if(loginModel != null) {
                        // read LoginModel.btnLoginEnable
                        loginModelBtnLoginEnable = loginModel.getBtnLoginEnable();
                    }
                    // Re-registers slot 0 on the field object the model holds now, so a replaced
                    // field moves the listener with it; null clears the slot.
                    updateRegistration(0, loginModelBtnLoginEnable);


                    if (loginModelBtnLoginEnable != null) {
                        // read LoginModel.btnLoginEnable.get()
                        loginModelBtnLoginEnableGet = loginModelBtnLoginEnable.get();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(LoginModel.btnLoginEnable.get())
                    androidxDatabindingViewDataBindingSafeUnboxLoginModelBtnLoginEnableGet = androidx.databinding.ViewDataBinding.safeUnbox(loginModelBtnLoginEnableGet);
            }
            // Mask 0x46 is verCodeText (0x4), a model change and a full bind.
            if ((dirtyFlags & 0x46L) != 0) {


                    // read LoginModel.verCodeText
                    loginModelVerCodeText = null;
                }
                if((dirtyFlags & 0x46L) != 0) {
                    if(loginModel != null) {
                        // read LoginModel.verCodeText
                        loginModelVerCodeText = loginModel.getVerCodeText();
                    }
                    updateRegistration(2, loginModelVerCodeText);


                    if (loginModelVerCodeText != null) {
                        // read LoginModel.verCodeText.get()
                        loginModelVerCodeTextGet = loginModelVerCodeText.get();
                    }
            }
            // Mask 0x4a is verCode (0x8), a model change and a full bind.
            if ((dirtyFlags & 0x4aL) != 0) {


                    // read LoginModel.verCode
                    loginModelVerCode = null;
                }
                if((dirtyFlags & 0x4aL) != 0) {
                    if(loginModel != null) {
                        // read LoginModel.verCode
                        loginModelVerCode = loginModel.getVerCode();
                    }
                    updateRegistration(3, loginModelVerCode);


                    if (loginModelVerCode != null) {
                        // read LoginModel.verCode.get()
                        loginModelVerCodeGet = loginModelVerCode.get();
                    }
            }
            // Mask 0x52 is userName (0x10), a model change and a full bind.
            if ((dirtyFlags & 0x52L) != 0) {


                    // read LoginModel.userName
                    loginModelUserName = null;
                }
                if((dirtyFlags & 0x52L) != 0) {
                    if(loginModel != null) {
                        // read LoginModel.userName
                        loginModelUserName = loginModel.getUserName();
                    }
                    updateRegistration(4, loginModelUserName);


                    if (loginModelUserName != null) {
                        // read LoginModel.userName.get()
                        loginModelUserNameGet = loginModelUserName.get();
                    }
            }
        }
        // Each view is written only when its mask matches, and it uses the value read above under
        // that same mask.
        if ((dirtyFlags & 0x43L) != 0) {

            this.btnLogin.setEnabled(androidxDatabindingViewDataBindingSafeUnboxLoginModelBtnLoginEnableGet);
        }
        if ((dirtyFlags & 0x52L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etName, loginModelUserNameGet);
        }
        // Watchers are attached only on a full bind (0x40). That happens from the constructor, and
        // again only if invalidateAll is called; other rebinds leave the watchers as they are.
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
