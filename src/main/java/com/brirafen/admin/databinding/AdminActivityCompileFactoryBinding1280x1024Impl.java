package com.brirafen.admin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brirafen.admin.BR;
import com.brirafen.admin.R;
import com.brirafen.admin.model.CompileFactoryInfo;

public class AdminActivityCompileFactoryBinding1280x1024Impl extends AdminActivityCompileFactoryBinding {
  /**
   * This variant has no included layouts, so it needs no include table.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bound-views array. Slots 5 to 15 are filled here, and
   * slots 0 to 4 are not assigned in this table.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.tv_selectDesk, 5);
    sViewsWithIds.put(R.id.tv_openStatusLabel, 6);
    sViewsWithIds.put(R.id.tv_openStatus, 7);
    sViewsWithIds.put(R.id.v_labelCloseBox, 8);
    sViewsWithIds.put(R.id.tv_closeStatus, 9);
    sViewsWithIds.put(R.id.recyclerView, 10);
    sViewsWithIds.put(R.id.btn_deskCompile, 11);
    sViewsWithIds.put(R.id.btn_stop, 12);
    sViewsWithIds.put(R.id.btn_checkDeskStatus, 13);
    sViewsWithIds.put(R.id.btn_testLoop, 14);
    sViewsWithIds.put(R.id.btn_double_face, 15);
  }

  @NonNull
  private final ConstraintLayoutHolder.Type mboundView0Placeholder = null;
}
