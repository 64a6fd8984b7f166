/*
 * Gives typed access to the barcode-entry screen: a confirm button, the code EditText and the
 * CollectionBindingCodeModel that the layout reads. The static inflate and bind methods resolve
 * R.layout.mail_activity_collection_binding_code through ViewDataBinding, which creates the
 * subclass for the active layout variant. The model is held here but set only through the abstract
 * setter, so each subclass can register for its changes and schedule a rebind.
 */
package com.brirafen.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirafen.mail.R;
import com.brirafen.mail.collection.model.CollectionBindingCodeModel;

/**
 * Typed handle to the views of R.layout.mail_activity_collection_binding_code. Each public field is one view with an id in
 * that layout; the default and the 1280x1024 variant both fill every field.
 */
public abstract class MailActivityCollectionBindingCodeBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final EditText etCode;

  @Bindable
  protected CollectionBindingCodeModel mCollectionBindingCodeModel;

  /**
   * The subclass passes 2 for _localFieldCount, one slot each for the model and its barCode field.
   */
  protected MailActivityCollectionBindingCodeBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnConfirm, EditText etCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.etCode = etCode;
  }

  /**
   * Subclasses store the model, watch it for changes and request a rebind; setVariable with
   * BR.collectionBindingCodeModel also ends here.
   */
  public abstract void setCollectionBindingCodeModel(@Nullable CollectionBindingCodeModel collectionBindingCodeModel);

  /**
   * Returns whatever was last set, possibly null; edits in the EditText are written into this
   * model's barCode field.
   */
  @Nullable
  public CollectionBindingCodeModel getCollectionBindingCodeModel() {
    return mCollectionBindingCodeModel;
  }

  @NonNull
  public static MailActivityCollectionBindingCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MailActivityCollectionBindingCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MailActivityCollectionBindingCodeBinding>inflateInternal(inflater, R.layout.mail_activity_collection_binding_code, root, attachToRoot, component);
  }

  @NonNull
  public static MailActivityCollectionBindingCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MailActivityCollectionBindingCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the returned root still has to be attached by the caller.
    return ViewDataBinding.<MailActivityCollectionBindingCodeBinding>inflateInternal(inflater, R.layout.mail_activity_collection_binding_code, null, false, component);
  }

  public static MailActivityCollectionBindingCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MailActivityCollectionBindingCodeBinding bind(@NonNull View view, @Nullable Object component) {
    return (MailActivityCollectionBindingCodeBinding)bind(component, view, R.layout.mail_activity_collection_binding_code);
  }
}
