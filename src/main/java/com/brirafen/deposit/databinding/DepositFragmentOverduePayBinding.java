/*
 * Typed binding for the overdue-payment layout. It holds final references to two QR images, their
 * two containers and two text views, and it offers static inflate and bind entry points. Each
 * non-deprecated overload forwards to a deprecated one, passing DataBindingUtil's default
 * component. The deprecated overload asks ViewDataBinding to inflate or bind the
 * deposit_fragment_overdue_pay layout and returns the result as this type.
 */
package com.brirafen.deposit.databinding;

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

import com.brirafen.deposit.R;

public abstract class DepositFragmentOverduePayBinding extends ViewDataBinding {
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
    @NonNull
    public final TextView tvPhone;
    /**
     * View references are fixed at construction. _localFieldCount is passed to ViewDataBinding as
     * the number of observable slots the subclass uses.
     */
    protected DepositFragmentOverduePayBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageView imgAlipayQr, ImageView imgWchatpayQr,
        LinearLayout llAlipay, LinearLayout llWechatpay, TextView tvPayMoney, TextView tvPhone) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgAlipayQr = imgAlipayQr;
        this.imgWchatpayQr = imgWchatpayQr;
        this.llAlipay = llAlipay;
        this.llWechatpay = llWechatpay;
        this.tvPayMoney = tvPayMoney;
        this.tvPhone = tvPhone;
    }
    @NonNull
    public static DepositFragmentOverduePayBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DepositFragmentOverduePayBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot follows the usual LayoutInflater rule: when it is true, the inflated layout
        // is added to root.
        return ViewDataBinding.<DepositFragmentOverduePayBinding>inflateInternal(inflater, R.layout.deposit_fragment_overdue_pay, root, attachToRoot, component);
    }
    @NonNull
    public static DepositFragmentOverduePayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DepositFragmentOverduePayBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With no parent, the layout is inflated detached, and the caller adds the root view
        // itself.
        return ViewDataBinding.<DepositFragmentOverduePayBinding>inflateInternal(inflater, R.layout.deposit_fragment_overdue_pay, null, false, component);
    }
    @NonNull
    public static DepositFragmentOverduePayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DepositFragmentOverduePayBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The view must be the root of an inflated deposit_fragment_overdue_pay layout; the
        // returned binding is cast to this type.
        return (DepositFragmentOverduePayBinding)bind(component, view, R.layout.deposit_fragment_overdue_pay);
    }
}
