/*
 * Maps layout resource ids and view tags to binding classes for ten deposit screens, each built in
 * a default layout and a 1280x1024 variant. getDataBinder turns the resource id into a local index
 * from 1 to 10 through INTERNAL_LAYOUT_ID_LOOKUP, then reads the root view's tag to choose between
 * the two variant classes. getLayoutId goes the other way, from a tag string to a resource id,
 * through InnerLayoutIdLookup, and convertBrIdToString turns a property id into its name through
 * InnerBrLookup. collectDependencies hands back two further mappers. All tables are static, filled
 * once in static initializers and afterwards only read.
 */
package com.brirafen.deposit;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brirafen.deposit.databinding.DepositFragmentConfirmPutBinding1280x1024Impl;
import com.brirafen.deposit.databinding.DepositFragmentConfirmPutBindingImpl;
import com.brirafen.deposit.databinding.DepositFragmentLoginBinding1280x1024Impl;
import com.brirafen.deposit.databinding.DepositFragmentLoginBindingImpl;
import com.brirafen.deposit.databinding.DepositFragmentOverduePayBinding1280x1024Impl;
import com.brirafen.deposit.databinding.DepositFragmentOverduePayBindingImpl;
import com.brirafen.deposit.databinding.DepositFragmentPayBinding1280x1024Impl;
import com.brirafen.deposit.databinding.DepositFragmentPayBindingImpl;
import com.brirafen.deposit.databinding.DepositFragmentPickupBinding1280x1024Impl;
import com.brirafen.deposit.databinding.DepositFragmentPickupBindingImpl;
import com.brirafen.deposit.databinding.DepositFragmentPickupOpenBoxBinding1280x1024Impl;
import com.brirafen.deposit.databinding.DepositFragmentPickupOpenBoxBindingImpl;
import com.brirafen.deposit.databinding.DepositFragmentProtocolBinding1280x1024Impl;
import com.brirafen.deposit.databinding.DepositFragmentProtocolBindingImpl;
import com.brirafen.deposit.databinding.DepositFragmentSelectBoxBinding1280x1024Impl;
import com.brirafen.deposit.databinding.DepositFragmentSelectBoxBindingImpl;
import com.brirafen.deposit.databinding.DepositFragmentUserPickupProblemBinding1280x1024Impl;
import com.brirafen.deposit.databinding.DepositFragmentUserPickupProblemBindingImpl;
import com.brirafen.deposit.databinding.DepositHomeFragmentBinding1280x1024Impl;
import com.brirafen.deposit.databinding.DepositHomeFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices run from 1 to 10 and label the switch cases in getDataBinder; 0 is kept free
   * because SparseIntArray.get returns 0 for a missing key, so any nonzero result means a layout
   * this mapper knows.
   */
  private static final int LAYOUT_DEPOSITFRAGMENTCONFIRMPUT = 1;

  private static final int LAYOUT_DEPOSITFRAGMENTLOGIN = 2;

  private static final int LAYOUT_DEPOSITFRAGMENTOVERDUEPAY = 3;

  private static final int LAYOUT_DEPOSITFRAGMENTPAY = 4;

  private static final int LAYOUT_DEPOSITFRAGMENTPICKUP = 5;

  private static final int LAYOUT_DEPOSITFRAGMENTPICKUPOPENBOX = 6;

  private static final int LAYOUT_DEPOSITFRAGMENTPROTOCOL = 7;

  private static final int LAYOUT_DEPOSITFRAGMENTSELECTBOX = 8;

  private static final int LAYOUT_DEPOSITFRAGMENTUSERPICKUPPROBLEM = 9;

  private static final int LAYOUT_DEPOSITHOMEFRAGMENT = 10;

  /**
   * Keyed by R.layout id with the local index as value; the initial capacity of 10 matches the ten
   * entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.deposit_fragment_confirm_put, LAYOUT_DEPOSITFRAGMENTCONFIRMPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.deposit_fragment_login, LAYOUT_DEPOSITFRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.deposit_fragment_overdue_pay, LAYOUT_DEPOSITFRAGMENTOVERDUEPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.deposit_fragment_pay, LAYOUT_DEPOSITFRAGMENTPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.deposit_fragment_pickup, LAYOUT_DEPOSITFRAGMENTPICKUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.deposit_fragment_pickup_open_box, LAYOUT_DEPOSITFRAGMENTPICKUPOPENBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.deposit_fragment_protocol, LAYOUT_DEPOSITFRAGMENTPROTOCOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.deposit_fragment_select_box, LAYOUT_DEPOSITFRAGMENTSELECTBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.deposit_fragment_user_pickup_problem, LAYOUT_DEPOSITFRAGMENTUSERPICKUPPROBLEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.deposit_home_fragment, LAYOUT_DEPOSITHOMEFRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id not registered here, such as a layout from another module, yields 0, skips the block
    // and ends at the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag read here is the view's general tag, not a keyed one, and names both the resource
      // folder and the layout; without it the variant cannot be chosen, so the method throws
      // instead of guessing.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case tests the 1280x1024 tag and the default tag; the order of the two tests does not
      // change the result because a tag can equal at most one of the strings.
      switch(localizedLayoutId) {
        case  LAYOUT_DEPOSITFRAGMENTCONFIRMPUT: {
          // A tag of "layout-1280x1024/deposit_fragment_confirm_put_0" selects the 1280x1024
          // class, while "layout/deposit_fragment_confirm_put_0" falls through to the default
          // class on the next test.
          if ("layout-1280x1024/deposit_fragment_confirm_put_0".equals(tag)) {
            return new DepositFragmentConfirmPutBinding1280x1024Impl(component, view);
          }
          if ("layout/deposit_fragment_confirm_put_0".equals(tag)) {
            return new DepositFragmentConfirmPutBindingImpl(component, view);
          }
          // A tag naming neither variant, for instance the tag of a different layout on a view
          // passed with this id, throws rather than building a binding that does not fit the view.
          throw new IllegalArgumentException("The tag for deposit_fragment_confirm_put is invalid. Received: " + tag);
        }
        // Login tests the default tag first, unlike most cases, with the same outcome for any tag.
        case  LAYOUT_DEPOSITFRAGMENTLOGIN: {
          if ("layout/deposit_fragment_login_0".equals(tag)) {
            return new DepositFragmentLoginBindingImpl(component, view);
          }
          if ("layout-1280x1024/deposit_fragment_login_0".equals(tag)) {
            return new DepositFragmentLoginBinding1280x1024Impl(component, view);
          }
          throw new IllegalArgumentException("The tag for deposit_fragment_login is invalid. Received: " + tag);
        }
        case  LAYOUT_DEPOSITFRAGMENTOVERDUEPAY: {
          if ("layout-1280x1024/deposit_fragment_overdue_pay_0".equals(tag)) {
            return new DepositFragmentOverduePayBinding1280x1024Impl(component, view);
          }
          if ("layout/deposit_fragment_overdue_pay_0".equals(tag)) {
            return new DepositFragmentOverduePayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for deposit_fragment_overdue_pay is invalid. Received: " + tag);
        }
        case  LAYOUT_DEPOSITFRAGMENTPAY: {
          if ("layout/deposit_fragment_pay_0".equals(tag)) {
            return new DepositFragmentPayBindingImpl(component, view);
          }
          if ("layout-1280x1024/deposit_fragment_pay_0".equals(tag)) {
            return new DepositFragmentPayBinding1280x1024Impl(component, view);
          }
          throw new IllegalArgumentException("The tag for deposit_fragment_pay is invalid. Received: " + tag);
        }
        case  LAYOUT_DEPOSITFRAGMENTPICKUP: {
          if ("layout-1280x1024/deposit_fragment_pickup_0".equals(tag)) {
            return new DepositFragmentPickupBinding1280x1024Impl(component, view);
          }
          if ("layout/deposit_fragment_pickup_0".equals(tag)) {
            return new DepositFragmentPickupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for deposit_fragment_pickup is invalid. Received: " + tag);
        }
        case  LAYOUT_DEPOSITFRAGMENTPICKUPOPENBOX: {
          if ("layout-1280x1024/deposit_fragment_pickup_open_box_0".equals(tag)) {
            return new DepositFragmentPickupOpenBoxBinding1280x1024Impl(component, view);
          }
          if ("layout/deposit_fragment_pickup_open_box_0".equals(tag)) {
            return new DepositFragmentPickupOpenBoxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for deposit_fragment_pickup_open_box is invalid. Received: " + tag);
        }
        case  LAYOUT_DEPOSITFRAGMENTPROTOCOL: {
          if ("layout-1280x1024/deposit_fragment_protocol_0".equals(tag)) {
            return new DepositFragmentProtocolBinding1280x1024Impl(component, view);
          }
          if ("layout/deposit_fragment_protocol_0".equals(tag)) {
            return new DepositFragmentProtocolBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for deposit_fragment_protocol is invalid. Received: " + tag);
        }
        case  LAYOUT_DEPOSITFRAGMENTSELECTBOX: {
          if ("layout-1280x1024/deposit_fragment_select_box_0".equals(tag)) {
            return new DepositFragmentSelectBoxBinding1280x1024Impl(component, view);
          }
          if ("layout/deposit_fragment_select_box_0".equals(tag)) {
            return new DepositFragmentSelectBoxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for deposit_fragment_select_box is invalid. Received: " + tag);
        }
        case  LAYOUT_DEPOSITFRAGMENTUSERPICKUPPROBLEM: {
          if ("layout-1280x1024/deposit_fragment_user_pickup_problem_0".equals(tag)) {
            return new DepositFragmentUserPickupProblemBinding1280x1024Impl(component, view);
          }
          if ("layout/deposit_fragment_user_pickup_problem_0".equals(tag)) {
            return new DepositFragmentUserPickupProblemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for deposit_fragment_user_pickup_problem is invalid. Received: " + tag);
        }
        case  LAYOUT_DEPOSITHOMEFRAGMENT: {
          if ("layout-1280x1024/deposit_home_fragment_0".equals(tag)) {
            return new DepositHomeFragmentBinding1280x1024Impl(component, view);
          }
          if ("layout/deposit_home_fragment_0".equals(tag)) {
            return new DepositHomeFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for deposit_home_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller that this mapper has no binding for the given layout id.
    return null;
  }

  /**
   * Overload for layouts with several root views: none of the ten layouts gets a binding here, so
   * it returns null in every case once the tag check has passed.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns early, before views[0] could be read and fail.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      // As in the single-view overload, a known layout whose first view has no tag throws instead
      // of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag test in getDataBinder: both tags of a screen lead to one resource id, so
   * both confirm_put tags give R.layout.deposit_fragment_confirm_put, and a null or unknown tag
   * gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for a missing key, and unboxing that null for the int return would
    // throw, hence the check before returning.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Converts a property id to its name using only InnerBrLookup, not the BR class.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key, so any id outside 0 to 5 comes back as null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds fresh mapper instances on each call; the capacity of 2 matches the two entries added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Mapper from the androidx data binding base adapters library, listed alongside the basiclib
    // module's own mapper on the next line.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.brirafen.basiclib.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the names for six property ids, 0 to 5, filled once when the class is first used.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      // Keys are not inserted in ascending order, which is harmless because SparseArray keeps its
      // keys sorted whatever the put order.
      sKeys.put(1, "LoginModel");
      sKeys.put(0, "_all");
      sKeys.put(2, "phoneNumberValid");
      sKeys.put(3, "sendCodeEnable");
      sKeys.put(4, "verCodeEnable");
      sKeys.put(5, "viewModel");
    }
  }

  /**
   * Holds twenty entries, two tags per screen; the requested capacity of 20 rounds up to a table
   * of 32 with a resize threshold of 24, so filling it causes no resize.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(20);

    static {
      // Tags follow the pattern resource folder, a slash, the layout name and "_0"; both the
      // default and the 1280x1024 folder map to the same R.layout id because they are one resource
      // with different qualifiers.
      sKeys.put("layout-1280x1024/deposit_fragment_confirm_put_0", com.brirafen.deposit.R.layout.deposit_fragment_confirm_put);
      sKeys.put("layout/deposit_fragment_confirm_put_0", com.brirafen.deposit.R.layout.deposit_fragment_confirm_put);
      sKeys.put("layout/deposit_fragment_login_0", com.brirafen.deposit.R.layout.deposit_fragment_login);
      sKeys.put("layout-1280x1024/deposit_fragment_login_0", com.brirafen.deposit.R.layout.deposit_fragment_login);
      sKeys.put("layout-1280x1024/deposit_fragment_overdue_pay_0", com.brirafen.deposit.R.layout.deposit_fragment_overdue_pay);
      sKeys.put("layout/deposit_fragment_overdue_pay_0", com.brirafen.deposit.R.layout.deposit_fragment_overdue_pay);
      sKeys.put("layout/deposit_fragment_pay_0", com.brirafen.deposit.R.layout.deposit_fragment_pay);
      sKeys.put("layout-1280x1024/deposit_fragment_pay_0", com.brirafen.deposit.R.layout.deposit_fragment_pay);
      sKeys.put("layout-1280x1024/deposit_fragment_pickup_0", com.brirafen.deposit.R.layout.deposit_fragment_pickup);
      sKeys.put("layout/deposit_fragment_pickup_0", com.brirafen.deposit.R.layout.deposit_fragment_pickup);
      sKeys.put("layout-1280x1024/deposit_fragment_pickup_open_box_0", com.brirafen.deposit.R.layout.deposit_fragment_pickup_open_box);
      sKeys.put("layout/deposit_fragment_pickup_open_box_0", com.brirafen.deposit.R.layout.deposit_fragment_pickup_open_box);
      sKeys.put("layout-1280x1024/deposit_fragment_protocol_0", com.brirafen.deposit.R.layout.deposit_fragment_protocol);
      sKeys.put("layout/deposit_fragment_protocol_0", com.brirafen.deposit.R.layout.deposit_fragment_protocol);
      sKeys.put("layout-1280x1024/deposit_fragment_select_box_0", com.brirafen.deposit.R.layout.deposit_fragment_select_box);
      sKeys.put("layout/deposit_fragment_select_box_0", com.brirafen.deposit.R.layout.deposit_fragment_select_box);
      sKeys.put("layout-1280x1024/deposit_fragment_user_pickup_problem_0", com.brirafen.deposit.R.layout.deposit_fragment_user_pickup_problem);
      sKeys.put("layout/deposit_fragment_user_pickup_problem_0", com.brirafen.deposit.R.layout.deposit_fragment_user_pickup_problem);
      sKeys.put("layout-1280x1024/deposit_home_fragment_0", com.brirafen.deposit.R.layout.deposit_home_fragment);
      sKeys.put("layout/deposit_home_fragment_0", com.brirafen.deposit.R.layout.deposit_home_fragment);
    }
  }
}
