/*
 * Declares the binding for the compile-install item layout: four TextViews exposed as final
 * fields, and three bindable values (a DeskInstallItemInfo, a click handler and a long-click
 * handler). Subclasses store these values through the abstract setters, and the getters read them
 * back. The static inflate and bind methods all end in ViewDataBinding.inflateInternal or bind
 * with R.layout.admin_item_compile_install, using DataBindingUtil's default component when none is
 * given.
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
import com.brirafen.admin.model.DeskInstallItemInfo;
import com.brirafen.basiclib.adapter.databinding.OnItemClickListener;
import com.brirafen.basiclib.adapter.databinding.OnItemLongClickListener;

public abstract class AdminItemCompileInstallBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.TextView tvBoxCount;
    @NonNull
    public final android.widget.TextView tvBoxMatchCount;
    @NonNull
    public final android.widget.TextView tvCompileStatus;
    @NonNull
    public final android.widget.TextView tvDeskNo;
    /**
     * Held here for the getters; the subclass setters assign it and mark the views that depend on
     * it for rebinding.
     */
    @Bindable
    protected DeskInstallItemInfo mDeskInstallInfo;
    @Bindable
    protected OnItemClickListener mItemClick;
    @Bindable
    protected OnItemLongClickListener mItemLongClick;

    protected AdminItemCompileInstallBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.TextView tvBoxCount, android.widget.TextView tvBoxMatchCount, android.widget.TextView tvCompileStatus, android.widget.TextView tvDeskNo) {
        // _localFieldCount is the number of observable objects the subclass may register for
        // change notifications.
        super(_bindingComponent, _root, _localFieldCount);
        this.tvBoxCount = tvBoxCount;
        this.tvBoxMatchCount = tvBoxMatchCount;
        this.tvCompileStatus = tvCompileStatus;
        this.tvDeskNo = tvDeskNo;
    }
    public abstract void setDeskInstallInfo(@Nullable DeskInstallItemInfo DeskInstallInfo);
    @Nullable
    public DeskInstallItemInfo getDeskInstallInfo() {
        return mDeskInstallInfo;
    }
    public abstract void setItemClick(@Nullable OnItemClickListener ItemClick);
    @Nullable
    public OnItemClickListener getItemClick() {
        return mItemClick;
    }
    public abstract void setItemLongClick(@Nullable OnItemLongClickListener ItemLongClick);
    @Nullable
    public OnItemLongClickListener getItemLongClick() {
        return mItemLongClick;
    }

    @NonNull
    public static AdminItemCompileInstallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to DataBindingUtil's default component when the caller supplies none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdminItemCompileInstallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters and the inflated view is
        // not added to it.
        return (AdminItemCompileInstallBinding) ViewDataBinding.inflateInternal(inflater, R.layout.admin_item_compile_install, root, attachToRoot, component);
    }
    @NonNull
    public static AdminItemCompileInstallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdminItemCompileInstallBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is passed, so the root view's layout parameters from the XML are not resolved
        // until it is added to a parent.
        return (AdminItemCompileInstallBinding) ViewDataBinding.inflateInternal(inflater, R.layout.admin_item_compile_install, null, false, component);
    }
    @NonNull
    public static AdminItemCompileInstallBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static AdminItemCompileInstallBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view already inflated from this layout instead of inflating a new one.
        return (AdminItemCompileInstallBinding)bind(component, view, R.layout.admin_item_compile_install);
    }
}
