/*
 * Holds typed references to the views of the main_activity_user_pickup layout and the static entry
 * points that produce a binding for it. Each inflate or bind overload without a component argument
 * fetches DataBindingUtil.getDefaultComponent() and forwards to the deprecated overload that takes
 * one, which hands R.layout.main_activity_user_pickup to ViewDataBinding. The concrete subclasses
 * in this package then fill the final fields from their own slot arrays.
 * MainActivityUserPickupBindingImpl passes null for clCodes, ivPickupTip, llPhones, tvLabel1,
 * tvLabel2, tvLabel3 and tvPickstep, so code that touches those seven should check for null.
 */
package com.brirafen.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirafen.main.R;

public abstract class MainActivityUserPickupBinding extends ViewDataBinding {
    @NonNull
    public final Button btnLogin;
    @NonNull
    public final Button btnPickUp;
    @NonNull
    public final LinearLayout clCodes;
    @NonNull
    public final EditText edtPickUpCode;
    @NonNull
    public final FrameLayout flKeyboard;
    @NonNull
    public final ImageView imgShow;
    @NonNull
    public final ImageView ivPickupTip;
    @NonNull
    public final LinearLayout llPhones;
    @NonNull
    public final LinearLayout llPickUpQr;
    @NonNull
    public final LinearLayout mainColor;
    @NonNull
    public final View rlCode;
    @NonNull
    public final TextView scanTip;
    @NonNull
    public final TextView tvLabel1;
    @NonNull
    public final TextView tvLabel2;
    @NonNull
    public final TextView tvLabel3;
    @NonNull
    public final TextView tvPhone;
    @NonNull
    public final TextView tvPickstep;
    @NonNull
    public final TextView tvTip;
    @NonNull
    public final TextView tvTitleCode;
    /**
     * Stores each view exactly as passed, so subclasses must supply them in this parameter order.
     * The first three arguments go to ViewDataBinding, and both subclasses in this package pass 0
     * for _localFieldCount because they track no observable fields.
     */
    protected MainActivityUserPickupBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnLogin, Button btnPickUp, LinearLayout clCodes, EditText edtPickUpCode
        , FrameLayout flKeyboard, ImageView imgShow, ImageView ivPickupTip, LinearLayout llPhones
        , LinearLayout llPickUpQr, LinearLayout mainColor, View rlCode, TextView scanTip
        , TextView tvLabel1, TextView tvLabel2, TextView tvLabel3, TextView tvPhone
        , TextView tvPickstep, TextView tvTip, TextView tvTitleCode
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLogin = btnLogin;
        this.btnPickUp = btnPickUp;
        this.clCodes = clCodes;
        this.edtPickUpCode = edtPickUpCode;
        this.flKeyboard = flKeyboard;
        this.imgShow = imgShow;
        this.ivPickupTip = ivPickupTip;
        this.llPhones = llPhones;
        this.llPickUpQr = llPickUpQr;
        this.mainColor = mainColor;
        this.rlCode = rlCode;
        this.scanTip = scanTip;
        this.tvLabel1 = tvLabel1;
        this.tvLabel2 = tvLabel2;
        this.tvLabel3 = tvLabel3;
        this.tvPhone = tvPhone;
        this.tvPickstep = tvPickstep;
        this.tvTip = tvTip;
        this.tvTitleCode = tvTitleCode;
    }
    /**
     * root gives the inflated view its layout params and, when attachToRoot is true, becomes its
     * parent.
     */
    public static MainActivityUserPickupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MainActivityUserPickupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The layout id passed here is what the library uses to build the binding. The same id
        // appears in the other two static methods that take a component and must stay in step with
        // this one.
        return (MainActivityUserPickupBinding)ViewDataBinding.<MainActivityUserPickupBinding>inflateInternal(inflater, R.layout.main_activity_user_pickup, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent and without attaching, so the caller must add getRoot() to a view
     * hierarchy itself.
     */
    public static MainActivityUserPickupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MainActivityUserPickupBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (MainActivityUserPickupBinding)ViewDataBinding.<MainActivityUserPickupBinding>inflateInternal(inflater, R.layout.main_activity_user_pickup, null, false, bindingComponent);
    }
    /**
     * view is expected to be the root inflated from this layout, since the lookup is keyed by
     * R.layout.main_activity_user_pickup.
     */
    public static MainActivityUserPickupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MainActivityUserPickupBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (MainActivityUserPickupBinding)bind(bindingComponent, view, R.layout.main_activity_user_pickup);
    }
}
