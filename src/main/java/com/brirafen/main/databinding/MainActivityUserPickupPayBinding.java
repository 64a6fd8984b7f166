/*
 * Holds typed references to the five views of the main_activity_user_pickup_pay layout (two
 * ImageViews, two LinearLayouts and one TextView) and exposes static inflate and bind methods for
 * it. The overloads without a component use DataBindingUtil.getDefaultComponent() and forward to
 * deprecated overloads that pass R.layout.main_activity_user_pickup_pay to ViewDataBinding, which
 * builds the concrete binding.
 */
package com.brirafen.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirafen.main.R;

public abstract class MainActivityUserPickupPayBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgAlipayQr;
    @NonNull
    public final ImageView imgWchatpayQr;
    @NonNull
    public final LinearLayout llAlipay;
    @NonNull
    public final LinearLayout llWechatpay;
    @NonNull
    public final TextView tvPayMoney;
    /**
     * Keeps each view as passed, in this order. imgAlipayQr and imgWchatpayQr share a type, so
     * swapping their arguments would compile but bind each field to the other view.
     */
    protected MainActivityUserPickupPayBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imgAlipayQr, ImageView imgWchatpayQr, LinearLayout llAlipay, LinearLayout llWechatpay
        , TextView tvPayMoney
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgAlipayQr = imgAlipayQr;
        this.imgWchatpayQr = imgWchatpayQr;
        this.llAlipay = llAlipay;
        this.llWechatpay = llWechatpay;
        this.tvPayMoney = tvPayMoney;
    }
    /**
     * root lends layout params and, when attachToRoot is true, becomes the parent of the inflated
     * view.
     */
    public static MainActivityUserPickupPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MainActivityUserPickupPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (MainActivityUserPickupPayBinding)ViewDataBinding.<MainActivityUserPickupPayBinding>inflateInternal(inflater, R.layout.main_activity_user_pickup_pay, root, attachToRoot, bindingComponent);
    }
    /**
     * Parent-less, unattached inflation; add getRoot() to a hierarchy before showing it.
     */
    public static MainActivityUserPickupPayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MainActivityUserPickupPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (MainActivityUserPickupPayBinding)ViewDataBinding.<MainActivityUserPickupPayBinding>inflateInternal(inflater, R.layout.main_activity_user_pickup_pay, null, false, bindingComponent);
    }
    /**
     * view is expected to be the root of the pay layout, because the binding is looked up by that
     * layout id.
     */
    public static MainActivityUserPickupPayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MainActivityUserPickupPayBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Uses the same layout id as the two inflateInternal calls; change all three together.
        return (MainActivityUserPickupPayBinding)bind(bindingComponent, view, R.layout.main_activity_user_pickup_pay);
    }
}
