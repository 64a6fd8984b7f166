/*
 * Connects a CourierLoginModel to the login layout: the model's UserName and Password observable
 * strings fill the name and password fields, and typing in either field writes back to the
 * matching observable. Model changes, observable updates and invalidateAll each set a bit in
 * mDirtyFlags and request a rebind. executeBindings snapshots and clears the bits, then touches
 * only the views those bits cover, re-registering the observables so notifications track the
 * fields of the current model.
 */
package com.brirafen.main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.brirafen.main.BR;
import com.brirafen.main.R;

public class MainActivityCourierLoginBindingImpl extends MainActivityCourierLoginBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Holds slots 3 to 10 of the bindings array for views found by id. The root and the two text
   * fields fill slots 0 to 2 through their tags.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.mainColor, 3);
    sViewsWithIds.put(R.id.llQR, 4);
    sViewsWithIds.put(R.id.scanTip, 5);
    sViewsWithIds.put(R.id.img_show, 6);
    sViewsWithIds.put(R.id.tvHint, 7);
    sViewsWithIds.put(R.id.btn_reg, 8);
    sViewsWithIds.put(R.id.btn_login, 9);
    sViewsWithIds.put(R.id.tv_phone, 10);
  }

  @NonNull
  private final FrameLayout mboundView0;
  /**
   * Copies the name field's text into the model's UserName field whenever the text changes.
   * Nothing is stored when the model or that field is null.
   */
  private InverseBindingListener etNameandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of courierLoginModel.UserName.get()
      //         is courierLoginModel.UserName.set((java.lang.String) callbackArg_0)
      String callbackArg_0 = TextViewBindingAdapter.getTextString(etName);
      // localize variables for thread safety
      // courierLoginModel != null
      boolean courierLoginModelJavaLangObjectNull = false;
      // courierLoginModel.UserName != null
      boolean courierLoginModelUserNameJavaLangObjectNull = false;
      // courierLoginModel.UserName
      androidx.databinding.ObservableField<java.lang.String> courierLoginModelUserName = null;
      // courierLoginModel
      com.brirafen.main.courier.model.CourierLoginModel courierLoginModel = mCourierLoginModel;



      // courierLoginModel != null
      courierLoginModelJavaLangObjectNull = (courierLoginModel) != (null);
      if (courierLoginModelJavaLangObjectNull) {


        courierLoginModelUserName = courierLoginModel.getUserName();

        courierLoginModelUserNameJavaLangObjectNull = (courierLoginModelUserName) != (null);
        if (courierLoginModelUserNameJavaLangObjectNull) {




          courierLoginModelUserName.set(((java.lang.String) (callbackArg_0)));
        }
      }
    }
  };
  /**
   * Copies the password field's text into the model's Password field, with the same null checks as
   * the name listener.
   */
  private InverseBindingListener etPasswordandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of courierLoginModel.Password.get()
      //         is courierLoginModel.Password.set((java.lang.String) callbackArg_0)
      String callbackArg_0 = TextViewBindingAdapter.getTextString(etPassword);
      // localize variables for thread safety
      // courierLoginModel != null
      boolean courierLoginModelJavaLangObjectNull = false;
      // courierLoginModel.Password != null
      boolean courierLoginModelPasswordJavaLangObjectNull = false;
      // courierLoginModel.Password
      androidx.databinding.ObservableField<java.lang.String> courierLoginModelPassword = null;
      // courierLoginModel
      com.brirafen.main.courier.model.CourierLoginModel courierLoginModel = mCourierLoginModel;



      // courierLoginModel != null
      courierLoginModelJavaLangObjectNull = (courierLoginModel) != (null);
      if (courierLoginModelJavaLangObjectNull) {


        courierLoginModelPassword = courierLoginModel.getPassword();

        courierLoginModelPasswordJavaLangObjectNull = (courierLoginModelPassword) != (null);
        if (courierLoginModelPasswordJavaLangObjectNull) {




          courierLoginModelPassword.set(((java.lang.String) (callbackArg_0)));
        }
      }
    }
  };

  public MainActivityCourierLoginBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 11 slots: the root at 0, the name and password fields at 1 and 2, and the id-mapped views at
    // 3 to 10.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private MainActivityCourierLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 2 observable slots: 0 is UserName and 1 is Password, the same numbers used by
    // updateRegistration and onFieldChange.
    super(bindingComponent, root, 2
        , (android.widget.Button) bindings[9]
        , (android.widget.TextView) bindings[8]
        , (android.widget.EditText) bindings[1]
        , (android.widget.EditText) bindings[2]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[10]
        );
    this.etName.setTag(null);
    this.etPassword.setTag(null);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // mDirtyFlags starts with every bit set; this call narrows it to flag 3 before the first pass.
    // That pass installs the watchers and, with no model yet, writes null text into both fields.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Flag 3 comes only from here and also matches the 0xd and 0xe masks, so a full invalidation
      // refreshes both texts and reinstalls the watchers.
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // A nonzero value means some view still has to be updated.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any id other than courierLoginModel is rejected with false. A value of the wrong type for
    // that id makes the cast throw.
    if (BR.courierLoginModel == variableId) {
      setCourierLoginModel((com.brirafen.main.courier.model.CourierLoginModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCourierLoginModel(@Nullable com.brirafen.main.courier.model.CourierLoginModel CourierLoginModel) {
    this.mCourierLoginModel = CourierLoginModel;
    synchronized(this) {
      // Flag 2 is inside both text masks, so the next pass reads both fields of the new model
      // without touching the watchers.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.courierLoginModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slots 0 and 1 are the ones registered in executeBindings; other slots return false.
    switch (localFieldId) {
      case 0 :
        return onChangeCourierLoginModelUserName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 1 :
        return onChangeCourierLoginModelPassword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeCourierLoginModelUserName(androidx.databinding.ObservableField<java.lang.String> CourierLoginModelUserName, int fieldId) {
    // ObservableField reports a set as BR._all, which marks flag 0 and returns true so the base
    // class schedules a rebind; other field ids are ignored.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeCourierLoginModelPassword(androidx.databinding.ObservableField<java.lang.String> CourierLoginModelPassword, int fieldId) {
    // Same as above for Password: flag 1, picked up by the 0xe mask.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The bits are read and zeroed together under the lock, so any bit set during the view updates
    // survives for the following pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String courierLoginModelUserNameGet = null;
    com.brirafen.main.courier.model.CourierLoginModel courierLoginModel = mCourierLoginModel;
    java.lang.String courierLoginModelPasswordGet = null;
    androidx.databinding.ObservableField<java.lang.String> courierLoginModelUserName = null;
    androidx.databinding.ObservableField<java.lang.String> courierLoginModelPassword = null;

    // The name branch runs for 0xd (flags 0, 2, 3) and the password branch for 0xe (flags 1, 2,
    // 3). For example, a UserName change alone gives 0x1, which passes 0xd only, so the password
    // field is left as it is.
    if ((dirtyFlags & 0xfL) != 0) {


      if ((dirtyFlags & 0xdL) != 0) {

          if (courierLoginModel != null) {
            // read courierLoginModel.UserName
            courierLoginModelUserName = courierLoginModel.getUserName();
          }
          // Points slot 0 at the current UserName field, or clears it when the field is null, so a
          // later set on that field reaches onFieldChange.
          updateRegistration(0, courierLoginModelUserName);


          if (courierLoginModelUserName != null) {
            // read courierLoginModel.UserName.get()
            courierLoginModelUserNameGet = courierLoginModelUserName.get();
          }
      }
      if ((dirtyFlags & 0xeL) != 0) {

          if (courierLoginModel != null) {
            // read courierLoginModel.Password
            courierLoginModelPassword = courierLoginModel.getPassword();
          }
          updateRegistration(1, courierLoginModelPassword);


          if (courierLoginModelPassword != null) {
            // read courierLoginModel.Password.get()
            courierLoginModelPasswordGet = courierLoginModelPassword.get();
          }
      }
    }
    if ((dirtyFlags & 0xdL) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etName, courierLoginModelUserNameGet);
    }
    // Runs only after invalidateAll: hooks both fields so each text change calls its inverse
    // listener and updates the model.
    if ((dirtyFlags & 0x8L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etNameandroidTextAttrChanged);
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPasswordandroidTextAttrChanged);
    }
    if ((dirtyFlags & 0xeL) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPassword, courierLoginModelPasswordGet);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): courierLoginModel.UserName
      flag 1 (0x2L): courierLoginModel.Password
      flag 2 (0x4L): courierLoginModel
      flag 3 (0x8L): null
    flag mapping end*/
}
