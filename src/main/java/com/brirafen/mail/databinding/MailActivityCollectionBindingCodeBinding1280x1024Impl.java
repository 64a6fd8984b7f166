/*
 * Keeps the code EditText of the 1280x1024 barcode screen and CollectionBindingCodeModel.barCode
 * equal in both directions. Model changes reach the view through two observed slots, local id 0
 * for the barCode field and id 1 for the model, which set dirty bits 0x1 and 0x2; invalidateAll
 * sets 0x4. executeBindings takes and clears those bits, reads the current text and pushes it into
 * etCode. On 0x4 it also attaches the text watcher whose edits flow back through
 * etCodeandroidTextAttrChanged. All updates of mDirtyFlags happen under the binding's own lock.
 */
package com.brirafen.mail.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brirafen.mail.BR;
import com.brirafen.mail.R;

/**
 * Binds layout-1280x1024/mail_activity_collection_binding_code.xml.
 * Views with ids are found through sViewsWithIds; slot 0 is the root.
 * binding_1 (et_code) shows collectionBindingCodeModel.barCode and writes edits back to it.
 */
public class MailActivityCollectionBindingCodeBinding1280x1024Impl extends MailActivityCollectionBindingCodeBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  // Inverse Binding Event Handlers
  private androidx.databinding.InverseBindingListener etCodeandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
    // Copies the text of etCode (typed, or set from a scan) into collectionBindingCodeModel.barCode.
    // With no model or no field the edit is dropped.
    @Override
    public void onChange() {
      // Inverse of collectionBindingCodeModel.barCode.get()
      String collectionBindingCodeModelBarCodeGet = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etCode);
      // Reads the current model at the time of each edit, so after the model is replaced the next
      // edit goes to the new one.
      com.brirafen.mail.collection.model.CollectionBindingCodeModel collectionBindingCodeModel = mCollectionBindingCodeModel;
      if (collectionBindingCodeModel != null) {
        androidx.databinding.ObservableField<java.lang.String> collectionBindingCodeModelBarCode = collectionBindingCodeModel.getBarCode();
        if (collectionBindingCodeModelBarCode != null) {
          // Setting the field can notify local id 0, marking 0x1 for another rebind.
          collectionBindingCodeModelBarCode.set(((java.lang.String) (collectionBindingCodeModelBarCodeGet)));
        }
      }
    }
  };

  /**
   * Every bit set until the constructor's invalidateAll; bits: 0x1 barCode field changed, 0x2
   * model changed, 0x4 full refresh.
   */
  private long mDirtyFlags = -1;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only btn_confirm is found by id; et_code has no entry here and is reached through its
    // binding_1 tag, giving slot 1.
    sViewsWithIds.put(R.id.btn_confirm, 2);
  }

  public MailActivityCollectionBindingCodeBinding1280x1024Impl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private MailActivityCollectionBindingCodeBinding1280x1024Impl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 2 is the number of observable slots, matching local ids 0 and 1 used by updateRegistration.
    super(bindingComponent, root, 2
        , (android.widget.Button) bindings[2]
        , (android.widget.EditText) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.etCode.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 also installs the text watcher of etCode.
        mDirtyFlags = 0x4L;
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
    // Any other id returns false, telling the caller this layout has no such variable.
    if (BR.collectionBindingCodeModel == variableId) {
      setCollectionBindingCodeModel((com.brirafen.mail.collection.model.CollectionBindingCodeModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setCollectionBindingCodeModel(@Nullable com.brirafen.mail.collection.model.CollectionBindingCodeModel CollectionBindingCodeModel) {
    // Local id 1 follows the model itself; a null model only unregisters.
    updateRegistration(1, CollectionBindingCodeModel);
    this.mCollectionBindingCodeModel = CollectionBindingCodeModel;
    synchronized(this) {
        // 0x2 makes the next executeBindings read barCode from the new model and re-register slot
        // 0 to it.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.collectionBindingCodeModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeCollectionBindingCodeModelBarCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 1 :
        return onChangeCollectionBindingCodeModel((com.brirafen.mail.collection.model.CollectionBindingCodeModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeCollectionBindingCodeModelBarCode(androidx.databinding.ObservableField<java.lang.String> CollectionBindingCodeModelBarCode, int fieldId) {
    // Only a BR._all notification, as sent by ObservableField.set, marks the text dirty; other
    // field ids are ignored.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeCollectionBindingCodeModel(com.brirafen.mail.collection.model.CollectionBindingCodeModel CollectionBindingCodeModel, int fieldId) {
    // Returns true only for BR._all, so a change notified under a specific property id does not
    // refresh the text.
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
    synchronized(this) {
      // Flags are copied and cleared under the lock, so changes arriving during the rest of the
      // method set fresh bits for a later rebind.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.brirafen.mail.collection.model.CollectionBindingCodeModel collectionBindingCodeModel = mCollectionBindingCodeModel;
    androidx.databinding.ObservableField<java.lang.String> collectionBindingCodeModelBarCode = null;
    java.lang.String collectionBindingCodeModelBarCodeGet = null;

    // Any of the three bits leads to reading the text: for example a new model gives 0x2, a set
    // barCode gives 0x1, construction gives 0x4.
    if ((dirtyFlags & 0x7L) != 0) {
      if (collectionBindingCodeModel != null) {
        // read collectionBindingCodeModel.barCode
        collectionBindingCodeModelBarCode = collectionBindingCodeModel.getBarCode();
      }
      // Registered again on every read, so a replaced field object stops notifying.
      updateRegistration(0, collectionBindingCodeModelBarCode);

      if (collectionBindingCodeModelBarCode != null) {
        // read collectionBindingCodeModel.barCode.get()
        collectionBindingCodeModelBarCodeGet = collectionBindingCodeModelBarCode.get();
      }
    }
    // batch finished
    if ((dirtyFlags & 0x7L) != 0) {
      // The adapter skips text that already matches, so a write-back from the watcher does not loop.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etCode, collectionBindingCodeModelBarCodeGet);
    }
    // Only a full refresh, 0x4, installs the watcher, so setting a new model leaves the existing
    // watcher in place.
    if ((dirtyFlags & 0x4L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etCode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etCodeandroidTextAttrChanged);
    }
  }
}
