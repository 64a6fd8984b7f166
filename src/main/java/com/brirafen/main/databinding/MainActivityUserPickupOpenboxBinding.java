/*
 * Declares typed references to the eleven views of the main_activity_user_pickup_openbox layout
 * and the static ways to get a binding for it. Overloads without a component look up
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads, which pass the
 * layout id to ViewDataBinding. Of the two subclasses here,
 * MainActivityUserPickupOpenboxBindingImpl passes null for ivPickupTip and tvLabel1, while
 * MainActivityUserPickupOpenboxBinding1280x1024Impl supplies both, so those two fields should be
 * null-checked.
 */
package com.brirafen.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirafen.main.R;

public abstract class MainActivityUserPickupOpenboxBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgBoxState;
    @NonNull
    public final ImageView imgLeft;
    @NonNull
    public final ImageView imgRight;
    @NonNull
    public final ImageView ivPickupTip;
    @NonNull
    public final LinearLayout llBoxUnopen;
    @NonNull
    public final TextView orderCount;
    @NonNull
    public final RelativeLayout rlBoxInfo;
    @NonNull
    public final TextView startTakeTip;
    @NonNull
    public final TextView tvBoxInfo;
    @NonNull
    public final TextView tvLabel1;
    @NonNull
    public final TextView tvOpen;
    /**
     * Assigns each view as passed, so subclasses must keep this parameter order. A swapped pair of
     * same-typed views, such as imgLeft and imgRight, would still compile but bind the wrong view.
     */
    protected MainActivityUserPickupOpenboxBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imgBoxState, ImageView imgLeft, ImageView imgRight, ImageView ivPickupTip
        , LinearLayout llBoxUnopen, TextView orderCount, RelativeLayout rlBoxInfo, TextView startTakeTip
        , TextView tvBoxInfo, TextView tvLabel1, TextView tvOpen
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgBoxState = imgBoxState;
        this.imgLeft = imgLeft;
        this.imgRight = imgRight;
        this.ivPickupTip = ivPickupTip;
        this.llBoxUnopen = llBoxUnopen;
        this.orderCount = orderCount;
        this.rlBoxInfo = rlBoxInfo;
        this.startTakeTip = startTakeTip;
        this.tvBoxInfo = tvBoxInfo;
        this.tvLabel1 = tvLabel1;
        this.tvOpen = tvOpen;
    }
    /**
     * root supplies layout params and, if attachToRoot is true, receives the inflated view as a
     * child.
     */
    public static MainActivityUserPickupOpenboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MainActivityUserPickupOpenboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (MainActivityUserPickupOpenboxBinding)ViewDataBinding.<MainActivityUserPickupOpenboxBinding>inflateInternal(inflater, R.layout.main_activity_user_pickup_openbox, root, attachToRoot, bindingComponent);
    }
    /**
     * No parent and no attach: the caller adds getRoot() to the hierarchy.
     */
    public static MainActivityUserPickupOpenboxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MainActivityUserPickupOpenboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (MainActivityUserPickupOpenboxBinding)ViewDataBinding.<MainActivityUserPickupOpenboxBinding>inflateInternal(inflater, R.layout.main_activity_user_pickup_openbox, null, false, bindingComponent);
    }
    /**
     * Binds an existing view that is expected to be the root of main_activity_user_pickup_openbox.
     */
    public static MainActivityUserPickupOpenboxBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MainActivityUserPickupOpenboxBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Uses the same layout id as both inflateInternal calls above; all three must change
        // together.
        return (MainActivityUserPickupOpenboxBinding)bind(bindingComponent, view, R.layout.main_activity_user_pickup_openbox);
    }
}
