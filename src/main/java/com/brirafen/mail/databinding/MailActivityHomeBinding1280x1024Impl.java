/*
 * Fills a MailActivityHomeBinding from the 1280x1024 home layout. The public constructor has
 * mapBindings scan the root into a ten-slot array indexed by sViewsWithIds. The private one casts
 * slots 1 to 9 to their widget types, passes them to the superclass and keeps slot 0 as the root
 * LinearLayout. Afterwards only mDirtyFlags changes: invalidateAll sets it and executeBindings
 * clears it, both under the same lock.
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
 * Binds layout-1280x1024/mail_activity_home.xml.
 * Views with ids are found through sViewsWithIds; slot 0 is the root.
 */
public class MailActivityHomeBinding1280x1024Impl extends MailActivityHomeBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  private long mDirtyFlags = -1;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_mail, 1);
    sViewsWithIds.put(R.id.tv_pick, 2);
    sViewsWithIds.put(R.id.et_code, 3);
    sViewsWithIds.put(R.id.btn_confirm, 4);
    sViewsWithIds.put(R.id.mainColor, 5);
    sViewsWithIds.put(R.id.img_show, 6);
    sViewsWithIds.put(R.id.scanTip, 7);
    sViewsWithIds.put(R.id.tv_help, 8);
    sViewsWithIds.put(R.id.tv_phone, 9);
  }

  public MailActivityHomeBinding1280x1024Impl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The array has 10 slots: the root at 0 plus the nine ids numbered 1 to 9 above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private MailActivityHomeBinding1280x1024Impl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the superclass parameter order, btnConfirm first, so the indices jump:
    // btn_confirm is slot 4, et_code slot 3 and img_show slot 6. A mismatched index would throw
    // ClassCastException or wire up the wrong view.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[4]
        , (android.widget.EditText) bindings[3]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Runs last, once every field is assigned, so the dirty bit is set on a fully built binding.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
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
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
