/*
 * Binds the 1280x1024 variant of mail_fragment_mail_menu, which has only a FrameLayout root. With
 * no id table, mapBindings fills a one-slot array holding just the root. The constructor keeps
 * that root after clearing its tag and attaching this binding. No variables or observables exist,
 * so the dirty flag only records whether the rebind scheduled at construction has run.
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
 * Binds layout-1280x1024/mail_fragment_mail_menu.xml.
 * Views with ids are found through sViewsWithIds; slot 0 is the root.
 */
public class MailFragmentMailMenuBinding1280x1024Impl extends MailFragmentMailMenuBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Null because no view besides the root needs a slot; the array size of 1 in the constructor
   * depends on that.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  /**
   * In this variant the root must be a FrameLayout, or the cast in the constructor fails.
   */
  @NonNull
  private final android.widget.FrameLayout mboundView0;

  private long mDirtyFlags = -1;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  public MailFragmentMailMenuBinding1280x1024Impl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // One slot, index 0, for the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private MailFragmentMailMenuBinding1280x1024Impl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The superclass gets only root and zero observable fields.
    super(bindingComponent, root, 0
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the flag to 0x1 and schedules executeBindings.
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
        // Stays true until the scheduled executeBindings has reset the flag.
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Any id is accepted and nothing is stored.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observable fields, there is never a change to report.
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
