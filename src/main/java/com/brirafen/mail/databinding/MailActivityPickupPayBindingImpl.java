/*
 * Holds the five id'd views of the default-folder pickup-pay layout, plus its root. mapBindings
 * maps tv_pay_money, the two LinearLayouts and the two ImageViews to slots 1 to 5. The private
 * constructor forwards them to MailActivityPickupPayBinding and keeps slot 0 as mboundView0. From
 * then on the binding only cycles one dirty bit between invalidateAll and executeBindings.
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
 * Binds layout/mail_activity_pickup_pay.xml.
 * Views with ids are found through sViewsWithIds; slot 0 is the root.
 */
public class MailActivityPickupPayBindingImpl extends MailActivityPickupPayBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  /**
   * The -1 marks the binding dirty from the start; invalidateAll in the constructor then sets the
   * exact bit 0x1.
   */
  private long mDirtyFlags = -1;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_pay_money, 1);
    sViewsWithIds.put(R.id.ll_alipay, 2);
    sViewsWithIds.put(R.id.img_alipay_qr, 3);
    sViewsWithIds.put(R.id.ll_wechatpay, 4);
    sViewsWithIds.put(R.id.img_wchatpay_qr, 5);
  }

  public MailActivityPickupPayBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Six slots: index 0 is the root, and 1 to 5 follow the puts above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private MailActivityPickupPayBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A worked mapping: ll_wechatpay, slot 4, is the fourth view argument after the 0, and
    // tv_pay_money, slot 1, is the fifth.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.TextView) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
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
