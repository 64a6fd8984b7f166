/*
 * Chooses the generated binding class for a layout of this module from the layout resource id and
 * the tag on the inflated root view. getDataBinder first turns the R.layout id into a local index
 * from 1 to 15 through INTERNAL_LAYOUT_ID_LOOKUP, then uses the tag, which names the resource
 * folder variant (layout, layout-1280x1024 or layout-port), to pick between the variant classes
 * for that index. getLayoutId runs the other way, from a tag string to the R.layout id, and
 * convertBrIdToString names a small set of variable ids. Layouts this mapper does not know yield
 * null or 0, and collectDependencies lists the mappers of the two other modules.
 */
package com.brirafen.main;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brirafen.main.databinding.MainActivityCourierDispatchListBinding1280x1024Impl;
import com.brirafen.main.databinding.MainActivityCourierDispatchListBindingImpl;
import com.brirafen.main.databinding.MainActivityCourierLoginBinding1280x1024Impl;
import com.brirafen.main.databinding.MainActivityCourierLoginBindingImpl;
import com.brirafen.main.databinding.MainActivityCourierPersonalCenterBinding1280x1024Impl;
import com.brirafen.main.databinding.MainActivityCourierPersonalCenterBindingImpl;
import com.brirafen.main.databinding.MainActivityCourierRegTipsBinding1280x1024Impl;
import com.brirafen.main.databinding.MainActivityCourierRegTipsBindingImpl;
import com.brirafen.main.databinding.MainActivityCourierRetentionListBinding1280x1024Impl;
import com.brirafen.main.databinding.MainActivityCourierRetentionListBindingImpl;
import com.brirafen.main.databinding.MainActivityCourierStorageBoxstateBinding1280x1024Impl;
import com.brirafen.main.databinding.MainActivityCourierStorageBoxstateBindingImpl;
import com.brirafen.main.databinding.MainActivityCourierStorageInfoEntryBinding1280x1024Impl;
import com.brirafen.main.databinding.MainActivityCourierStorageInfoEntryBindingImpl;
import com.brirafen.main.databinding.MainActivityUserPickupBindingImpl;
import com.brirafen.main.databinding.MainActivityUserPickupBindingPortImpl;
import com.brirafen.main.databinding.MainActivityUserPickupOpenboxBinding1280x1024Impl;
import com.brirafen.main.databinding.MainActivityUserPickupOpenboxBindingImpl;
import com.brirafen.main.databinding.MainActivityUserPickupPayBinding1280x1024Impl;
import com.brirafen.main.databinding.MainActivityUserPickupPayBindingImpl;
import com.brirafen.main.databinding.MainActivityUserPickupProblemBinding1280x1024Impl;
import com.brirafen.main.databinding.MainActivityUserPickupProblemBindingImpl;
import com.brirafen.main.databinding.MainFragmentAppAdvBinding1280x1024Impl;
import com.brirafen.main.databinding.MainFragmentAppAdvBindingImpl;
import com.brirafen.main.databinding.MainFragmentPickUpAgainBindingImpl;
import com.brirafen.main.databinding.MainFragmentPickUpHelpBindingImpl;
import com.brirafen.main.databinding.MainFragmentUserPwdTakeOrderListBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state; every lookup table is static and filled once during class
 * initialisation, so instances differ only in identity.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local indices 1 to 15, one per layout. The static block and the switch below repeat these
     * numbers as literals, so a constant, its table entry and its case label have to change
     * together.
     */
    private static final int LAYOUT_MAINACTIVITYCOURIERDISPATCHLIST = 1;
    private static final int LAYOUT_MAINACTIVITYCOURIERLOGIN = 2;
    private static final int LAYOUT_MAINACTIVITYCOURIERPERSONALCENTER = 3;
    private static final int LAYOUT_MAINACTIVITYCOURIERREGTIPS = 4;
    private static final int LAYOUT_MAINACTIVITYCOURIERRETENTIONLIST = 5;
    private static final int LAYOUT_MAINACTIVITYCOURIERSTORAGEBOXSTATE = 6;
    private static final int LAYOUT_MAINACTIVITYCOURIERSTORAGEINFOENTRY = 7;
    private static final int LAYOUT_MAINACTIVITYUSERPICKUP = 8;
    private static final int LAYOUT_MAINACTIVITYUSERPICKUPOPENBOX = 9;
    private static final int LAYOUT_MAINACTIVITYUSERPICKUPPAY = 10;
    private static final int LAYOUT_MAINACTIVITYUSERPICKUPPROBLEM = 11;
    private static final int LAYOUT_MAINFRAGMENTAPPADV = 12;
    private static final int LAYOUT_MAINFRAGMENTPICKUPAGAIN = 13;
    private static final int LAYOUT_MAINFRAGMENTPICKUPHELP = 14;
    private static final int LAYOUT_MAINFRAGMENTUSERPWDTAKEORDERLIST = 15;
    /**
     * Maps each R.layout id to its local index. SparseIntArray.get returns 0 for an absent key,
     * and getDataBinder reads that 0 as a layout that belongs to no case here.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

    static {
        // Each value must equal the case label that handles the same layout; for example
        // R.layout.main_activity_user_pickup stores 8, and case 8 builds the pickup bindings.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_activity_courier_dispatch_list, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_activity_courier_login, 2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_activity_courier_personal_center, 3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_activity_courier_reg_tips, 4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_activity_courier_retention_list, 5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_activity_courier_storage_boxstate, 6);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_activity_courier_storage_info_entry, 7);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_activity_user_pickup, 8);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_activity_user_pickup_openbox, 9);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_activity_user_pickup_pay, 10);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_activity_user_pickup_problem, 11);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_fragment_app_adv, 12);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_fragment_pick_up_again, 13);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_fragment_pick_up_help, 14);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_fragment_user_pwd_take_order_list, 15);
    }

    /**
     * Builds the binding for a single inflated root. Result: a new binding instance for a known
     * layout with a matching tag, null for a layout id absent from the table, and an exception for
     * a known layout whose root has no tag or an unexpected one.
     */
    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int layoutId) {
        // Any id not registered above comes back as 0, including ids from other modules' layouts.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Returning null for index 0 lets the caller try the mappers returned by
        // collectDependencies for that layout instead.
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // The tag is the only way to tell which resource variant was inflated, so a known
            // layout without one cannot be bound to any class.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // In every two-variant case the first tag is tested for a match, the second for a
            // mismatch that throws, and a tag that passes both tests must equal the second string.
            // The two strings differ, so testing them in either order gives the same class.
            switch (localizedLayoutId) {
                case 1:
                    // Example: tag "layout/main_activity_courier_dispatch_list_0" gives
                    // MainActivityCourierDispatchListBindingImpl here, while
                    // "layout-1280x1024/main_activity_courier_dispatch_list_0" falls through the
                    // next test and gives the 1280x1024 class.
                    if ("layout/main_activity_courier_dispatch_list_0".equals(tag)) {
                        return new MainActivityCourierDispatchListBindingImpl(dataBindingComponent, view);
                    }
                    // Any other tag, including one naming a different layout or variant, reaches
                    // the throw; its message carries the received tag so the wrong view can be
                    // traced.
                    if (!"layout-1280x1024/main_activity_courier_dispatch_list_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for main_activity_courier_dispatch_list is invalid. Received: " + tag);
                    }
                    return new MainActivityCourierDispatchListBinding1280x1024Impl(dataBindingComponent, view);
                case 2:
                    if ("layout/main_activity_courier_login_0".equals(tag)) {
                        return new MainActivityCourierLoginBindingImpl(dataBindingComponent, view);
                    }
                    if (!"layout-1280x1024/main_activity_courier_login_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for main_activity_courier_login is invalid. Received: " + tag);
                    }
                    return new MainActivityCourierLoginBinding1280x1024Impl(dataBindingComponent, view);
                case 3:
                    // Here the 1280x1024 variant is tested first and the default layout second;
                    // only the order of the two tests differs from cases 1 and 2, not the outcome.
                    if ("layout-1280x1024/main_activity_courier_personal_center_0".equals(tag)) {
                        return new MainActivityCourierPersonalCenterBinding1280x1024Impl(dataBindingComponent, view);
                    }
                    if (!"layout/main_activity_courier_personal_center_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for main_activity_courier_personal_center is invalid. Received: " + tag);
                    }
                    return new MainActivityCourierPersonalCenterBindingImpl(dataBindingComponent, view);
                case 4:
                    if ("layout-1280x1024/main_activity_courier_reg_tips_0".equals(tag)) {
                        return new MainActivityCourierRegTipsBinding1280x1024Impl(dataBindingComponent, view);
                    }
                    if (!"layout/main_activity_courier_reg_tips_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for main_activity_courier_reg_tips is invalid. Received: " + tag);
                    }
                    return new MainActivityCourierRegTipsBindingImpl(dataBindingComponent, view);
                case 5:
                    if ("layout-1280x1024/main_activity_courier_retention_list_0".equals(tag)) {
                        return new MainActivityCourierRetentionListBinding1280x1024Impl(dataBindingComponent, view);
                    }
                    if (!"layout/main_activity_courier_retention_list_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for main_activity_courier_retention_list is invalid. Received: " + tag);
                    }
                    return new MainActivityCourierRetentionListBindingImpl(dataBindingComponent, view);
                case 6:
                    if ("layout-1280x1024/main_activity_courier_storage_boxstate_0".equals(tag)) {
                        return new MainActivityCourierStorageBoxstateBinding1280x1024Impl(dataBindingComponent, view);
                    }
                    if (!"layout/main_activity_courier_storage_boxstate_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for main_activity_courier_storage_boxstate is invalid. Received: " + tag);
                    }
                    return new MainActivityCourierStorageBoxstateBindingImpl(dataBindingComponent, view);
                case 7:
                    if ("layout-1280x1024/main_activity_courier_storage_info_entry_0".equals(tag)) {
                        return new MainActivityCourierStorageInfoEntryBinding1280x1024Impl(dataBindingComponent, view);
                    }
                    if (!"layout/main_activity_courier_storage_info_entry_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for main_activity_courier_storage_info_entry is invalid. Received: " + tag);
                    }
                    return new MainActivityCourierStorageInfoEntryBindingImpl(dataBindingComponent, view);
                case 8:
                    // The pickup layout has a portrait variant instead of a 1280x1024 one:
                    // "layout-port/..." selects the Port class, "layout/..." the default class,
                    // and a 1280x1024 tag throws.
                    if ("layout-port/main_activity_user_pickup_0".equals(tag)) {
                        return new MainActivityUserPickupBindingPortImpl(dataBindingComponent, view);
                    }
                    if (!"layout/main_activity_user_pickup_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for main_activity_user_pickup is invalid. Received: " + tag);
                    }
                    return new MainActivityUserPickupBindingImpl(dataBindingComponent, view);
                case 9:
                    if ("layout/main_activity_user_pickup_openbox_0".equals(tag)) {
                        return new MainActivityUserPickupOpenboxBindingImpl(dataBindingComponent, view);
                    }
                    if (!"layout-1280x1024/main_activity_user_pickup_openbox_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for main_activity_user_pickup_openbox is invalid. Received: " + tag);
                    }
                    return new MainActivityUserPickupOpenboxBinding1280x1024Impl(dataBindingComponent, view);
                case 10:
                    if ("layout-1280x1024/main_activity_user_pickup_pay_0".equals(tag)) {
                        return new MainActivityUserPickupPayBinding1280x1024Impl(dataBindingComponent, view);
                    }
                    if (!"layout/main_activity_user_pickup_pay_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for main_activity_user_pickup_pay is invalid. Received: " + tag);
                    }
                    return new MainActivityUserPickupPayBindingImpl(dataBindingComponent, view);
                case 11:
                    if ("layout/main_activity_user_pickup_problem_0".equals(tag)) {
                        return new MainActivityUserPickupProblemBindingImpl(dataBindingComponent, view);
                    }
                    if (!"layout-1280x1024/main_activity_user_pickup_problem_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for main_activity_user_pickup_problem is invalid. Received: " + tag);
                    }
                    return new MainActivityUserPickupProblemBinding1280x1024Impl(dataBindingComponent, view);
                case 12:
                    if ("layout-1280x1024/main_fragment_app_adv_0".equals(tag)) {
                        return new MainFragmentAppAdvBinding1280x1024Impl(dataBindingComponent, view);
                    }
                    if (!"layout/main_fragment_app_adv_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for main_fragment_app_adv is invalid. Received: " + tag);
                    }
                    return new MainFragmentAppAdvBindingImpl(dataBindingComponent, view);
                case 13:
                    // Layouts 13 to 15 exist only in the default folder, so there is one accepted
                    // tag each and every other tag throws.
                    if ("layout/main_fragment_pick_up_again_0".equals(tag)) {
                        return new MainFragmentPickUpAgainBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for main_fragment_pick_up_again is invalid. Received: " + tag);
                case 14:
                    if ("layout/main_fragment_pick_up_help_0".equals(tag)) {
                        return new MainFragmentPickUpHelpBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for main_fragment_pick_up_help is invalid. Received: " + tag);
                case 15:
                    if ("layout/main_fragment_user_pwd_take_order_list_0".equals(tag)) {
                        return new MainFragmentUserPwdTakeOrderListBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for main_fragment_user_pwd_take_order_list is invalid. Received: " + tag);
                // All values stored in INTERNAL_LAYOUT_ID_LOOKUP lie between 1 and 15, so a
                // positive index always matches one of the numbered cases above.
                default:
                    return null;
            }
        }
        // Reached only for index 0, meaning a layout id this mapper has no entry for.
        return null;
    }

    /**
     * Overload for a layout whose root yields several views. The switch above has no multi-view
     * case, so this one only checks the tag before returning null.
     */
    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] views, int layoutId) {
        // The tag check needs a non-empty array, a layout id known to this mapper and a first view
        // without a tag; only then does it throw, with the same message as the single-view
        // overload.
        if (views != null && views.length != 0 && INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Every call that does not throw ends here, whatever the layout.
        return null;
    }

    /**
     * Maps a tag string back to its R.layout id. A null tag and any tag missing from the table
     * both give 0.
     */
    @Override // androidx.databinding.DataBinderMapper
    public int getLayoutId(String tag) {
        Integer num;
        // The null test short-circuits before the map lookup, and the lookup's own null return
        // covers unknown tags, so both paths share the same 0 result.
        if (tag == null || (num = InnerLayoutIdLookup.sKeys.get(tag)) == null) {
            return 0;
        }
        // Both variants of a layout resolve to the same id:
        // "layout-1280x1024/main_activity_courier_login_0" and
        // "layout/main_activity_courier_login_0" both return R.layout.main_activity_courier_login.
        return num.intValue();
    }

    /**
     * Returns the name of a variable id from InnerBrLookup. SparseArray.get returns null for a
     * missing key, so every id other than the two stored there gives null.
     */
    @Override // androidx.databinding.DataBinderMapper
    public String convertBrIdToString(int localId) {
        return InnerBrLookup.sKeys.get(localId);
    }

    /**
     * Returns a new list on every call holding the mappers of two other modules, which are
     * consulted for layouts and ids this mapper does not know.
     */
    @Override // androidx.databinding.DataBinderMapper
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 2 matches the two mappers added below.
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(2);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.brirafen.basiclib.DataBinderMapperImpl());
        return arrayList;
    }

    /**
     * Nested holder for the id-to-name table. Java runs its static block on first use, so the
     * table is built only when convertBrIdToString is first called.
     */
    private static class InnerBrLookup {
        /**
         * Holds exactly the two entries put below, keyed by variable id.
         */
        static final SparseArray<String> sKeys = new SparseArray<>(2);

        static {
            sKeys.put(0, "_all");
            // This table pairs 1 with "courierLoginModel", and convertBrIdToString returns names
            // from this table alone, not from the BR class above.
            sKeys.put(1, "courierLoginModel");
        }
    }

    /**
     * Nested holder for the tag-to-layout table, built on first use of getLayoutId in the same way
     * as InnerBrLookup.
     */
    private static class InnerLayoutIdLookup {
        /**
         * Holds 27 entries, one per accepted tag: two variants for each of 12 layouts and one for
         * each of the other 3.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<>(27);

        static {
            // Keys are the exact tag strings accepted by getDataBinder, so a tag added to the
            // switch needs a matching entry here for getLayoutId to resolve it.
            sKeys.put("layout/main_activity_courier_dispatch_list_0", R.layout.main_activity_courier_dispatch_list);
            sKeys.put("layout-1280x1024/main_activity_courier_dispatch_list_0", R.layout.main_activity_courier_dispatch_list);
            sKeys.put("layout/main_activity_courier_login_0", R.layout.main_activity_courier_login);
            sKeys.put("layout-1280x1024/main_activity_courier_login_0", R.layout.main_activity_courier_login);
            sKeys.put("layout-1280x1024/main_activity_courier_personal_center_0", R.layout.main_activity_courier_personal_center);
            sKeys.put("layout/main_activity_courier_personal_center_0", R.layout.main_activity_courier_personal_center);
            sKeys.put("layout-1280x1024/main_activity_courier_reg_tips_0", R.layout.main_activity_courier_reg_tips);
            sKeys.put("layout/main_activity_courier_reg_tips_0", R.layout.main_activity_courier_reg_tips);
            sKeys.put("layout-1280x1024/main_activity_courier_retention_list_0", R.layout.main_activity_courier_retention_list);
            sKeys.put("layout/main_activity_courier_retention_list_0", R.layout.main_activity_courier_retention_list);
            sKeys.put("layout-1280x1024/main_activity_courier_storage_boxstate_0", R.layout.main_activity_courier_storage_boxstate);
            sKeys.put("layout/main_activity_courier_storage_boxstate_0", R.layout.main_activity_courier_storage_boxstate);
            sKeys.put("layout-1280x1024/main_activity_courier_storage_info_entry_0", R.layout.main_activity_courier_storage_info_entry);
            sKeys.put("layout/main_activity_courier_storage_info_entry_0", R.layout.main_activity_courier_storage_info_entry);
            // The pickup layout's second key is its portrait tag; both keys map to
            // R.layout.main_activity_user_pickup.
            sKeys.put("layout-port/main_activity_user_pickup_0", R.layout.main_activity_user_pickup);
            sKeys.put("layout/main_activity_user_pickup_0", R.layout.main_activity_user_pickup);
            sKeys.put("layout/main_activity_user_pickup_openbox_0", R.layout.main_activity_user_pickup_openbox);
            sKeys.put("layout-1280x1024/main_activity_user_pickup_openbox_0", R.layout.main_activity_user_pickup_openbox);
            sKeys.put("layout-1280x1024/main_activity_user_pickup_pay_0", R.layout.main_activity_user_pickup_pay);
            sKeys.put("layout/main_activity_user_pickup_pay_0", R.layout.main_activity_user_pickup_pay);
            sKeys.put("layout/main_activity_user_pickup_problem_0", R.layout.main_activity_user_pickup_problem);
            sKeys.put("layout-1280x1024/main_activity_user_pickup_problem_0", R.layout.main_activity_user_pickup_problem);
            sKeys.put("layout-1280x1024/main_fragment_app_adv_0", R.layout.main_fragment_app_adv);
            sKeys.put("layout/main_fragment_app_adv_0", R.layout.main_fragment_app_adv);
            // The last three layouts have one key each, matching the single tag that their switch
            // cases accept.
            sKeys.put("layout/main_fragment_pick_up_again_0", R.layout.main_fragment_pick_up_again);
            sKeys.put("layout/main_fragment_pick_up_help_0", R.layout.main_fragment_pick_up_help);
            sKeys.put("layout/main_fragment_user_pwd_take_order_list_0", R.layout.main_fragment_user_pwd_take_order_list);
        }
    }
}
