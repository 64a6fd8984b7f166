/*
 * Maps the views of the mail_activity_select_box layout into the typed fields of
 * MailActivitySelectBoxBinding. The static table pairs each view id with a slot, mapBindings fills
 * a 33-slot array from the inflated tree, and the private constructor casts each slot to its view
 * type and passes them to the superclass in that class's parameter order. The layout binds no
 * variables. The dirty flag only records whether the rebind scheduled at construction has run:
 * invalidateAll sets it, requestRebind schedules executeBindings, and executeBindings clears it.
 */
package com.brirafen.mail.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brirafen.mail.R;

/**
 * Binds layout/mail_activity_select_box.xml.
 * Views with ids are found through sViewsWithIds; slot 0 is the root.
 */
public class MailActivitySelectBoxBindingImpl extends MailActivitySelectBoxBinding {
  /**
   * Null, so no included layouts are handed to mapBindings.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps each view id to its index in the bindings array. Slots here run 1 to 32 and must agree
   * with the 33 passed to mapBindings and with the indexes the constructor casts.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  /**
   * The root LinearLayout from slot 0. The superclass fields cover only views with ids, so the
   * root is held here.
   */
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  /**
   * Starts with every bit set, so the binding reads as dirty before the constructor's
   * invalidateAll narrows the value to the single bit 0x1.
   */
  private long mDirtyFlags = -1;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // R.id.ll_order_info lands in slot 1, which the constructor casts to LinearLayout. A slot
    // changed here without changing the matching cast would pass the wrong view to the superclass,
    // or fail with ClassCastException.
    sViewsWithIds.put(R.id.ll_order_info, 1);
    sViewsWithIds.put(R.id.tv_send_city, 2);
    sViewsWithIds.put(R.id.tv_receive_city, 3);
    sViewsWithIds.put(R.id.tv_user_info, 4);
    sViewsWithIds.put(R.id.tv_address_info, 5);
    sViewsWithIds.put(R.id.tv_exp_company, 6);
    sViewsWithIds.put(R.id.ll_box_type, 7);
    sViewsWithIds.put(R.id.rl_small_box, 8);
    sViewsWithIds.put(R.id.img_small, 9);
    sViewsWithIds.put(R.id.tv_small_box, 10);
    sViewsWithIds.put(R.id.tv_small_price, 11);
    sViewsWithIds.put(R.id.tv_small_all_remain, 12);
    sViewsWithIds.put(R.id.fl_small, 13);
    sViewsWithIds.put(R.id.rl_middle_box, 14);
    sViewsWithIds.put(R.id.img_middle, 15);
    sViewsWithIds.put(R.id.tv_middle_box, 16);
    sViewsWithIds.put(R.id.tv_middle_price, 17);
    sViewsWithIds.put(R.id.tv_middle_all_remain, 18);
    sViewsWithIds.put(R.id.fl_middle, 19);
    sViewsWithIds.put(R.id.rl_big_box, 20);
    sViewsWithIds.put(R.id.img_big, 21);
    sViewsWithIds.put(R.id.tv_big_box, 22);
    sViewsWithIds.put(R.id.tv_big_price, 23);
    sViewsWithIds.put(R.id.tv_big_all_remain, 24);
    sViewsWithIds.put(R.id.fl_big, 25);
    sViewsWithIds.put(R.id.rl_large_box, 26);
    sViewsWithIds.put(R.id.img_large, 27);
    sViewsWithIds.put(R.id.tv_large_box, 28);
    sViewsWithIds.put(R.id.tv_large_price, 29);
    sViewsWithIds.put(R.id.tv_large_all_remain, 30);
    sViewsWithIds.put(R.id.fl_large, 31);
    // Slot 32 is the highest, which is why mapBindings is asked for 33 slots, with slot 0 for the
    // root.
    sViewsWithIds.put(R.id.btn_confirm_order, 32);
  }

  public MailActivitySelectBoxBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings walks root once and fills the slot array by the table above; that array is what
    // the private constructor reads.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
  }

  private MailActivitySelectBoxBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 0 is the number of observable fields this binding watches. The casts follow the
    // superclass constructor's parameter order rather than slot order; for example, the Button
    // from slot 32 comes first.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[32]
        , (android.widget.FrameLayout) bindings[25]
        , (android.widget.FrameLayout) bindings[31]
        , (android.widget.FrameLayout) bindings[19]
        , (android.widget.FrameLayout) bindings[13]
        , (android.widget.ImageView) bindings[21]
        , (android.widget.ImageView) bindings[27]
        , (android.widget.ImageView) bindings[15]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.RelativeLayout) bindings[20]
        , (android.widget.RelativeLayout) bindings[26]
        , (android.widget.RelativeLayout) bindings[14]
        , (android.widget.RelativeLayout) bindings[8]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[24]
        , (android.widget.TextView) bindings[22]
        , (android.widget.TextView) bindings[23]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[30]
        , (android.widget.TextView) bindings[28]
        , (android.widget.TextView) bindings[29]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[4]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // The root's tag is cleared, and setRootTag then attaches this binding to root, so a later
    // lookup from the view returns this instance.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules the first executeBindings rather than running it here.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The flag is only touched under the instance lock, which keeps invalidateAll,
    // hasPendingBindings and executeBindings consistent when they are called from different
    // threads.
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True from construction until executeBindings has run, and true again after each
      // invalidateAll.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Accepts any id and value: nothing is stored, and true is returned.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The field count passed up is 0, so no observable can report a change here.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No variables or expressions exist, so a rebind only clears the dirty flag.
      mDirtyFlags = 0;
    }
  }
}
