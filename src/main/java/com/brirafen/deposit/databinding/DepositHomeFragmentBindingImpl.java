/*
 * Fills eight text views from a DepositHomeModel: four count strings and four price builders, each
 * held in an ObservableField. setViewModel and the change callbacks only set bits in mDirtyFlags
 * and request a rebind; executeBindings then takes and clears the bits, re-reads just the fields
 * whose masks match, re-registers observation of them and writes their text. Bit 8 (model
 * replaced) and bit 9 (invalidateAll) belong to every field's mask, so either refreshes all eight
 * views. The dirty bits are the only state the callbacks share with the binding pass, and they
 * change under the binding's own lock.
 */
package com.brirafen.deposit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brirafen.deposit.BR;
import com.brirafen.deposit.R;

/**
 * Binding for the default variant of deposit_home_fragment. It shows the DepositHomeModel counts
 * (binding_1 to binding_4) and prices (binding_5 to binding_8).
 */
public class DepositHomeFragmentBindingImpl extends DepositHomeFragmentBinding {
  /**
   * No included layouts are mapped, so mapBindings is given null for them.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Lists the views found by id with their slot in the bindings array. Slot 0 is the root and
   * slots 1 to 8 are the bound text views, located by their tags and therefore absent here.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.mainColor, 9);
    sViewsWithIds.put(R.id.ll_count, 10);
    sViewsWithIds.put(R.id.tv_charge_rules, 11);
    sViewsWithIds.put(R.id.ll_fee, 12);
    sViewsWithIds.put(R.id.cl_save, 13);
    sViewsWithIds.put(R.id.iv_deposit_put, 14);
    sViewsWithIds.put(R.id.tv_deposit_put, 15);
    sViewsWithIds.put(R.id.cl_pickup, 16);
    sViewsWithIds.put(R.id.iv_deposit_get, 17);
    sViewsWithIds.put(R.id.tv_deposit_get, 18);
    sViewsWithIds.put(R.id.tv_phone, 19);
  }

  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  /**
   * Twenty slots hold the root at 0, the bound text views at 1 to 8 and the id-only views at 9 to
   * 19; the count must be above the highest slot used.
   */
  public DepositHomeFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }

  /**
   * Each index in the casts must match the slot from sViewsWithIds or from a view's tag; a wrong
   * index makes the cast fail or stores the wrong view in a field.
   */
  private DepositHomeFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 9 observables: the eight fields of the model (local ids 0 to 7) and the model itself (8).
    super(bindingComponent, root, 9
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
        , (android.widget.ImageView) bindings[17]
        , (android.widget.ImageView) bindings[14]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[4]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Clears the tags that found the root and the eight bound text views during mapping, leaving
    // no marker on them.
    this.mboundView0.setTag(null);
    this.tvLargeBox.setTag(null);
    this.tvLargeBoxCount.setTag(null);
    this.tvMiddleBox.setTag(null);
    this.tvMiddleBoxCount.setTag(null);
    this.tvSamllBoxCount.setTag(null);
    this.tvSmallBox.setTag(null);
    this.tvSuperSizeBox.setTag(null);
    this.tvSuperSizeBoxCount.setTag(null);
    // Links the root view to this binding so the binding can later be retrieved from the view.
    setRootTag(root);
    // Queues the first pass with bit 9, which fills all eight views even before any model is set;
    // without a model each shows null text.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns bit 9 rather than OR-ing it, discarding pending field bits; nothing is lost
        // since 0x200 is in every field mask, so the next pass refreshes all eight views.
        mDirtyFlags = 0x200L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True from a change or invalidateAll until executeBindings clears the bits.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only BR.viewModel is accepted; other ids return false and the value is ignored. A value that
    // is not a DepositHomeModel makes the cast throw ClassCastException.
    if (BR.viewModel == variableId) {
      setViewModel((com.brirafen.deposit.viewmodel.DepositHomeModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.brirafen.deposit.viewmodel.DepositHomeModel ViewModel) {
    // Switches observation under local id 8 to the new model before storing it; null drops the old
    // registration, and the next pass then sets null text on all eight views.
    updateRegistration(8, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
        // Bit 8 lies in every field mask from 0x301 to 0x380. Example: with no pass pending,
        // mDirtyFlags becomes 0x100 and all eight fields are read again.
        mDirtyFlags |= 0x100L;
    }
    // Tells listeners of this binding that its viewModel variable changed.
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local id is the one passed to updateRegistration: 0 to 7 for the model's fields and 8
    // for the model. Returning true makes the base class request a rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelSmallBoxCount((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 1 :
        return onChangeViewModelMiddleBoxCount((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 2 :
        return onChangeViewModelLargeBoxCount((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 3 :
        return onChangeViewModelSuperSizeBoxCount((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 4 :
        return onChangeViewModelSmallBoxPrice((androidx.databinding.ObservableField<android.text.SpannableStringBuilder>) object, fieldId);
      case 5 :
        return onChangeViewModelMiddleBoxPrice((androidx.databinding.ObservableField<android.text.SpannableStringBuilder>) object, fieldId);
      case 6 :
        return onChangeViewModelLargeBoxPrice((androidx.databinding.ObservableField<android.text.SpannableStringBuilder>) object, fieldId);
      case 7 :
        return onChangeViewModelSuperSizeBoxPrice((androidx.databinding.ObservableField<android.text.SpannableStringBuilder>) object, fieldId);
      case 8 :
        return onChangeViewModel((com.brirafen.deposit.viewmodel.DepositHomeModel) object, fieldId);
    }
    // Unknown ids report no change, so no rebind follows.
    return false;
  }
  /**
   * Only a whole-object notification, BR._all, which ObservableField.set sends, marks bit 0; any
   * other field id is ignored.
   */
  private boolean onChangeViewModelSmallBoxCount(androidx.databinding.ObservableField<java.lang.String> ViewModelSmallBoxCount, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  /**
   * Same rule as above for the middle count with bit 1; the large and super size counts use bits 2
   * and 3.
   */
  private boolean onChangeViewModelMiddleBoxCount(androidx.databinding.ObservableField<java.lang.String> ViewModelMiddleBoxCount, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelLargeBoxCount(androidx.databinding.ObservableField<java.lang.String> ViewModelLargeBoxCount, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelSuperSizeBoxCount(androidx.databinding.ObservableField<java.lang.String> ViewModelSuperSizeBoxCount, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  /**
   * Prices use bits 4 to 7 in the same order as the counts use 0 to 3: small, middle, large, super
   * size.
   */
  private boolean onChangeViewModelSmallBoxPrice(androidx.databinding.ObservableField<android.text.SpannableStringBuilder> ViewModelSmallBoxPrice, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelMiddleBoxPrice(androidx.databinding.ObservableField<android.text.SpannableStringBuilder> ViewModelMiddleBoxPrice, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelLargeBoxPrice(androidx.databinding.ObservableField<android.text.SpannableStringBuilder> ViewModelLargeBoxPrice, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelSuperSizeBoxPrice(androidx.databinding.ObservableField<android.text.SpannableStringBuilder> ViewModelSuperSizeBoxPrice, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }
  /**
   * Only a notification covering the whole model marks bit 8; one naming a single property of the
   * model returns false and leaves the views as they are.
   */
  private boolean onChangeViewModel(com.brirafen.deposit.viewmodel.DepositHomeModel ViewModel, int fieldId) {
    if (fieldId == BR._all) {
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
      // Copying and clearing in one locked step means a change arriving while the views are
      // written sets fresh bits for another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Read once, so the whole pass works on one model even if setViewModel runs meanwhile. A null
    // model leaves each field local null, which unregisters the old field and gives null text.
    com.brirafen.deposit.viewmodel.DepositHomeModel viewModel = mViewModel;
    androidx.databinding.ObservableField<java.lang.String> viewModelSmallBoxCount = null;
    java.lang.String viewModelSmallBoxCountGet = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelMiddleBoxCount = null;
    java.lang.String viewModelMiddleBoxCountGet = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelLargeBoxCount = null;
    java.lang.String viewModelLargeBoxCountGet = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelSuperSizeBoxCount = null;
    java.lang.String viewModelSuperSizeBoxCountGet = null;
    androidx.databinding.ObservableField<android.text.SpannableStringBuilder> viewModelSmallBoxPrice = null;
    android.text.SpannableStringBuilder viewModelSmallBoxPriceGet = null;
    androidx.databinding.ObservableField<android.text.SpannableStringBuilder> viewModelMiddleBoxPrice = null;
    android.text.SpannableStringBuilder viewModelMiddleBoxPriceGet = null;
    androidx.databinding.ObservableField<android.text.SpannableStringBuilder> viewModelLargeBoxPrice = null;
    android.text.SpannableStringBuilder viewModelLargeBoxPriceGet = null;
    androidx.databinding.ObservableField<android.text.SpannableStringBuilder> viewModelSuperSizeBoxPrice = null;
    android.text.SpannableStringBuilder viewModelSuperSizeBoxPriceGet = null;

    // 0x3ff covers bits 0 to 9; if none is set, nothing is read and every setText block below is
    // skipped too.
    if ((dirtyFlags & 0x3ffL) != 0) {
      // Mask 0x301 is bit 0 plus bits 8 and 9. Example: a smallBoxCount change alone gives flags
      // 0x1, so this block runs while 0x1 & 0x302 is 0 and the middle count is not read.
      if ((dirtyFlags & 0x301L) != 0) {
        if (viewModel != null) {
          // read viewModel.smallBoxCount
          viewModelSmallBoxCount = viewModel.getSmallBoxCount();
        }
        // Registering again under local id 0 follows whatever field object the model returns now,
        // so a replaced ObservableField is watched; null ends the observation.
        updateRegistration(0, viewModelSmallBoxCount);
        // A null field leaves the text null, so the view is cleared.
        if (viewModelSmallBoxCount != null) {
          // read viewModel.smallBoxCount.get()
          viewModelSmallBoxCountGet = viewModelSmallBoxCount.get();
        }
      }
      if ((dirtyFlags & 0x302L) != 0) {
        if (viewModel != null) {
          // read viewModel.middleBoxCount
          viewModelMiddleBoxCount = viewModel.getMiddleBoxCount();
        }
        updateRegistration(1, viewModelMiddleBoxCount);
        if (viewModelMiddleBoxCount != null) {
          // read viewModel.middleBoxCount.get()
          viewModelMiddleBoxCountGet = viewModelMiddleBoxCount.get();
        }
      }
      if ((dirtyFlags & 0x304L) != 0) {
        if (viewModel != null) {
          // read viewModel.largeBoxCount
          viewModelLargeBoxCount = viewModel.getLargeBoxCount();
        }
        updateRegistration(2, viewModelLargeBoxCount);
        if (viewModelLargeBoxCount != null) {
          // read viewModel.largeBoxCount.get()
          viewModelLargeBoxCountGet = viewModelLargeBoxCount.get();
        }
      }
      if ((dirtyFlags & 0x308L) != 0) {
        if (viewModel != null) {
          // read viewModel.superSizeBoxCount
          viewModelSuperSizeBoxCount = viewModel.getSuperSizeBoxCount();
        }
        updateRegistration(3, viewModelSuperSizeBoxCount);
        if (viewModelSuperSizeBoxCount != null) {
          // read viewModel.superSizeBoxCount.get()
          viewModelSuperSizeBoxCountGet = viewModelSuperSizeBoxCount.get();
        }
      }
      // Price values are SpannableStringBuilder, so their spans reach the TextView along with the
      // text.
      if ((dirtyFlags & 0x310L) != 0) {
        if (viewModel != null) {
          // read viewModel.smallBoxPrice
          viewModelSmallBoxPrice = viewModel.getSmallBoxPrice();
        }
        updateRegistration(4, viewModelSmallBoxPrice);
        if (viewModelSmallBoxPrice != null) {
          // read viewModel.smallBoxPrice.get()
          viewModelSmallBoxPriceGet = viewModelSmallBoxPrice.get();
        }
      }
      if ((dirtyFlags & 0x320L) != 0) {
        if (viewModel != null) {
          // read viewModel.middleBoxPrice
          viewModelMiddleBoxPrice = viewModel.getMiddleBoxPrice();
        }
        updateRegistration(5, viewModelMiddleBoxPrice);
        if (viewModelMiddleBoxPrice != null) {
          // read viewModel.middleBoxPrice.get()
          viewModelMiddleBoxPriceGet = viewModelMiddleBoxPrice.get();
        }
      }
      if ((dirtyFlags & 0x340L) != 0) {
        if (viewModel != null) {
          // read viewModel.largeBoxPrice
          viewModelLargeBoxPrice = viewModel.getLargeBoxPrice();
        }
        updateRegistration(6, viewModelLargeBoxPrice);
        if (viewModelLargeBoxPrice != null) {
          // read viewModel.largeBoxPrice.get()
          viewModelLargeBoxPriceGet = viewModelLargeBoxPrice.get();
        }
      }
      if ((dirtyFlags & 0x380L) != 0) {
        if (viewModel != null) {
          // read viewModel.superSizeBoxPrice
          viewModelSuperSizeBoxPrice = viewModel.getSuperSizeBoxPrice();
        }
        updateRegistration(7, viewModelSuperSizeBoxPrice);
        if (viewModelSuperSizeBoxPrice != null) {
          // read viewModel.superSizeBoxPrice.get()
          viewModelSuperSizeBoxPriceGet = viewModelSuperSizeBoxPrice.get();
        }
      }
    }
    // Writes use the same masks as reads, so a view is set only when its value was read in this
    // pass; otherwise its null local would blank it.
    if ((dirtyFlags & 0x301L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSamllBoxCount, viewModelSmallBoxCountGet);
    }
    if ((dirtyFlags & 0x302L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMiddleBoxCount, viewModelMiddleBoxCountGet);
    }
    if ((dirtyFlags & 0x304L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLargeBoxCount, viewModelLargeBoxCountGet);
    }
    if ((dirtyFlags & 0x308L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSuperSizeBoxCount, viewModelSuperSizeBoxCountGet);
    }
    if ((dirtyFlags & 0x310L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSmallBox, viewModelSmallBoxPriceGet);
    }
    if ((dirtyFlags & 0x320L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMiddleBox, viewModelMiddleBoxPriceGet);
    }
    if ((dirtyFlags & 0x340L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLargeBox, viewModelLargeBoxPriceGet);
    }
    if ((dirtyFlags & 0x380L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSuperSizeBox, viewModelSuperSizeBoxPriceGet);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.smallBoxCount
      flag 1 (0x2L): viewModel.middleBoxCount
      flag 2 (0x4L): viewModel.largeBoxCount
      flag 3 (0x8L): viewModel.superSizeBoxCount
      flag 4 (0x10L): viewModel.smallBoxPrice
      flag 5 (0x20L): viewModel.middleBoxPrice
      flag 6 (0x40L): viewModel.largeBoxPrice
      flag 7 (0x80L): viewModel.superSizeBoxPrice
      flag 8 (0x100L): viewModel
      flag 9 (0x200L): null
  flag mapping end*/
}
