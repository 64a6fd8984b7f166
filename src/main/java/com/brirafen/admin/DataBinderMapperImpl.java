/*
 * Turns a layout resource id and the tag on an inflated root view into the binding object for this
 * module's layouts, and maps tags back to layout ids and BR ids to property names. A static block
 * fills INTERNAL_LAYOUT_ID_LOOKUP once, mapping each R.layout id to a local code from 1 to 26.
 * getDataBinder looks a layout id up in that table, reads the root view's tag and, inside the case
 * for that code, compares the tag with fixed strings to pick either the default binding class or
 * its 1280x1024 variant. getLayoutId and convertBrIdToString read two nested static tables, and
 * collectDependencies supplies two further mappers for ids this class does not hold. All shared
 * state is static, filled during class initialization and only read afterwards.
 */
package com.brirafen.admin;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brirafen.admin.databinding.AdminActivityBackMainBinding1280x1024Impl;
import com.brirafen.admin.databinding.AdminActivityBackMainBindingImpl;
import com.brirafen.admin.databinding.AdminActivityBoxStatusBinding1280x1024Impl;
import com.brirafen.admin.databinding.AdminActivityBoxStatusBindingImpl;
import com.brirafen.admin.databinding.AdminActivityCameraTestBinding1280x1024Impl;
import com.brirafen.admin.databinding.AdminActivityCameraTestBindingImpl;
import com.brirafen.admin.databinding.AdminActivityCameraTwoTestBinding1280x1024Impl;
import com.brirafen.admin.databinding.AdminActivityCameraTwoTestBindingImpl;
import com.brirafen.admin.databinding.AdminActivityCompileCommonBinding1280x1024Impl;
import com.brirafen.admin.databinding.AdminActivityCompileCommonBindingImpl;
import com.brirafen.admin.databinding.AdminActivityCompileFactoryBinding1280x1024Impl;
import com.brirafen.admin.databinding.AdminActivityCompileFactoryBindingImpl;
import com.brirafen.admin.databinding.AdminActivityCompileInstallBinding1280x1024Impl;
import com.brirafen.admin.databinding.AdminActivityCompileInstallBindingImpl;
import com.brirafen.admin.databinding.AdminActivityCompileLoginBinding1280x1024Impl;
import com.brirafen.admin.databinding.AdminActivityCompileLoginBindingImpl;
import com.brirafen.admin.databinding.AdminActivityCompileTypeSelectBinding1280x1024Impl;
import com.brirafen.admin.databinding.AdminActivityCompileTypeSelectBindingImpl;
import com.brirafen.admin.databinding.AdminActivityDeskConfigBindingImpl;
import com.brirafen.admin.databinding.AdminActivityDeviceDebugBinding1280x1024Impl;
import com.brirafen.admin.databinding.AdminActivityDeviceDebugBindingImpl;
import com.brirafen.admin.databinding.AdminActivityDeviceTypeSelectBinding1280x1024Impl;
import com.brirafen.admin.databinding.AdminActivityDeviceTypeSelectBindingImpl;
import com.brirafen.admin.databinding.AdminActivityLightDebugBinding1280x1024Impl;
import com.brirafen.admin.databinding.AdminActivityLightDebugBindingImpl;
import com.brirafen.admin.databinding.AdminActivityScannerDebugBinding1280x1024Impl;
import com.brirafen.admin.databinding.AdminActivityScannerDebugBindingImpl;
import com.brirafen.admin.databinding.AdminActivityStatusEditBinding1280x1024Impl;
import com.brirafen.admin.databinding.AdminActivityStatusEditBindingImpl;
import com.brirafen.admin.databinding.AdminActivitySystemSetBinding1280x1024Impl;
import com.brirafen.admin.databinding.AdminActivitySystemSetBindingImpl;
import com.brirafen.admin.databinding.AdminFragmentBoardDebugBindingImpl;
import com.brirafen.admin.databinding.AdminFragmentBoxManualMatchBindingImpl;
import com.brirafen.admin.databinding.AdminFragmentBoxMatchBindingImpl;
import com.brirafen.admin.databinding.AdminFragmentIdentificationCardBinding1280x1024Impl;
import com.brirafen.admin.databinding.AdminFragmentIdentificationCardBindingImpl;
import com.brirafen.admin.databinding.AdminItemBoxStatusBinding1280x1024Impl;
import com.brirafen.admin.databinding.AdminItemBoxStatusBindingImpl;
import com.brirafen.admin.databinding.AdminItemCompileFactoryBinding1280x1024Impl;
import com.brirafen.admin.databinding.AdminItemCompileFactoryBindingImpl;
import com.brirafen.admin.databinding.AdminItemCompileInstallBinding1280x1024Impl;
import com.brirafen.admin.databinding.AdminItemCompileInstallBindingImpl;
import com.brirafen.admin.databinding.AdminItemDeskConfigBindingImpl;
import com.brirafen.admin.databinding.AdminItemLightDeskBinding1280x1024Impl;
import com.brirafen.admin.databinding.AdminItemLightDeskBindingImpl;
import com.brirafen.admin.databinding.AdminItemLightTimeBinding1280x1024Impl;
import com.brirafen.admin.databinding.AdminItemLightTimeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Instances carry no fields of their own, so every instance reads the same static tables and gives
 * the same answers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The local codes start at 1 rather than 0 because SparseIntArray.get returns 0 for a missing
   * key. The check localizedLayoutId > 0 in getDataBinder relies on 0 meaning "not one of this
   * module's layouts", so none of these constants may be 0. Each value must also match exactly one
   * put call in the static block below and one case label in the switch.
   */
  private static final int LAYOUT_ADMINACTIVITYBACKMAIN = 1;

  private static final int LAYOUT_ADMINACTIVITYBOXSTATUS = 2;

  private static final int LAYOUT_ADMINACTIVITYCAMERATEST = 3;

  private static final int LAYOUT_ADMINACTIVITYCAMERATWOTEST = 4;

  private static final int LAYOUT_ADMINACTIVITYCOMPILECOMMON = 5;

  private static final int LAYOUT_ADMINACTIVITYCOMPILEFACTORY = 6;

  private static final int LAYOUT_ADMINACTIVITYCOMPILEINSTALL = 7;

  private static final int LAYOUT_ADMINACTIVITYCOMPILELOGIN = 8;

  private static final int LAYOUT_ADMINACTIVITYCOMPILETYPESELECT = 9;

  private static final int LAYOUT_ADMINACTIVITYDESKCONFIG = 10;

  private static final int LAYOUT_ADMINACTIVITYDEVICEDEBUG = 11;

  private static final int LAYOUT_ADMINACTIVITYDEVICETYPESELECT = 12;

  private static final int LAYOUT_ADMINACTIVITYLIGHTDEBUG = 13;

  private static final int LAYOUT_ADMINACTIVITYSCANNERDEBUG = 14;

  private static final int LAYOUT_ADMINACTIVITYSTATUSEDIT = 15;

  private static final int LAYOUT_ADMINACTIVITYSYSTEMSET = 16;

  private static final int LAYOUT_ADMINFRAGMENTBOARDDEBUG = 17;

  private static final int LAYOUT_ADMINFRAGMENTBOXMANUALMATCH = 18;

  private static final int LAYOUT_ADMINFRAGMENTBOXMATCH = 19;

  private static final int LAYOUT_ADMINFRAGMENTIDENTIFICATIONCARD = 20;

  private static final int LAYOUT_ADMINITEMBOXSTATUS = 21;

  private static final int LAYOUT_ADMINITEMCOMPILEFACTORY = 22;

  private static final int LAYOUT_ADMINITEMCOMPILEINSTALL = 23;

  private static final int LAYOUT_ADMINITEMDESKCONFIG = 24;

  private static final int LAYOUT_ADMINITEMLIGHTDESK = 25;

  private static final int LAYOUT_ADMINITEMLIGHTTIME = 26;

  /**
   * Keys are R.layout ids and values are the local codes above. The initial capacity of 26 equals
   * the number of put calls, one for each layout constant.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(26);

  static {
    // This block runs once, when the class is initialized, so the table is complete before the
    // first getDataBinder call can read it. A layout added to the module needs a new constant, a
    // put here and a case in the switch, or getDataBinder returns null for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.admin_activity_back_main, LAYOUT_ADMINACTIVITYBACKMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.admin_activity_box_status, LAYOUT_ADMINACTIVITYBOXSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.admin_activity_camera_test, LAYOUT_ADMINACTIVITYCAMERATEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.admin_activity_camera_two_test, LAYOUT_ADMINACTIVITYCAMERATWOTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.admin_activity_compile_common, LAYOUT_ADMINACTIVITYCOMPILECOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.admin_activity_compile_factory, LAYOUT_ADMINACTIVITYCOMPILEFACTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.admin_activity_compile_install, LAYOUT_ADMINACTIVITYCOMPILEINSTALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.admin_activity_compile_login, LAYOUT_ADMINACTIVITYCOMPILELOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.admin_activity_compile_type_select, LAYOUT_ADMINACTIVITYCOMPILETYPESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.admin_activity_desk_config, LAYOUT_ADMINACTIVITYDESKCONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.admin_activity_device_debug, LAYOUT_ADMINACTIVITYDEVICEDEBUG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.admin_activity_device_type_select, LAYOUT_ADMINACTIVITYDEVICETYPESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.admin_activity_light_debug, LAYOUT_ADMINACTIVITYLIGHTDEBUG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.admin_activity_scanner_debug, LAYOUT_ADMINACTIVITYSCANNERDEBUG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.admin_activity_status_edit, LAYOUT_ADMINACTIVITYSTATUSEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.admin_activity_system_set, LAYOUT_ADMINACTIVITYSYSTEMSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.admin_fragment_board_debug, LAYOUT_ADMINFRAGMENTBOARDDEBUG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.admin_fragment_box_manual_match, LAYOUT_ADMINFRAGMENTBOXMANUALMATCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.admin_fragment_box_match, LAYOUT_ADMINFRAGMENTBOXMATCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.admin_fragment_identification_card, LAYOUT_ADMINFRAGMENTIDENTIFICATIONCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.admin_item_box_status, LAYOUT_ADMINITEMBOXSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.admin_item_compile_factory, LAYOUT_ADMINITEMCOMPILEFACTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.admin_item_compile_install, LAYOUT_ADMINITEMCOMPILEINSTALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.admin_item_desk_config, LAYOUT_ADMINITEMDESKCONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.admin_item_light_desk, LAYOUT_ADMINITEMLIGHTDESK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.admin_item_light_time, LAYOUT_ADMINITEMLIGHTTIME);
  }

  /**
   * Resolves a single root view into its binding. The result depends on two inputs: the layout id
   * chooses the case, and the view's tag chooses between the default and 1280x1024 binding classes
   * within that case. It returns null for ids this class does not know, and throws for a known id
   * whose view has no tag or an unexpected tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id that was never put into the table comes back as 0 here, the SparseIntArray
    // default, not as an error.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // An unknown layout id skips everything and reaches the final return null. A null result means
    // this mapper does not own the layout, which differs from the exceptions thrown below for
    // owned layouts.
    if(localizedLayoutId > 0) {
      // The tag must be a string of the form "<resource directory>/<layout name>_0". The directory
      // part, "layout" or "layout-1280x1024", is what separates the two binding classes of a
      // layout.
      final Object tag = view.getTag();
      // A known layout whose root view has no tag fails here with a RuntimeException before any
      // case is tried. It does not fall back to the default binding class.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a new binding or throws, so no case falls through to the next
      // one. The order of the two tag checks inside a case has no effect, because a tag can equal
      // at most one of the distinct strings.
      switch(localizedLayoutId) {
        // For example, with layoutId R.layout.admin_activity_back_main the table gives code 1 and
        // control lands here. The tag "layout/admin_activity_back_main_0" yields
        // AdminActivityBackMainBindingImpl, and "layout-1280x1024/admin_activity_back_main_0"
        // yields AdminActivityBackMainBinding1280x1024Impl.
        case  LAYOUT_ADMINACTIVITYBACKMAIN: {
          if ("layout/admin_activity_back_main_0".equals(tag)) {
            return new AdminActivityBackMainBindingImpl(component, view);
          }
          if ("layout-1280x1024/admin_activity_back_main_0".equals(tag)) {
            return new AdminActivityBackMainBinding1280x1024Impl(component, view);
          }
          // Any other tag, such as a string naming a different layout, ends in an
          // IllegalArgumentException that quotes the received tag.
          throw new IllegalArgumentException("The tag for admin_activity_back_main is invalid. Received: " + tag);
        }
        // This case tests the 1280x1024 tag first and the default tag second. By the rule on the
        // switch the result is the same as with the opposite order.
        case  LAYOUT_ADMINACTIVITYBOXSTATUS: {
          if ("layout-1280x1024/admin_activity_box_status_0".equals(tag)) {
            return new AdminActivityBoxStatusBinding1280x1024Impl(component, view);
          }
          if ("layout/admin_activity_box_status_0".equals(tag)) {
            return new AdminActivityBoxStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for admin_activity_box_status is invalid. Received: " + tag);
        }
        case  LAYOUT_ADMINACTIVITYCAMERATEST: {
          if ("layout/admin_activity_camera_test_0".equals(tag)) {
            return new AdminActivityCameraTestBindingImpl(component, view);
          }
          if ("layout-1280x1024/admin_activity_camera_test_0".equals(tag)) {
            return new AdminActivityCameraTestBinding1280x1024Impl(component, view);
          }
          throw new IllegalArgumentException("The tag for admin_activity_camera_test is invalid. Received: " + tag);
        }
        case  LAYOUT_ADMINACTIVITYCAMERATWOTEST: {
          if ("layout/admin_activity_camera_two_test_0".equals(tag)) {
            return new AdminActivityCameraTwoTestBindingImpl(component, view);
          }
          if ("layout-1280x1024/admin_activity_camera_two_test_0".equals(tag)) {
            return new AdminActivityCameraTwoTestBinding1280x1024Impl(component, view);
          }
          throw new IllegalArgumentException("The tag for admin_activity_camera_two_test is invalid. Received: " + tag);
        }
        case  LAYOUT_ADMINACTIVITYCOMPILECOMMON: {
          if ("layout/admin_activity_compile_common_0".equals(tag)) {
            return new AdminActivityCompileCommonBindingImpl(component, view);
          }
          if ("layout-1280x1024/admin_activity_compile_common_0".equals(tag)) {
            return new AdminActivityCompileCommonBinding1280x1024Impl(component, view);
          }
          throw new IllegalArgumentException("The tag for admin_activity_compile_common is invalid. Received: " + tag);
        }
        case  LAYOUT_ADMINACTIVITYCOMPILEFACTORY: {
          if ("layout/admin_activity_compile_factory_0".equals(tag)) {
            return new AdminActivityCompileFactoryBindingImpl(component, view);
          }
          if ("layout-1280x1024/admin_activity_compile_factory_0".equals(tag)) {
            return new AdminActivityCompileFactoryBinding1280x1024Impl(component, view);
          }
          throw new IllegalArgumentException("The tag for admin_activity_compile_factory is invalid. Received: " + tag);
        }
        case  LAYOUT_ADMINACTIVITYCOMPILEINSTALL: {
          if ("layout-1280x1024/admin_activity_compile_install_0".equals(tag)) {
            return new AdminActivityCompileInstallBinding1280x1024Impl(component, view);
          }
          if ("layout/admin_activity_compile_install_0".equals(tag)) {
            return new AdminActivityCompileInstallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for admin_activity_compile_install is invalid. Received: " + tag);
        }
        case  LAYOUT_ADMINACTIVITYCOMPILELOGIN: {
          if ("layout/admin_activity_compile_login_0".equals(tag)) {
            return new AdminActivityCompileLoginBindingImpl(component, view);
          }
          if ("layout-1280x1024/admin_activity_compile_login_0".equals(tag)) {
            return new AdminActivityCompileLoginBinding1280x1024Impl(component, view);
          }
          throw new IllegalArgumentException("The tag for admin_activity_compile_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ADMINACTIVITYCOMPILETYPESELECT: {
          if ("layout-1280x1024/admin_activity_compile_type_select_0".equals(tag)) {
            return new AdminActivityCompileTypeSelectBinding1280x1024Impl(component, view);
          }
          if ("layout/admin_activity_compile_type_select_0".equals(tag)) {
            return new AdminActivityCompileTypeSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for admin_activity_compile_type_select is invalid. Received: " + tag);
        }
        // This layout has only the default tag string. A view tagged
        // "layout-1280x1024/admin_activity_desk_config_0" therefore throws here instead of getting
        // a binding.
        case  LAYOUT_ADMINACTIVITYDESKCONFIG: {
          if ("layout/admin_activity_desk_config_0".equals(tag)) {
            return new AdminActivityDeskConfigBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for admin_activity_desk_config is invalid. Received: " + tag);
        }
        case  LAYOUT_ADMINACTIVITYDEVICEDEBUG: {
          if ("layout-1280x1024/admin_activity_device_debug_0".equals(tag)) {
            return new AdminActivityDeviceDebugBinding1280x1024Impl(component, view);
          }
          if ("layout/admin_activity_device_debug_0".equals(tag)) {
            return new AdminActivityDeviceDebugBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for admin_activity_device_debug is invalid. Received: " + tag);
        }
        case  LAYOUT_ADMINACTIVITYDEVICETYPESELECT: {
          if ("layout/admin_activity_device_type_select_0".equals(tag)) {
            return new AdminActivityDeviceTypeSelectBindingImpl(component, view);
          }
          if ("layout-1280x1024/admin_activity_device_type_select_0".equals(tag)) {
            return new AdminActivityDeviceTypeSelectBinding1280x1024Impl(component, view);
          }
          throw new IllegalArgumentException("The tag for admin_activity_device_type_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ADMINACTIVITYLIGHTDEBUG: {
          if ("layout/admin_activity_light_debug_0".equals(tag)) {
            return new AdminActivityLightDebugBindingImpl(component, view);
          }
          if ("layout-1280x1024/admin_activity_light_debug_0".equals(tag)) {
            return new AdminActivityLightDebugBinding1280x1024Impl(component, view);
          }
          throw new IllegalArgumentException("The tag for admin_activity_light_debug is invalid. Received: " + tag);
        }
        case  LAYOUT_ADMINACTIVITYSCANNERDEBUG: {
          if ("layout-1280x1024/admin_activity_scanner_debug_0".equals(tag)) {
            return new AdminActivityScannerDebugBinding1280x1024Impl(component, view);
          }
          if ("layout/admin_activity_scanner_debug_0".equals(tag)) {
            return new AdminActivityScannerDebugBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for admin_activity_scanner_debug is invalid. Received: " + tag);
        }
        case  LAYOUT_ADMINACTIVITYSTATUSEDIT: {
          if ("layout/admin_activity_status_edit_0".equals(tag)) {
            return new AdminActivityStatusEditBindingImpl(component, view);
          }
          if ("layout-1280x1024/admin_activity_status_edit_0".equals(tag)) {
            return new AdminActivityStatusEditBinding1280x1024Impl(component, view);
          }
          throw new IllegalArgumentException("The tag for admin_activity_status_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_ADMINACTIVITYSYSTEMSET: {
          if ("layout/admin_activity_system_set_0".equals(tag)) {
            return new AdminActivitySystemSetBindingImpl(component, view);
          }
          if ("layout-1280x1024/admin_activity_system_set_0".equals(tag)) {
            return new AdminActivitySystemSetBinding1280x1024Impl(component, view);
          }
          throw new IllegalArgumentException("The tag for admin_activity_system_set is invalid. Received: " + tag);
        }
        // Like the next two fragment cases, this case accepts only the "layout/" tag, because no
        // 1280x1024 binding class is imported for it.
        case  LAYOUT_ADMINFRAGMENTBOARDDEBUG: {
          if ("layout/admin_fragment_board_debug_0".equals(tag)) {
            return new AdminFragmentBoardDebugBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for admin_fragment_board_debug is invalid. Received: " + tag);
        }
        case  LAYOUT_ADMINFRAGMENTBOXMANUALMATCH: {
          if ("layout/admin_fragment_box_manual_match_0".equals(tag)) {
            return new AdminFragmentBoxManualMatchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for admin_fragment_box_manual_match is invalid. Received: " + tag);
        }
        case  LAYOUT_ADMINFRAGMENTBOXMATCH: {
          if ("layout/admin_fragment_box_match_0".equals(tag)) {
            return new AdminFragmentBoxMatchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for admin_fragment_box_match is invalid. Received: " + tag);
        }
        // Unlike the three fragment cases before it, the identification card fragment has both a
        // default and a 1280x1024 binding class.
        case  LAYOUT_ADMINFRAGMENTIDENTIFICATIONCARD: {
          if ("layout/admin_fragment_identification_card_0".equals(tag)) {
            return new AdminFragmentIdentificationCardBindingImpl(component, view);
          }
          if ("layout-1280x1024/admin_fragment_identification_card_0".equals(tag)) {
            return new AdminFragmentIdentificationCardBinding1280x1024Impl(component, view);
          }
          throw new IllegalArgumentException("The tag for admin_fragment_identification_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ADMINITEMBOXSTATUS: {
          if ("layout-1280x1024/admin_item_box_status_0".equals(tag)) {
            return new AdminItemBoxStatusBinding1280x1024Impl(component, view);
          }
          if ("layout/admin_item_box_status_0".equals(tag)) {
            return new AdminItemBoxStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for admin_item_box_status is invalid. Received: " + tag);
        }
        case  LAYOUT_ADMINITEMCOMPILEFACTORY: {
          if ("layout/admin_item_compile_factory_0".equals(tag)) {
            return new AdminItemCompileFactoryBindingImpl(component, view);
          }
          if ("layout-1280x1024/admin_item_compile_factory_0".equals(tag)) {
            return new AdminItemCompileFactoryBinding1280x1024Impl(component, view);
          }
          throw new IllegalArgumentException("The tag for admin_item_compile_factory is invalid. Received: " + tag);
        }
        case  LAYOUT_ADMINITEMCOMPILEINSTALL: {
          if ("layout-1280x1024/admin_item_compile_install_0".equals(tag)) {
            return new AdminItemCompileInstallBinding1280x1024Impl(component, view);
          }
          if ("layout/admin_item_compile_install_0".equals(tag)) {
            return new AdminItemCompileInstallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for admin_item_compile_install is invalid. Received: " + tag);
        }
        // Only the default tag is accepted. This layout and admin_activity_desk_config are the
        // only item and activity layouts here without a 1280x1024 variant.
        case  LAYOUT_ADMINITEMDESKCONFIG: {
          if ("layout/admin_item_desk_config_0".equals(tag)) {
            return new AdminItemDeskConfigBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for admin_item_desk_config is invalid. Received: " + tag);
        }
        case  LAYOUT_ADMINITEMLIGHTDESK: {
          if ("layout-1280x1024/admin_item_light_desk_0".equals(tag)) {
            return new AdminItemLightDeskBinding1280x1024Impl(component, view);
          }
          if ("layout/admin_item_light_desk_0".equals(tag)) {
            return new AdminItemLightDeskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for admin_item_light_desk is invalid. Received: " + tag);
        }
        // This is the last of the 26 cases, one for each code from 1 to 26. No default branch
        // exists, and none is needed while the table only yields these codes.
        case  LAYOUT_ADMINITEMLIGHTTIME: {
          if ("layout/admin_item_light_time_0".equals(tag)) {
            return new AdminItemLightTimeBindingImpl(component, view);
          }
          if ("layout-1280x1024/admin_item_light_time_0".equals(tag)) {
            return new AdminItemLightTimeBinding1280x1024Impl(component, view);
          }
          throw new IllegalArgumentException("The tag for admin_item_light_time is invalid. Received: " + tag);
        }
      }
    }
    // Every case returns or throws, so this line is reached only when the lookup gave 0, that is,
    // for a layout id outside this module's table.
    return null;
  }

  /**
   * This overload covers bindings built from several root views. Its switch has no cases, so for
   * one of this module's layouts with a tagged first view it still ends at return null. It throws
   * only when that first view has no tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, which guarantees that views[0] below
    // exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked for null. The tags on the remaining views are never
      // read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a tag string to a layout resource id, using the same strings that
   * getDataBinder compares against. Both tags of a layout map to one id. For example,
   * "layout/admin_item_light_time_0" and "layout-1280x1024/admin_item_light_time_0" both return
   * R.layout.admin_item_light_time.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map, the same value an unknown tag produces below.
    if (tag == null) {
      return 0;
    }
    // The first access here triggers initialization of InnerLayoutIdLookup, which fills its map
    // before get runs.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test is required because unboxing a missing (null) Integer to int would throw a
    // NullPointerException. Unknown tags map to 0 instead.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a BR id to its property name through InnerBrLookup. For example, 18 gives "itemClick" and
   * 0 gives "_all". Because SparseArray.get returns null for an absent key, any id outside 0 to
   * 23, including negative ids, returns null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Mappers for the base adapters and for com.brirafen.basiclib. These cover layouts and BR ids that
   * this module's mapper does not hold.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added below. A new list with new mapper instances is
    // built on each call, so callers can change it without affecting later calls.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // This mapper serves layouts and BR ids from the data binding base adapters, which this
    // class's tables do not contain.
    result.add(new  androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // This mapper covers the basiclib module, whose layouts and BR ids are likewise absent from
    // the tables above.
    result.add(new  com.brirafen.basiclib.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the BR id table in a nested class so that its static block runs only on first use of
   * sKeys, which happens on the first convertBrIdToString call rather than when the outer class
   * loads.
   */
  private static class InnerBrLookup {
    /**
     * The keys run without gaps from 0 to 23, so the 24 entries exactly fill the initial capacity.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(24);

    static {
      // Id 0 maps to "_all". The remaining ids from 1 to 23 follow the alphabetical order of their
      // property names.
      sKeys.put(0, "_all");
      sKeys.put(1, "boxCount");
      sKeys.put(2, "boxMatchCount");
      sKeys.put(3, "boxStatus");
      sKeys.put(4, "boxStatusInfo");
      sKeys.put(5, "boxTypeStr");
      sKeys.put(6, "compileInfo");
      sKeys.put(7, "compileSelected");
      sKeys.put(8, "compileStatus");
      sKeys.put(9, "compileStatusColor");
      sKeys.put(10, "compileStatusDesc");
      sKeys.put(11, "deskBoxNo");
      sKeys.put(12, "deskConfig");
      sKeys.put(13, "deskFactoryInfo");
      sKeys.put(14, "deskInstallInfo");
      sKeys.put(15, "deskNo");
      sKeys.put(16, "deviceDebugModel");
      sKeys.put(17, "failure");
      sKeys.put(18, "itemClick");
      sKeys.put(19, "itemLongClick");
      sKeys.put(20, "locked");
      sKeys.put(21, "occupy");
      sKeys.put(22, "open");
      sKeys.put(23, "systemSetModel");
    }
  }

  /**
   * Holds the tag-to-layout table and, like InnerBrLookup, is initialized lazily on the first
   * getLayoutId call with a non-null tag. Its 47 entries come from 21 layouts with two tags each
   * plus 5 layouts with only a default tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The capacity of 47 equals the number of put calls in the block below.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(47);

    static {
      // Every key here must be spelled exactly as the matching string in getDataBinder. If a tag
      // is changed in only one place, getLayoutId can resolve a tag for which getDataBinder then
      // throws, or the reverse.
      sKeys.put("layout/admin_activity_back_main_0", com.brirafen.admin.R.layout.admin_activity_back_main);
      sKeys.put("layout-1280x1024/admin_activity_back_main_0", com.brirafen.admin.R.layout.admin_activity_back_main);
      sKeys.put("layout-1280x1024/admin_activity_box_status_0", com.brirafen.admin.R.layout.admin_activity_box_status);
      sKeys.put("layout/admin_activity_box_status_0", com.brirafen.admin.R.layout.admin_activity_box_status);
      sKeys.put("layout/admin_activity_camera_test_0", com.brirafen.admin.R.layout.admin_activity_camera_test);
      sKeys.put("layout-1280x1024/admin_activity_camera_test_0", com.brirafen.admin.R.layout.admin_activity_camera_test);
      sKeys.put("layout/admin_activity_camera_two_test_0", com.brirafen.admin.R.layout.admin_activity_camera_two_test);
      sKeys.put("layout-1280x1024/admin_activity_camera_two_test_0", com.brirafen.admin.R.layout.admin_activity_camera_two_test);
      sKeys.put("layout/admin_activity_compile_common_0", com.brirafen.admin.R.layout.admin_activity_compile_common);
      sKeys.put("layout-1280x1024/admin_activity_compile_common_0", com.brirafen.admin.R.layout.admin_activity_compile_common);
      sKeys.put("layout/admin_activity_compile_factory_0", com.brirafen.admin.R.layout.admin_activity_compile_factory);
      sKeys.put("layout-1280x1024/admin_activity_compile_factory_0", com.brirafen.admin.R.layout.admin_activity_compile_factory);
      sKeys.put("layout-1280x1024/admin_activity_compile_install_0", com.brirafen.admin.R.layout.admin_activity_compile_install);
      sKeys.put("layout/admin_activity_compile_install_0", com.brirafen.admin.R.layout.admin_activity_compile_install);
      sKeys.put("layout/admin_activity_compile_login_0", com.brirafen.admin.R.layout.admin_activity_compile_login);
      sKeys.put("layout-1280x1024/admin_activity_compile_login_0", com.brirafen.admin.R.layout.admin_activity_compile_login);
      sKeys.put("layout-1280x1024/admin_activity_compile_type_select_0", com.brirafen.admin.R.layout.admin_activity_compile_type_select);
      sKeys.put("layout/admin_activity_compile_type_select_0", com.brirafen.admin.R.layout.admin_activity_compile_type_select);
      // admin_activity_desk_config has a single key, matching the single tag accepted in its
      // getDataBinder case.
      sKeys.put("layout/admin_activity_desk_config_0", com.brirafen.admin.R.layout.admin_activity_desk_config);
      sKeys.put("layout-1280x1024/admin_activity_device_debug_0", com.brirafen.admin.R.layout.admin_activity_device_debug);
      sKeys.put("layout/admin_activity_device_debug_0", com.brirafen.admin.R.layout.admin_activity_device_debug);
      sKeys.put("layout/admin_activity_device_type_select_0", com.brirafen.admin.R.layout.admin_activity_device_type_select);
      sKeys.put("layout-1280x1024/admin_activity_device_type_select_0", com.brirafen.admin.R.layout.admin_activity_device_type_select);
      sKeys.put("layout/admin_activity_light_debug_0", com.brirafen.admin.R.layout.admin_activity_light_debug);
      sKeys.put("layout-1280x1024/admin_activity_light_debug_0", com.brirafen.admin.R.layout.admin_activity_light_debug);
      sKeys.put("layout-1280x1024/admin_activity_scanner_debug_0", com.brirafen.admin.R.layout.admin_activity_scanner_debug);
      sKeys.put("layout/admin_activity_scanner_debug_0", com.brirafen.admin.R.layout.admin_activity_scanner_debug);
      sKeys.put("layout/admin_activity_status_edit_0", com.brirafen.admin.R.layout.admin_activity_status_edit);
      sKeys.put("layout-1280x1024/admin_activity_status_edit_0", com.brirafen.admin.R.layout.admin_activity_status_edit);
      sKeys.put("layout/admin_activity_system_set_0", com.brirafen.admin.R.layout.admin_activity_system_set);
      sKeys.put("layout-1280x1024/admin_activity_system_set_0", com.brirafen.admin.R.layout.admin_activity_system_set);
      // The three fragment layouts from here on, board debug, box manual match and box match, each
      // have only a "layout/" key, consistent with their single-branch cases.
      sKeys.put("layout/admin_fragment_board_debug_0", com.brirafen.admin.R.layout.admin_fragment_board_debug);
      sKeys.put("layout/admin_fragment_box_manual_match_0", com.brirafen.admin.R.layout.admin_fragment_box_manual_match);
      sKeys.put("layout/admin_fragment_box_match_0", com.brirafen.admin.R.layout.admin_fragment_box_match);
      // The identification card fragment is the only fragment with two keys, mirroring its two
      // binding classes.
      sKeys.put("layout/admin_fragment_identification_card_0", com.brirafen.admin.R.layout.admin_fragment_identification_card);
      sKeys.put("layout-1280x1024/admin_fragment_identification_card_0", com.brirafen.admin.R.layout.admin_fragment_identification_card);
      sKeys.put("layout-1280x1024/admin_item_box_status_0", com.brirafen.admin.R.layout.admin_item_box_status);
      sKeys.put("layout/admin_item_box_status_0", com.brirafen.admin.R.layout.admin_item_box_status);
      sKeys.put("layout/admin_item_compile_factory_0", com.brirafen.admin.R.layout.admin_item_compile_factory);
      sKeys.put("layout-1280x1024/admin_item_compile_factory_0", com.brirafen.admin.R.layout.admin_item_compile_factory);
      sKeys.put("layout-1280x1024/admin_item_compile_install_0", com.brirafen.admin.R.layout.admin_item_compile_install);
      sKeys.put("layout/admin_item_compile_install_0", com.brirafen.admin.R.layout.admin_item_compile_install);
      // This item layout has a single "layout/" key, matching its single-branch case in
      // getDataBinder.
      sKeys.put("layout/admin_item_desk_config_0", com.brirafen.admin.R.layout.admin_item_desk_config);
      sKeys.put("layout-1280x1024/admin_item_light_desk_0", com.brirafen.admin.R.layout.admin_item_light_desk);
      sKeys.put("layout/admin_item_light_desk_0", com.brirafen.admin.R.layout.admin_item_light_desk);
      sKeys.put("layout/admin_item_light_time_0", com.brirafen.admin.R.layout.admin_item_light_time);
      // Both keys for admin_item_light_time, as for every two-key layout in this table, map to the
      // same R.layout id. getLayoutId therefore cannot tell which of the two variants a tag came
      // from, while getDataBinder can.
      sKeys.put("layout-1280x1024/admin_item_light_time_0", com.brirafen.admin.R.layout.admin_item_light_time);
    }
  }
}
