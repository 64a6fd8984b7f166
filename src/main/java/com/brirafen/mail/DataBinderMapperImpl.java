/*
 * Maps this module's layout resource ids and view tags to generated binding classes for the
 * Android data binding library. Each of the fifteen layouts has a default variant and a 1280x1024
 * variant, told apart only by the string tag on the inflated root view. getDataBinder first turns
 * the resource id into a private index through INTERNAL_LAYOUT_ID_LOOKUP, then compares the tag
 * with both variant strings; getLayoutId runs the reverse path from tag to resource id through
 * InnerLayoutIdLookup. The static tables are filled in static initializers and only read
 * afterwards, and collectDependencies hands back the mappers of two other modules.
 */
package com.brirafen.mail;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brirafen.mail.databinding.MailActivityBoxOpenedBinding1280x1024Impl;
import com.brirafen.mail.databinding.MailActivityBoxOpenedBindingImpl;
import com.brirafen.mail.databinding.MailActivityCollectionBindingCodeBinding1280x1024Impl;
import com.brirafen.mail.databinding.MailActivityCollectionBindingCodeBindingImpl;
import com.brirafen.mail.databinding.MailActivityCollectionListBinding1280x1024Impl;
import com.brirafen.mail.databinding.MailActivityCollectionListBindingImpl;
import com.brirafen.mail.databinding.MailActivityCollectionRefuseBinding1280x1024Impl;
import com.brirafen.mail.databinding.MailActivityCollectionRefuseBindingImpl;
import com.brirafen.mail.databinding.MailActivityCollectionResultBinding1280x1024Impl;
import com.brirafen.mail.databinding.MailActivityCollectionResultBindingImpl;
import com.brirafen.mail.databinding.MailActivityCompleteBinding1280x1024Impl;
import com.brirafen.mail.databinding.MailActivityCompleteBindingImpl;
import com.brirafen.mail.databinding.MailActivityHelpBinding1280x1024Impl;
import com.brirafen.mail.databinding.MailActivityHelpBindingImpl;
import com.brirafen.mail.databinding.MailActivityHomeBinding1280x1024Impl;
import com.brirafen.mail.databinding.MailActivityHomeBindingImpl;
import com.brirafen.mail.databinding.MailActivityPayBinding1280x1024Impl;
import com.brirafen.mail.databinding.MailActivityPayBindingImpl;
import com.brirafen.mail.databinding.MailActivityPickupOpenboxBinding1280x1024Impl;
import com.brirafen.mail.databinding.MailActivityPickupOpenboxBindingImpl;
import com.brirafen.mail.databinding.MailActivityPickupPayBinding1280x1024Impl;
import com.brirafen.mail.databinding.MailActivityPickupPayBindingImpl;
import com.brirafen.mail.databinding.MailActivityPutinOpenboxBinding1280x1024Impl;
import com.brirafen.mail.databinding.MailActivityPutinOpenboxBindingImpl;
import com.brirafen.mail.databinding.MailActivitySelectBoxBinding1280x1024Impl;
import com.brirafen.mail.databinding.MailActivitySelectBoxBindingImpl;
import com.brirafen.mail.databinding.MailActivitySendlistBinding1280x1024Impl;
import com.brirafen.mail.databinding.MailActivitySendlistBindingImpl;
import com.brirafen.mail.databinding.MailFragmentMailMenuBinding1280x1024Impl;
import com.brirafen.mail.databinding.MailFragmentMailMenuBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * DataBinderMapperImpl自动生成
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Private indexes run 1 to 15 with no zero, because SparseIntArray.get returns 0 for a key it
   * does not hold; getDataBinder relies on that 0 to mean the layout id does not belong to this
   * module.
   */
  private static final int LAYOUT_MAILACTIVITYBOXOPENED = 1;

  private static final int LAYOUT_MAILACTIVITYCOLLECTIONBINDINGCODE = 2;

  private static final int LAYOUT_MAILACTIVITYCOLLECTIONLIST = 3;

  private static final int LAYOUT_MAILACTIVITYCOLLECTIONREFUSE = 4;

  private static final int LAYOUT_MAILACTIVITYCOLLECTIONRESULT = 5;

  private static final int LAYOUT_MAILACTIVITYCOMPLETE = 6;

  private static final int LAYOUT_MAILACTIVITYHELP = 7;

  private static final int LAYOUT_MAILACTIVITYHOME = 8;

  private static final int LAYOUT_MAILACTIVITYPAY = 9;

  private static final int LAYOUT_MAILACTIVITYPICKUPOPENBOX = 10;

  private static final int LAYOUT_MAILACTIVITYPICKUPPAY = 11;

  private static final int LAYOUT_MAILACTIVITYPUTINOPENBOX = 12;

  private static final int LAYOUT_MAILACTIVITYSELECTBOX = 13;

  private static final int LAYOUT_MAILACTIVITYSENDLIST = 14;

  private static final int LAYOUT_MAILFRAGMENTMAILMENU = 15;

  /**
   * Keyed by R.layout id and valued by the private index above; sized for the 15 entries put in
   * the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

  static {
    // Only the resource id is stored here, once per layout, so both screen-size variants of a
    // layout land on the same index and are separated later by their tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mail_activity_box_opened, LAYOUT_MAILACTIVITYBOXOPENED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mail_activity_collection_binding_code, LAYOUT_MAILACTIVITYCOLLECTIONBINDINGCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mail_activity_collection_list, LAYOUT_MAILACTIVITYCOLLECTIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mail_activity_collection_refuse, LAYOUT_MAILACTIVITYCOLLECTIONREFUSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mail_activity_collection_result, LAYOUT_MAILACTIVITYCOLLECTIONRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mail_activity_complete, LAYOUT_MAILACTIVITYCOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mail_activity_help, LAYOUT_MAILACTIVITYHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mail_activity_home, LAYOUT_MAILACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mail_activity_pay, LAYOUT_MAILACTIVITYPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mail_activity_pickup_openbox, LAYOUT_MAILACTIVITYPICKUPOPENBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mail_activity_pickup_pay, LAYOUT_MAILACTIVITYPICKUPPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mail_activity_putin_openbox, LAYOUT_MAILACTIVITYPUTINOPENBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mail_activity_select_box, LAYOUT_MAILACTIVITYSELECTBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mail_activity_sendlist, LAYOUT_MAILACTIVITYSENDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mail_fragment_mail_menu, LAYOUT_MAILFRAGMENTMAILMENU);
  }

  /**
   * Returns the binding for a single inflated root view: null when layoutId is not one of this
   * module's fifteen layouts, otherwise a new binding of the variant whose tag matches, or an
   * exception when the tag is missing or unknown. Example: layoutId R.layout.mail_activity_home
   * gives index 8; a tag of "layout-1280x1024/mail_activity_home_0" fails the first test and
   * matches the second, so MailActivityHomeBinding1280x1024Impl is built.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get does a binary search over the stored keys and returns 0 for any key it
    // lacks.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A result of 0 means the id was not found, so control skips straight to the null return
    // without touching the view.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag names both the layout and its variant folder, so without it no binding class can
      // be chosen; the exception is unchecked and reaches the caller.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a binding or throws, so no case falls through to the next; the
      // constant string is the receiver of equals, and tag is already known to be non-null here.
      switch(localizedLayoutId) {
        // Tags end in "_0", the same form used in both lookup tables; for this layout the
        // 1280x1024 string is tested first.
        case  LAYOUT_MAILACTIVITYBOXOPENED: {
          if ("layout-1280x1024/mail_activity_box_opened_0".equals(tag)) {
            return new MailActivityBoxOpenedBinding1280x1024Impl(component, view);
          }
          if ("layout/mail_activity_box_opened_0".equals(tag)) {
            return new MailActivityBoxOpenedBindingImpl(component, view);
          }
          // Any tag other than the two strings above lands here, for example
          // "layout/mail_activity_home_0" passed together with the box-opened layout id, since
          // matching is by whole string.
          throw new IllegalArgumentException("The tag for mail_activity_box_opened is invalid. Received: " + tag);
        }
        case  LAYOUT_MAILACTIVITYCOLLECTIONBINDINGCODE: {
          if ("layout-1280x1024/mail_activity_collection_binding_code_0".equals(tag)) {
            return new MailActivityCollectionBindingCodeBinding1280x1024Impl(component, view);
          }
          if ("layout/mail_activity_collection_binding_code_0".equals(tag)) {
            return new MailActivityCollectionBindingCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mail_activity_collection_binding_code is invalid. Received: " + tag);
        }
        case  LAYOUT_MAILACTIVITYCOLLECTIONLIST: {
          if ("layout-1280x1024/mail_activity_collection_list_0".equals(tag)) {
            return new MailActivityCollectionListBinding1280x1024Impl(component, view);
          }
          if ("layout/mail_activity_collection_list_0".equals(tag)) {
            return new MailActivityCollectionListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mail_activity_collection_list is invalid. Received: " + tag);
        }
        // The two tests appear in the opposite order from the case above; since the two strings
        // differ, at most one can match and the order does not change the result.
        case  LAYOUT_MAILACTIVITYCOLLECTIONREFUSE: {
          if ("layout/mail_activity_collection_refuse_0".equals(tag)) {
            return new MailActivityCollectionRefuseBindingImpl(component, view);
          }
          if ("layout-1280x1024/mail_activity_collection_refuse_0".equals(tag)) {
            return new MailActivityCollectionRefuseBinding1280x1024Impl(component, view);
          }
          throw new IllegalArgumentException("The tag for mail_activity_collection_refuse is invalid. Received: " + tag);
        }
        case  LAYOUT_MAILACTIVITYCOLLECTIONRESULT: {
          if ("layout-1280x1024/mail_activity_collection_result_0".equals(tag)) {
            return new MailActivityCollectionResultBinding1280x1024Impl(component, view);
          }
          if ("layout/mail_activity_collection_result_0".equals(tag)) {
            return new MailActivityCollectionResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mail_activity_collection_result is invalid. Received: " + tag);
        }
        case  LAYOUT_MAILACTIVITYCOMPLETE: {
          if ("layout-1280x1024/mail_activity_complete_0".equals(tag)) {
            return new MailActivityCompleteBinding1280x1024Impl(component, view);
          }
          if ("layout/mail_activity_complete_0".equals(tag)) {
            return new MailActivityCompleteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mail_activity_complete is invalid. Received: " + tag);
        }
        case  LAYOUT_MAILACTIVITYHELP: {
          if ("layout/mail_activity_help_0".equals(tag)) {
            return new MailActivityHelpBindingImpl(component, view);
          }
          if ("layout-1280x1024/mail_activity_help_0".equals(tag)) {
            return new MailActivityHelpBinding1280x1024Impl(component, view);
          }
          throw new IllegalArgumentException("The tag for mail_activity_help is invalid. Received: " + tag);
        }
        case  LAYOUT_MAILACTIVITYHOME: {
          if ("layout/mail_activity_home_0".equals(tag)) {
            return new MailActivityHomeBindingImpl(component, view);
          }
          if ("layout-1280x1024/mail_activity_home_0".equals(tag)) {
            return new MailActivityHomeBinding1280x1024Impl(component, view);
          }
          throw new IllegalArgumentException("The tag for mail_activity_home is invalid. Received: " + tag);
        }
        case  LAYOUT_MAILACTIVITYPAY: {
          if ("layout/mail_activity_pay_0".equals(tag)) {
            return new MailActivityPayBindingImpl(component, view);
          }
          if ("layout-1280x1024/mail_activity_pay_0".equals(tag)) {
            return new MailActivityPayBinding1280x1024Impl(component, view);
          }
          throw new IllegalArgumentException("The tag for mail_activity_pay is invalid. Received: " + tag);
        }
        case  LAYOUT_MAILACTIVITYPICKUPOPENBOX: {
          if ("layout/mail_activity_pickup_openbox_0".equals(tag)) {
            return new MailActivityPickupOpenboxBindingImpl(component, view);
          }
          if ("layout-1280x1024/mail_activity_pickup_openbox_0".equals(tag)) {
            return new MailActivityPickupOpenboxBinding1280x1024Impl(component, view);
          }
          throw new IllegalArgumentException("The tag for mail_activity_pickup_openbox is invalid. Received: " + tag);
        }
        case  LAYOUT_MAILACTIVITYPICKUPPAY: {
          if ("layout/mail_activity_pickup_pay_0".equals(tag)) {
            return new MailActivityPickupPayBindingImpl(component, view);
          }
          if ("layout-1280x1024/mail_activity_pickup_pay_0".equals(tag)) {
            return new MailActivityPickupPayBinding1280x1024Impl(component, view);
          }
          throw new IllegalArgumentException("The tag for mail_activity_pickup_pay is invalid. Received: " + tag);
        }
        case  LAYOUT_MAILACTIVITYPUTINOPENBOX: {
          if ("layout-1280x1024/mail_activity_putin_openbox_0".equals(tag)) {
            return new MailActivityPutinOpenboxBinding1280x1024Impl(component, view);
          }
          if ("layout/mail_activity_putin_openbox_0".equals(tag)) {
            return new MailActivityPutinOpenboxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mail_activity_putin_openbox is invalid. Received: " + tag);
        }
        case  LAYOUT_MAILACTIVITYSELECTBOX: {
          if ("layout-1280x1024/mail_activity_select_box_0".equals(tag)) {
            return new MailActivitySelectBoxBinding1280x1024Impl(component, view);
          }
          if ("layout/mail_activity_select_box_0".equals(tag)) {
            return new MailActivitySelectBoxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mail_activity_select_box is invalid. Received: " + tag);
        }
        case  LAYOUT_MAILACTIVITYSENDLIST: {
          if ("layout/mail_activity_sendlist_0".equals(tag)) {
            return new MailActivitySendlistBindingImpl(component, view);
          }
          if ("layout-1280x1024/mail_activity_sendlist_0".equals(tag)) {
            return new MailActivitySendlistBinding1280x1024Impl(component, view);
          }
          throw new IllegalArgumentException("The tag for mail_activity_sendlist is invalid. Received: " + tag);
        }
        case  LAYOUT_MAILFRAGMENTMAILMENU: {
          if ("layout-1280x1024/mail_fragment_mail_menu_0".equals(tag)) {
            return new MailFragmentMailMenuBinding1280x1024Impl(component, view);
          }
          if ("layout/mail_fragment_mail_menu_0".equals(tag)) {
            return new MailFragmentMailMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mail_fragment_mail_menu is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id was not in INTERNAL_LAYOUT_ID_LOOKUP, since every switch
    // case returns or throws.
    return null;
  }

  /**
   * Variant for layouts whose root yields several views; it takes the tag from views[0] only.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before the lookup, which also keeps views[0] from being
    // read out of range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so for a known layout with a tagged first view control falls out
      // and the method returns null; a known layout with an untagged first view still throws
      // above.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse of getDataBinder's lookup: turns a tag string into the R.layout id it was generated
   * for, with 0 for a null or unknown tag.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Both variant tags of a layout map to the same id, e.g. "layout/mail_activity_pay_0" and
    // "layout-1280x1024/mail_activity_pay_0" both yield R.layout.mail_activity_pay; the null check
    // on tmpVal avoids unboxing a missing entry.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Gives the property name stored for a binding id in InnerBrLookup: "_all" for 0,
   * "collectionBindingCodeModel" for 1, and null from SparseArray.get for any other id.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers of two other modules, one from the androidx data binding base adapters
   * library and one from basiclib, in a new list sized for those two entries.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // A new instance of each mapper is built on every call; nothing is cached in this class.
    result.add(new com.brirafen.basiclib.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the id-to-name pairs read by convertBrIdToString; the nested class is loaded, and its
   * static block run, only when sKeys is first used.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Keys 0 and 1 are the only ones stored, so the table answers for no other id.
      sKeys.put(0, "_all");
      sKeys.put(1, "collectionBindingCodeModel");
    }
  }

  /**
   * Holds 30 entries, two per layout, one for the default tag and one for the 1280x1024 tag; like
   * InnerBrLookup, its table is built on the first use of sKeys by getLayoutId.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(30);

    static {
      // Each put pairs a full tag, folder prefix plus layout name plus "_0", with the same
      // resource id used by INTERNAL_LAYOUT_ID_LOOKUP, so getLayoutId and getDataBinder agree on
      // which layout a tag belongs to.
      sKeys.put("layout-1280x1024/mail_activity_box_opened_0", com.brirafen.mail.R.layout.mail_activity_box_opened);
      sKeys.put("layout/mail_activity_box_opened_0", com.brirafen.mail.R.layout.mail_activity_box_opened);
      sKeys.put("layout-1280x1024/mail_activity_collection_binding_code_0", com.brirafen.mail.R.layout.mail_activity_collection_binding_code);
      sKeys.put("layout/mail_activity_collection_binding_code_0", com.brirafen.mail.R.layout.mail_activity_collection_binding_code);
      sKeys.put("layout-1280x1024/mail_activity_collection_list_0", com.brirafen.mail.R.layout.mail_activity_collection_list);
      sKeys.put("layout/mail_activity_collection_list_0", com.brirafen.mail.R.layout.mail_activity_collection_list);
      sKeys.put("layout/mail_activity_collection_refuse_0", com.brirafen.mail.R.layout.mail_activity_collection_refuse);
      sKeys.put("layout-1280x1024/mail_activity_collection_refuse_0", com.brirafen.mail.R.layout.mail_activity_collection_refuse);
      sKeys.put("layout-1280x1024/mail_activity_collection_result_0", com.brirafen.mail.R.layout.mail_activity_collection_result);
      sKeys.put("layout/mail_activity_collection_result_0", com.brirafen.mail.R.layout.mail_activity_collection_result);
      sKeys.put("layout-1280x1024/mail_activity_complete_0", com.brirafen.mail.R.layout.mail_activity_complete);
      sKeys.put("layout/mail_activity_complete_0", com.brirafen.mail.R.layout.mail_activity_complete);
      sKeys.put("layout/mail_activity_help_0", com.brirafen.mail.R.layout.mail_activity_help);
      sKeys.put("layout-1280x1024/mail_activity_help_0", com.brirafen.mail.R.layout.mail_activity_help);
      sKeys.put("layout/mail_activity_home_0", com.brirafen.mail.R.layout.mail_activity_home);
      sKeys.put("layout-1280x1024/mail_activity_home_0", com.brirafen.mail.R.layout.mail_activity_home);
      sKeys.put("layout/mail_activity_pay_0", com.brirafen.mail.R.layout.mail_activity_pay);
      sKeys.put("layout-1280x1024/mail_activity_pay_0", com.brirafen.mail.R.layout.mail_activity_pay);
      sKeys.put("layout/mail_activity_pickup_openbox_0", com.brirafen.mail.R.layout.mail_activity_pickup_openbox);
      sKeys.put("layout-1280x1024/mail_activity_pickup_openbox_0", com.brirafen.mail.R.layout.mail_activity_pickup_openbox);
      sKeys.put("layout/mail_activity_pickup_pay_0", com.brirafen.mail.R.layout.mail_activity_pickup_pay);
      sKeys.put("layout-1280x1024/mail_activity_pickup_pay_0", com.brirafen.mail.R.layout.mail_activity_pickup_pay);
      sKeys.put("layout-1280x1024/mail_activity_putin_openbox_0", com.brirafen.mail.R.layout.mail_activity_putin_openbox);
      sKeys.put("layout/mail_activity_putin_openbox_0", com.brirafen.mail.R.layout.mail_activity_putin_openbox);
      sKeys.put("layout-1280x1024/mail_activity_select_box_0", com.brirafen.mail.R.layout.mail_activity_select_box);
      sKeys.put("layout/mail_activity_select_box_0", com.brirafen.mail.R.layout.mail_activity_select_box);
      sKeys.put("layout/mail_activity_sendlist_0", com.brirafen.mail.R.layout.mail_activity_sendlist);
      sKeys.put("layout-1280x1024/mail_activity_sendlist_0", com.brirafen.mail.R.layout.mail_activity_sendlist);
      sKeys.put("layout-1280x1024/mail_fragment_mail_menu_0", com.brirafen.mail.R.layout.mail_fragment_mail_menu);
      sKeys.put("layout/mail_fragment_mail_menu_0", com.brirafen.mail.R.layout.mail_fragment_mail_menu);
    }
  }
}
