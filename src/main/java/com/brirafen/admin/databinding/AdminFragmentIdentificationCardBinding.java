/*
 * Declares the views of the admin_fragment_identification_card layout (an image, four text views
 * and a relative layout) as final fields, filled once in the constructor. The static inflate and
 * bind overloads all resolve through ViewDataBinding with
 * R.layout.admin_fragment_identification_card and cast the result, so callers get this type
 * whichever subclass the library creates. The shorter overloads pass the default binding
 * component.
 */
package com.brirafen.admin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirafen.admin.R;

public abstract class AdminFragmentIdentificationCardBinding extends ViewDataBinding {

    @NonNull
    public final ImageView headImg;

    @NonNull
    public final TextView idCard;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView noData;

    @NonNull
    public final RelativeLayout relativeResult;

    @NonNull
    public final TextView tvIccard;

    /**
     * The subclass passes the views in this fixed order. Swapping two arguments of the same type,
     * such as idCard and name, would still compile but would put text in the wrong view.
     */
    protected AdminFragmentIdentificationCardBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView headImg, TextView idCard, TextView name, TextView noData
            , RelativeLayout relativeResult, TextView tvIccard) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headImg = headImg;
        this.idCard = idCard;
        this.name = name;
        this.noData = noData;
        this.relativeResult = relativeResult;
        this.tvIccard = tvIccard;
    }

    @NonNull
    public static AdminFragmentIdentificationCardBinding inflate(@NonNull LayoutInflater inflater
            , @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AdminFragmentIdentificationCardBinding inflate(@NonNull LayoutInflater inflater
            , @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates into root when attachToRoot is true. Otherwise root, if given, only supplies
        // layout params.
        return (AdminFragmentIdentificationCardBinding) ViewDataBinding.inflateInternal(inflater, R.layout.admin_fragment_identification_card, root, attachToRoot, component);
    }

    @NonNull
    public static AdminFragmentIdentificationCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AdminFragmentIdentificationCardBinding inflate(@NonNull LayoutInflater inflater
            , @Nullable Object component) {
        // Inflated with no parent and not attached, so the caller adds the root view itself.
        return (AdminFragmentIdentificationCardBinding) ViewDataBinding.inflateInternal(inflater, R.layout.admin_fragment_identification_card, null, false, component);
    }

    public static AdminFragmentIdentificationCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AdminFragmentIdentificationCardBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds to an existing view, which must have been inflated from this layout for the cast
        // to hold.
        return (AdminFragmentIdentificationCardBinding) bind(component, view, R.layout.admin_fragment_identification_card);
    }
}
