/*
 * Maps layout resource ids, view tags and BR ids to this module's two activity bindings.
 * getDataBinder turns the incoming layout id into a local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag against the expected tag string, and
 * constructs the matching Impl. Layouts it does not know yield null. getLayoutId does the reverse
 * lookup from tag to layout id, convertBrIdToString reads InnerBrLookup, and collectDependencies
 * lists the mappers of the other modules.
 */
package com.brirafen.minibox;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brirafen.minibox.databinding.ActivityMainCameraMenuBindingImpl;
import com.brirafen.minibox.databinding.ActivityMainMenuBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
   * only mean the layout is not one of this module's.
   */
  private static final int LAYOUT_ACTIVITYMAINCAMERAMENU = 1;

  private static final int LAYOUT_ACTIVITYMAINMENU = 2;

  /**
   * The capacity of 2 matches the two layouts registered in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main_camera_menu, LAYOUT_ACTIVITYMAINCAMERAMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main_menu, LAYOUT_ACTIVITYMAINMENU);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.activity_main_menu yields 2 and selects the second case, while any
    // layout from another module yields 0 and ends at return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout without a tag is an error here, not a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAINCAMERAMENU: {
          // The tag must equal this exact string; any other non-null tag throws
          // IllegalArgumentException instead of returning null.
          if ("layout/activity_main_camera_menu_0".equals(tag)) {
            return new ActivityMainCameraMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main_camera_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAINMENU: {
          if ("layout/activity_main_menu_0".equals(tag)) {
            return new ActivityMainMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main_menu is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts that are not in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array has no first view to inspect, so the method returns null before any
    // lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout this overload only checks that the first view has a tag, and it returns
    // null in every case.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value an unknown tag gives.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/activity_main_menu_0" yields R.layout.activity_main_menu, and an
    // unregistered tag finds no entry and gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry, such as 31.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 6 matches the six mappers added below, and the list keeps them in the order
    // they are added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.brirafen.admin.DataBinderMapperImpl());
    result.add(new com.brirafen.basiclib.DataBinderMapperImpl());
    result.add(new com.brirafen.deposit.DataBinderMapperImpl());
    result.add(new com.brirafen.mail.DataBinderMapperImpl());
    result.add(new com.brirafen.main.DataBinderMapperImpl());
    return result;
  }

  /**
   * Held in a nested class so that the static block runs only on the first use of sKeys, as Java
   * class initialization does.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(31);

    static {
      sKeys.put(1, "LoginModel");
      sKeys.put(0, "_all");
      sKeys.put(2, "boxCount");
      sKeys.put(3, "boxMatchCount");
      sKeys.put(4, "boxStatus");
      sKeys.put(5, "boxStatusInfo");
      sKeys.put(6, "boxTypeStr");
      sKeys.put(7, "collectionBindingCodeModel");
      sKeys.put(8, "compileInfo");
      sKeys.put(9, "compileSelected");
      sKeys.put(10, "compileStatus");
      sKeys.put(11, "compileStatusColor");
      sKeys.put(12, "compileStatusDesc");
      sKeys.put(13, "courierLoginModel");
      sKeys.put(14, "deskBoxNo");
      sKeys.put(15, "deskConfig");
      sKeys.put(16, "deskFactoryInfo");
      sKeys.put(17, "deskInstallInfo");
      sKeys.put(18, "deskNo");
      sKeys.put(19, "deviceDebugModel");
      sKeys.put(20, "failure");
      sKeys.put(21, "itemClick");
      sKeys.put(22, "itemLongClick");
      sKeys.put(23, "locked");
      sKeys.put(24, "occupy");
      sKeys.put(25, "open");
      sKeys.put(26, "phoneNumberValid");
      sKeys.put(27, "sendCodeEnable");
      sKeys.put(28, "systemSetModel");
      sKeys.put(29, "verCodeEnable");
      sKeys.put(30, "viewModel");
    }
  }

  /**
   * Keys are the exact tag strings that getDataBinder compares against, and values are the
   * matching R.layout ids.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/activity_main_camera_menu_0", com.brirafen.minibox.R.layout.activity_main_camera_menu);
      sKeys.put("layout/activity_main_menu_0", com.brirafen.minibox.R.layout.activity_main_menu);
    }
  }
}
