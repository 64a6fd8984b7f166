/*
 * Binds the default app advert layout. It pulls the root FrameLayout, SurfaceView and Banner out
 * of the array that mapBindings fills and hands them to the base fields. Construction marks the
 * binding dirty and requests a rebind. executeBindings only clears that dirty state, as nothing
 * here depends on data.
 */
package com.brirafen.main.databinding;

import android.util.SparseIntArray;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brirafen.main.R;
import com.youth.banner.Banner;

public class MainFragmentAppAdvBindingImpl extends MainFragmentAppAdvBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  /**
   * Starts with every bit set so the binding is pending from creation; the constructor and
   * invalidateAll refine it.
   */
  private long mDirtyFlags = -1L;
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // Slots 1 and 2 must match the bindings[1] and bindings[2] casts below; slot 0 is the root.
    sViewsWithIds.put(R.id.sf_adv, 1);
    sViewsWithIds.put(R.id.pic_adv, 2);
  }

  public MainFragmentAppAdvBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Array size 3 covers the root plus the two views with ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private MainFragmentAppAdvBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[0]
        , (com.youth.banner.Banner) bindings[2]
        , (android.view.SurfaceView) bindings[1]
        );
    // initialize mDirtyFlags
    mDirtyFlags = -1L;
    // advLayout is the root at slot 0, so clearing its tag here comes before setRootTag stores the
    // binding on that same view.
    this.advLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
