/*
 * Declares the binding type for the admin_item_compile_factory layout. It holds the bound
 * CompileFactoryItemInfo and click listener as @Bindable fields, leaves their setters to a
 * subclass, and offers static inflate and bind entry points. Every inflate overload ends in
 * inflateInternal with that layout id. Every bind overload casts the result of the base bind call
 * to this type.
 */
package com.brirafen.admin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class AdminItemCompileFactoryBinding extends ViewDataBinding {
    // variables
    @Bindable protected com.brirafen.admin.model.CompileFactoryItemInfo mDeskFactoryInfo;
    @Bindable protected com.brirafen.basiclib.adapter.databinding.OnItemClickListener mItemClick;

    protected AdminItemCompileFactoryBinding(Object _bindingComponent, View _root, int _localFieldCount ) {
        // _localFieldCount is the number of observable slots the subclass registers.
        super(_bindingComponent, _root, _localFieldCount);

    }
    public abstract void setDeskFactoryInfo(@Nullable com.brirafen.admin.model.CompileFactoryItemInfo DeskFactoryInfo);
    @Nullable
    public com.brirafen.admin.model.CompileFactoryItemInfo getDeskFactoryInfo() {
        return mDeskFactoryInfo;
    }
    public abstract void setItemClick(@Nullable com.brirafen.basiclib.adapter.databinding.OnItemClickListener ItemClick);
    @Nullable
    public com.brirafen.basiclib.adapter.databinding.OnItemClickListener getItemClick() {
        return mItemClick;
    }
    @NonNull
    public static AdminItemCompileFactoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil. attachToRoot has the usual
        // LayoutInflater meaning: when true, the inflated view is added to root.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static AdminItemCompileFactoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
                return ViewDataBinding.<AdminItemCompileFactoryBinding>inflateInternal(inflater, com.brirafen.admin.R.layout.admin_item_compile_factory, root, attachToRoot, component);
    }
    @NonNull
    public static AdminItemCompileFactoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attach, so the caller must add the returned root view to
        // a hierarchy itself.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static AdminItemCompileFactoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
                return ViewDataBinding.<AdminItemCompileFactoryBinding>inflateInternal(inflater, com.brirafen.admin.R.layout.admin_item_compile_factory, null, false, component);
    }
    @NonNull
    public static AdminItemCompileFactoryBinding bind(@NonNull View view) {
        // The view is expected to be the root of this layout; the result is cast to this type.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static AdminItemCompileFactoryBinding bind(@NonNull View view, @Nullable Object component) {
        return (AdminItemCompileFactoryBinding)bind(component, view, com.brirafen.admin.R.layout.admin_item_compile_factory);
    }
}
