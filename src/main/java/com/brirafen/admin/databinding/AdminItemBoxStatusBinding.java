/*
 * Declares the views and variables of one box-status item: three marker views plus an item click
 * listener, a long-click listener and a BoxStatusInfo model. The setters are abstract so that a
 * subclass can record dirty bits, notify observers and schedule a rebind. The getters just return
 * the stored fields, which stay null until a setter runs. The static inflate and bind overloads
 * route through ViewDataBinding with R.layout.admin_item_box_status and cast the result.
 */
package com.brirafen.admin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirafen.admin.R;
import com.brirafen.admin.model.BoxStatusInfo;
import com.brirafen.basiclib.adapter.databinding.OnItemClickListener;
import com.brirafen.basiclib.adapter.databinding.OnItemLongClickListener;

public abstract class AdminItemBoxStatusBinding extends ViewDataBinding {

    @NonNull
    public final View vFault;

    @NonNull
    public final View vLock;

    @NonNull
    public final View vOccupy;

    @Bindable
    protected OnItemLongClickListener mItemLongClick;
    @Bindable
    protected OnItemClickListener mItemClick;
    @Bindable
    protected BoxStatusInfo mBoxStatusInfo;

    protected AdminItemBoxStatusBinding(Object _bindingComponent, View _root, int _localFieldCount, View vFault
            , View vLock, View vOccupy) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vFault = vFault;
        this.vLock = vLock;
        this.vOccupy = vOccupy;
    }

    /**
     * Implementations store the value in mItemLongClick so that getItemLongClick returns it.
     */
    public abstract void setItemLongClick(@Nullable OnItemLongClickListener itemLongClick);

    @Nullable
    public OnItemLongClickListener getItemLongClick() {
        return mItemLongClick;
    }

    /**
     * Implementations store the value in mItemClick. Null is accepted.
     */
    public abstract void setItemClick(@Nullable OnItemClickListener itemClick);

    @Nullable
    public OnItemClickListener getItemClick() {
        return mItemClick;
    }

    /**
     * Implementations store the model in mBoxStatusInfo, which getBoxStatusInfo returns. Null is
     * accepted.
     */
    public abstract void setBoxStatusInfo(@Nullable BoxStatusInfo boxStatusInfo);

    @Nullable
    public BoxStatusInfo getBoxStatusInfo() {
        return mBoxStatusInfo;
    }

    @NonNull
    public static AdminItemBoxStatusBinding inflate(@NonNull LayoutInflater inflater
            , @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AdminItemBoxStatusBinding inflate(@NonNull LayoutInflater inflater
            , @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With a non-null root and attachToRoot false, root only supplies layout params, and the
        // item is not added to it.
        return (AdminItemBoxStatusBinding) ViewDataBinding.inflateInternal(inflater, R.layout.admin_item_box_status, root, attachToRoot, component);
    }

    @NonNull
    public static AdminItemBoxStatusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AdminItemBoxStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (AdminItemBoxStatusBinding) ViewDataBinding.inflateInternal(inflater, R.layout.admin_item_box_status, null, false, component);
    }

    public static AdminItemBoxStatusBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AdminItemBoxStatusBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds to a view inflated from admin_item_box_status. The cast assumes that layout.
        return (AdminItemBoxStatusBinding) bind(component, view, R.layout.admin_item_box_status);
    }
}
