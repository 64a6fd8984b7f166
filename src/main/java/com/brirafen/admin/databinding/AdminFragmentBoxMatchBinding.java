/*
 * Declares the views of the admin_fragment_box_match layout as final fields and offers static
 * factories that inflate or bind that layout. Every factory ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.admin_fragment_box_match and casts the
 * result to this type, so a concrete subclass supplies the views. The non-deprecated overloads
 * only add DataBindingUtil.getDefaultComponent() as the component.
 */
package com.brirafen.admin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirafen.admin.R;
import com.brirafen.view.desk.DySmartDesk;

public abstract class AdminFragmentBoxMatchBinding extends ViewDataBinding {

    @NonNull
    public final Button btnConfirm;

    @NonNull
    public final ImageView btnNext;

    @NonNull
    public final ImageView btnPre;

    @NonNull
    public final Button btnStart;

    @NonNull
    public final DySmartDesk deskShow;

    @NonNull
    public final TextView tipTxt;

    /**
     * Stores the views the subclass located. _localFieldCount tells the parent how many observable
     * fields it will track.
     */
    protected AdminFragmentBoxMatchBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnConfirm
            , ImageView btnNext, ImageView btnPre, Button btnStart, DySmartDesk deskShow, TextView tipTxt) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirm = btnConfirm;
        this.btnNext = btnNext;
        this.btnPre = btnPre;
        this.btnStart = btnStart;
        this.deskShow = deskShow;
        this.tipTxt = tipTxt;
    }

    @NonNull
    public static AdminFragmentBoxMatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AdminFragmentBoxMatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot
            , @Nullable Object component) {
        // root and attachToRoot go to the LayoutInflater. With attachToRoot true the inflated view
        // is added to root, and a non-null root supplies layout params for it.
        return (AdminFragmentBoxMatchBinding) ViewDataBinding.inflateInternal(inflater, R.layout.admin_fragment_box_match, root, attachToRoot, component);
    }

    @NonNull
    public static AdminFragmentBoxMatchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AdminFragmentBoxMatchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the layout is inflated detached, and its root layout params are
        // not resolved against a parent.
        return (AdminFragmentBoxMatchBinding) ViewDataBinding.inflateInternal(inflater, R.layout.admin_fragment_box_match, null, false, component);
    }

    public static AdminFragmentBoxMatchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AdminFragmentBoxMatchBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an already inflated view. The cast assumes the view came from this layout.
        return (AdminFragmentBoxMatchBinding) bind(component, view, R.layout.admin_fragment_box_match);
    }
}
