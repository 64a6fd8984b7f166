/*
 * Supplies no bindings itself: both getDataBinder overloads return null and getLayoutId returns 0
 * for any input. Its work is naming: convertBrIdToString turns a BR id into its property name
 * through a static table. collectDependencies adds the base-adapters mapper so its lookups are
 * available as well.
 */
package com.brirafen.basiclib;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The data-binding mapper of basiclib, in the generated style. The module has no binding layouts
 * of its own, so it maps none; it names the BR ids and the adapters' mapper it depends on.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Null for every layout id, so this mapper never builds a binding for a view.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for an id missing from the table: 21 gives "itemClick", 31 gives
    // null.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 because exactly one dependency is added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Ids 0 to 30 fill all 31 slots; id 0, "_all", comes first and the other names follow in
     * alphabetical order as the ids count up.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(31);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "LoginModel");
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
}
