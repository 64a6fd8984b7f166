/*
 * Declares the abstract data-binding type for the admin_activity_device_debug layout. It holds
 * non-null references to the layout's buttons, text views, edit text and containers, plus one
 * bindable DeviceDebugModel variable. A subclass fills the view fields through the protected
 * constructor and implements setDeviceDebugModel. The static inflate overloads build a new view
 * tree from the layout, and bind wraps a view tree already inflated from it. Overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent() to the deprecated overloads that
 * take one.
 */
package com.brirafen.admin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brirafen.admin.R;
import com.brirafen.admin.model.DeviceDebugModel;

public abstract class AdminActivityDeviceDebugBinding extends ViewDataBinding {
  @NonNull
  public final Button btnBoard;

  /**
   * Typed as plain View rather than Button, as are llBtl and llBtlNum, so callers get only View
   * methods unless they cast.
   */
  @NonNull
  public final View btnBoardNum;

  @NonNull
  public final Button btnCamera;

  @NonNull
  public final Button btnLightTest;

  @NonNull
  public final Button btnScanner;

  @NonNull
  public final TextView debugHint;

  @NonNull
  public final EditText etBaudRate2;

  @NonNull
  public final LinearLayout llBoardSerialPort;

  @NonNull
  public final LinearLayout llBoardSerialPort0;

  @NonNull
  public final View llBtl;

  @NonNull
  public final LinearLayout llBtl2;

  @NonNull
  public final View llBtlNum;

  @NonNull
  public final LinearLayout llScannerSerialPort;

  @NonNull
  public final TextView tvDeskNum;

  @NonNull
  public final TextView tvDeviceDebugTip;

  @NonNull
  public final TextView tvOtherTest;

  @NonNull
  public final TextView tvScannerDebugTip;

  @NonNull
  public final TextView tvSelectBoardSerialPort;

  @NonNull
  public final TextView tvSelectBoardSerialPort0;

  @NonNull
  public final TextView tvSelectScannerSerialPort;

  /**
   * Stays null until setDeviceDebugModel runs. Subclass setters write it directly, which is why it
   * is protected rather than private.
   */
  @Bindable
  protected DeviceDebugModel mDeviceDebugModel;

  /**
   * _localFieldCount is passed to ViewDataBinding as the number of observable slots the subclass
   * may register listeners on. The 1280x1024 implementation passes 5, one for each ObservableField
   * it watches. The view arguments arrive already cast by the subclass, in the order they are
   * assigned below.
   */
  protected AdminActivityDeviceDebugBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnBoard, View btnBoardNum, Button btnCamera,
      Button btnLightTest, Button btnScanner, TextView debugHint, EditText etBaudRate2,
      LinearLayout llBoardSerialPort, LinearLayout llBoardSerialPort0, View llBtl,
      LinearLayout llBtl2, View llBtlNum, LinearLayout llScannerSerialPort, TextView tvDeskNum,
      TextView tvDeviceDebugTip, TextView tvOtherTest, TextView tvScannerDebugTip,
      TextView tvSelectBoardSerialPort, TextView tvSelectBoardSerialPort0,
      TextView tvSelectScannerSerialPort) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBoard = btnBoard;
    this.btnBoardNum = btnBoardNum;
    this.btnCamera = btnCamera;
    this.btnLightTest = btnLightTest;
    this.btnScanner = btnScanner;
    this.debugHint = debugHint;
    this.etBaudRate2 = etBaudRate2;
    this.llBoardSerialPort = llBoardSerialPort;
    this.llBoardSerialPort0 = llBoardSerialPort0;
    this.llBtl = llBtl;
    this.llBtl2 = llBtl2;
    this.llBtlNum = llBtlNum;
    this.llScannerSerialPort = llScannerSerialPort;
    this.tvDeskNum = tvDeskNum;
    this.tvDeviceDebugTip = tvDeviceDebugTip;
    this.tvOtherTest = tvOtherTest;
    this.tvScannerDebugTip = tvScannerDebugTip;
    this.tvSelectBoardSerialPort = tvSelectBoardSerialPort;
    this.tvSelectBoardSerialPort0 = tvSelectBoardSerialPort0;
    this.tvSelectScannerSerialPort = tvSelectScannerSerialPort;
  }

  /**
   * Implementations store the model and schedule a rebind. Passing null is allowed, and the bound
   * views then receive null text.
   */
  public abstract void setDeviceDebugModel(@Nullable DeviceDebugModel deviceDebugModel);

  @Nullable
  public DeviceDebugModel getDeviceDebugModel() {
    // Returns whatever the last setDeviceDebugModel call stored, with no copy, or null if none was
    // set.
    return mDeviceDebugModel;
  }

  @NonNull
  public static AdminActivityDeviceDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root. With false, root only supplies
    // layout parameters and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdminActivityDeviceDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.admin_activity_device_debug and returns the binding type chosen for the
    // current configuration; the result is cast to this abstract type.
    return ViewDataBinding.<AdminActivityDeviceDebugBinding>inflateInternal(inflater, R.layout.admin_activity_device_debug, root, attachToRoot, component);
  }

  @NonNull
  public static AdminActivityDeviceDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdminActivityDeviceDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add binding.getRoot() to a
    // view hierarchy itself.
    return ViewDataBinding.<AdminActivityDeviceDebugBinding>inflateInternal(inflater, R.layout.admin_activity_device_debug, null, false, component);
  }

  public static AdminActivityDeviceDebugBinding bind(@NonNull View view) {
    // Expects view to be the root of a tree inflated from this same layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdminActivityDeviceDebugBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for view against this layout id and casts it to this type.
    return (AdminActivityDeviceDebugBinding)bind(component, view, R.layout.admin_activity_device_debug);
  }
}
