/*
 * Holds typed references to every view of the courier centre layout and provides the static entry
 * points that create or attach a binding for it. The inflate overloads without a component
 * argument fill in DataBindingUtil.getDefaultComponent() and pass through to the deprecated
 * overloads, which give the layout id to ViewDataBinding.inflateInternal. The bind methods do the
 * same for a view tree that already exists. The concrete subclass fills every field once in its
 * constructor, and the fields are final, so the references never change after that.
 */
package com.brirafen.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirafen.main.R;

/**
 * Courier centre: account lines, the dispatch and collection entries, and one tile per box size (free count, price, lease count, full overlay).
 */
public abstract class MainActivityCourierPersonalCenterBinding extends ViewDataBinding {
  /**
   * Each of the four sizes (small, middle, big, large) repeats the same set of views: a
   * FrameLayout, an ImageView, a LinearLayout, a RelativeLayout and three TextViews. A change to
   * one tile therefore usually needs the same change in all four.
   */
  @NonNull
  public final FrameLayout flBig;

  @NonNull
  public final FrameLayout flLarge;

  @NonNull
  public final FrameLayout flMiddle;

  @NonNull
  public final FrameLayout flSmall;

  @NonNull
  public final ImageView imgBig;

  @NonNull
  public final ImageView imgLarge;

  @NonNull
  public final ImageView imgMiddle;

  @NonNull
  public final ImageView imgSmall;

  @NonNull
  public final LinearLayout llBigLease;

  @NonNull
  public final LinearLayout llLargeLease;

  @NonNull
  public final LinearLayout llMiddleLease;

  @NonNull
  public final LinearLayout llSmallLease;

  @NonNull
  public final RelativeLayout rlBigBox;

  @NonNull
  public final RelativeLayout rlLargeBox;

  @NonNull
  public final RelativeLayout rlMiddleBox;

  @NonNull
  public final RelativeLayout rlSmallBox;

  @NonNull
  public final TextView tvBigAllRemain;

  @NonNull
  public final TextView tvBigLeaseNum;

  @NonNull
  public final TextView tvBigPrice;

  @NonNull
  public final TextView tvCollectionList;

  @NonNull
  public final TextView tvCourierCompany;

  @NonNull
  public final TextView tvCourierMobile;

  @NonNull
  public final TextView tvCourierName;

  @NonNull
  public final TextView tvCourierPrice;

  @NonNull
  public final TextView tvDispatchList;

  @NonNull
  public final TextView tvLargeAllRemain;

  @NonNull
  public final TextView tvLargeLeaseNum;

  @NonNull
  public final TextView tvLargePrice;

  @NonNull
  public final TextView tvMiddleAllRemain;

  @NonNull
  public final TextView tvMiddleLeaseNum;

  @NonNull
  public final TextView tvMiddlePrice;

  @NonNull
  public final TextView tvSmallAllRemain;

  @NonNull
  public final TextView tvSmallLeaseNum;

  @NonNull
  public final TextView tvSmallPrice;

  /**
   * Parameters arrive in alphabetical order of field name, not in layout order. Subclasses must
   * pass each view in exactly this position, because swapping two views of the same type, such as
   * two TextViews, still compiles but sends text to the wrong view. _localFieldCount tells the
   * base class how many observable fields it tracks.
   */
  protected MainActivityCourierPersonalCenterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flBig, FrameLayout flLarge, FrameLayout flMiddle,
      FrameLayout flSmall, ImageView imgBig, ImageView imgLarge, ImageView imgMiddle,
      ImageView imgSmall, LinearLayout llBigLease, LinearLayout llLargeLease,
      LinearLayout llMiddleLease, LinearLayout llSmallLease, RelativeLayout rlBigBox,
      RelativeLayout rlLargeBox, RelativeLayout rlMiddleBox, RelativeLayout rlSmallBox,
      TextView tvBigAllRemain, TextView tvBigLeaseNum, TextView tvBigPrice,
      TextView tvCollectionList, TextView tvCourierCompany, TextView tvCourierMobile,
      TextView tvCourierName, TextView tvCourierPrice, TextView tvDispatchList,
      TextView tvLargeAllRemain, TextView tvLargeLeaseNum, TextView tvLargePrice,
      TextView tvMiddleAllRemain, TextView tvMiddleLeaseNum, TextView tvMiddlePrice,
      TextView tvSmallAllRemain, TextView tvSmallLeaseNum, TextView tvSmallPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flBig = flBig;
    this.flLarge = flLarge;
    this.flMiddle = flMiddle;
    this.flSmall = flSmall;
    this.imgBig = imgBig;
    this.imgLarge = imgLarge;
    this.imgMiddle = imgMiddle;
    this.imgSmall = imgSmall;
    this.llBigLease = llBigLease;
    this.llLargeLease = llLargeLease;
    this.llMiddleLease = llMiddleLease;
    this.llSmallLease = llSmallLease;
    this.rlBigBox = rlBigBox;
    this.rlLargeBox = rlLargeBox;
    this.rlMiddleBox = rlMiddleBox;
    this.rlSmallBox = rlSmallBox;
    this.tvBigAllRemain = tvBigAllRemain;
    this.tvBigLeaseNum = tvBigLeaseNum;
    this.tvBigPrice = tvBigPrice;
    this.tvCollectionList = tvCollectionList;
    this.tvCourierCompany = tvCourierCompany;
    this.tvCourierMobile = tvCourierMobile;
    this.tvCourierName = tvCourierName;
    this.tvCourierPrice = tvCourierPrice;
    this.tvDispatchList = tvDispatchList;
    this.tvLargeAllRemain = tvLargeAllRemain;
    this.tvLargeLeaseNum = tvLargeLeaseNum;
    this.tvLargePrice = tvLargePrice;
    this.tvMiddleAllRemain = tvMiddleAllRemain;
    this.tvMiddleLeaseNum = tvMiddleLeaseNum;
    this.tvMiddlePrice = tvMiddlePrice;
    this.tvSmallAllRemain = tvSmallAllRemain;
    this.tvSmallLeaseNum = tvSmallLeaseNum;
    this.tvSmallPrice = tvSmallPrice;
  }

  @NonNull
  public static MainActivityCourierPersonalCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates with the default binding component. Passing a parent with attachToRoot false
    // applies that parent's layout params without adding the view to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainActivityCourierPersonalCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.main_activity_courier_personal_center and returns the
    // binding for that tree, typed as this abstract class.
    return ViewDataBinding.<MainActivityCourierPersonalCenterBinding>inflateInternal(inflater, R.layout.main_activity_courier_personal_center, root, attachToRoot, component);
  }

  @NonNull
  public static MainActivityCourierPersonalCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout_ attributes on the XML root are dropped until the
    // view is added to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainActivityCourierPersonalCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false for attach make this the parentless counterpart of the four-argument
    // overload.
    return ViewDataBinding.<MainActivityCourierPersonalCenterBinding>inflateInternal(inflater, R.layout.main_activity_courier_personal_center, null, false, component);
  }

  public static MainActivityCourierPersonalCenterBinding bind(@NonNull View view) {
    // Attaches to a tree that was inflated from this layout by other means, again using the
    // default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainActivityCourierPersonalCenterBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding for this layout id, and the cast narrows it to this type,
    // so the view passed in must be the root of this layout.
    return (MainActivityCourierPersonalCenterBinding)bind(component, view, R.layout.main_activity_courier_personal_center);
  }
}
