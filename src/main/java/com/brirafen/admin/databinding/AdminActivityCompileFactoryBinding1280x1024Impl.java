/*
 * Binds a CompileFactoryInfo to four counter text views and their shared visibility. Construction
 * maps the layout's views into a 16-slot array and marks everything dirty. setCompileInfo, and
 * changes in the info's six observable fields, set bits in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under the object lock and re-reads only the
 * affected fields. It re-registers listeners on the current observables and writes the texts and
 * visibility. Every read or write of mDirtyFlags is synchronized on the binding.
 */
package com.brirafen.admin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brirafen.admin.BR;
import com.brirafen.admin.R;

public class AdminActivityCompileFactoryBinding1280x1024Impl extends AdminActivityCompileFactoryBinding {

    /**
     * There are no included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Maps view ids to slots in the bindings array, filling slots 5 to 15. Slots 0 to 4 hold
        // the root and the four counter texts, whose tags are cleared after mapping.
        sViewsWithIds = new android.util.SparseIntArray();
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

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public AdminActivityCompileFactoryBinding1280x1024Impl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the size of the bindings array, one slot for each index from 0 to 15 read below.
        // mapBindings fills it before the private constructor runs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private AdminActivityCompileFactoryBinding1280x1024Impl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observable slots, matching registration ids 0 to 5 in executeBindings
        // and onFieldChange. Slots are passed in the parent constructor's parameter order, not in
        // slot order: btnCheckDeskStatus comes from slot 13 and tvTopText from slot 1.
        super(bindingComponent, root, 6
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that were on the root and the four counter texts at mapping time.
        // setRootTag then records this binding on root so it can be found from that view later.
        this.mboundView0.setTag(null);
        this.tvTopText.setTag(null);
        this.tvTopTextFail.setTag(null);
        this.tvTopTextSuccess.setTag(null);
        this.tvTopTextUnResponse.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first pass, so the views show values before
        // setCompileInfo is called. With no info, each text is its prefix followed by 0, and all
        // four are GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags instead of OR-ing into them, which also drops the all-ones
                // starting value of mDirtyFlags. Flag 7 (0x80) alone is enough because every mask
                // in executeBindings includes it, for example 0xc1 = 0x80 | 0x40 | 0x1.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work whenever any flag bit is set. There are no child bindings to ask.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.compileInfo is accepted. Any other id leaves the binding unchanged and returns
        // false, and a value of the wrong type throws ClassCastException at the cast.
        if (BR.compileInfo == variableId) {
            setCompileInfo((com.brirafen.admin.model.CompileFactoryInfo) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setCompileInfo(@Nullable com.brirafen.admin.model.CompileFactoryInfo CompileInfo) {
        // The field is written before the flag and the rebind request, so the next pass reads this
        // value. Flag 6 (0x40) is in every mask, so a new info, or null, refreshes all four texts
        // and the visibility and re-registers all six observable slots.
        this.mCompileInfo = CompileInfo;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.compileInfo);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 success, 1 fail, 2 no-response,
        // 3 current, 4 max, 5 isShow. A true result means a flag was set and the base class
        // schedules a rebind. Unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeCompileInfoSuccessCount((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeCompileInfoFailCount((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeCompileInfoUnResponseCount((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeCompileInfoCurCount((androidx.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeCompileInfoMaxCount((androidx.databinding.ObservableInt) object, fieldId);
            case 5 :
                return onChangeCompileInfoIsShow((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCompileInfoSuccessCount(androidx.databinding.ObservableInt CompileInfoSuccessCount, int fieldId) {
        // ObservableInt and ObservableBoolean report changes to their own value with BR._all, so
        // only that id sets flag 0 (0x1). Any other id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCompileInfoFailCount(androidx.databinding.ObservableInt CompileInfoFailCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCompileInfoUnResponseCount(androidx.databinding.ObservableInt CompileInfoUnResponseCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCompileInfoCurCount(androidx.databinding.ObservableInt CompileInfoCurCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCompileInfoMaxCount(androidx.databinding.ObservableInt CompileInfoMaxCount, int fieldId) {
        // Sets flag 4 (0x10). The current-count handler sets 0x8, and both bits fall in mask 0xd8,
        // so either change rebuilds the whole current/max text.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCompileInfoIsShow(androidx.databinding.ObservableBoolean CompileInfoIsShow, int fieldId) {
        // Sets flag 5 (0x20), which only the visibility mask 0xe0 includes, so an isShow change
        // touches visibility and no text.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags under the lock means a change that arrives while views
        // are being written sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so the whole pass uses one info even if setCompileInfo runs
        // meanwhile.
        com.brirafen.admin.model.CompileFactoryInfo compileInfo = mCompileInfo;
        java.lang.String tvTopTextSuccessAndroidStringAdminTvSuccessNumCompileInfoSuccessCountToString = null;
        int compileInfoSuccessCount = 0;
        androidx.databinding.ObservableInt compileInfoSuccessCount1 = null;
        java.lang.String tvTopTextAndroidStringAdminTvOpeningCompileInfoCurCountToString = null;
        int compileInfoUnResponseCount = 0;
        int compileInfoIsShowInt0View8 = 0;
        androidx.databinding.ObservableInt compileInfoUnResponseCount1 = null;
        androidx.databinding.ObservableInt compileInfoFailCount1 = null;
        java.lang.String tvTopTextUnResponseAndroidStringAdminTvNorespNum = null;
        java.lang.String tvTopTextSuccessAndroidStringAdminTvSuccessNum = null;
        boolean compileInfoIsShow = false;
        int compileInfoCurCount = 0;
        java.lang.String tvTopTextFailAndroidStringAdminTvFaliedNum = null;
        int compileInfoFailCount = 0;
        java.lang.String tvTopTextAndroidStringAdminTvOpening = null;
        java.lang.String tvTopTextUnResponseAndroidStringAdminTvNorespNumCompileInfoUnResponseCount = null;
        int compileInfoMaxCount = 0;
        androidx.databinding.ObservableInt compileInfoCurCount1 = null;
        java.lang.String tvTopTextAndroidStringAdminTvOpeningCompileInfoCurCountToStringJavaLangStringB = null;
        androidx.databinding.ObservableInt compileInfoMaxCount1 = null;
        androidx.databinding.ObservableBoolean compileInfoIsShow1 = null;
        java.lang.String tvTopTextAndroidStringAdminTvOpeningCompileInfoCurCountToStringJavaLangStringBCompileInfoMaxCountToString = null;
        java.lang.String tvTopTextFailAndroidStringAdminTvFaliedNumCompileInfoFailCount = null;

        // 0xff covers flags 0 to 7, the bits that can trigger a computation.
        if ((dirtyFlags & 0xffL) != 0) {


            // Runs for flag 0, 6 or 7 (0xc1). updateRegistration moves slot 0's listener to the
            // current successCount observable. A null info or a null field gives a count of 0, so
            // the text is the success prefix followed by 0.
            if ((dirtyFlags & 0xc1L) != 0) {
                    // read compileInfo != null ? compileInfo.successCount : null
                    compileInfoSuccessCount1 = (compileInfo != null) ? compileInfo.getSuccessCount() : null;
                    updateRegistration(0, compileInfoSuccessCount1);
                    // read compileInfo.successCount != null ? compileInfo.successCount.get() : 0
                    compileInfoSuccessCount = (compileInfoSuccessCount1 != null) ? compileInfoSuccessCount1.get() : 0;
                    // read tvTopTextSuccess.getResources().getString(R.string.admin_tv_success_num)
                    tvTopTextSuccessAndroidStringAdminTvSuccessNum = tvTopTextSuccess.getResources().getString(R.string.admin_tv_success_num);
                    // read tvTopTextSuccess.getResources().getString(R.string.admin_tv_success_num) + compileInfoSuccessCount
                    tvTopTextSuccessAndroidStringAdminTvSuccessNumCompileInfoSuccessCountToString = tvTopTextSuccessAndroidStringAdminTvSuccessNum + compileInfoSuccessCount;
            }
            if ((dirtyFlags & 0xc2L) != 0) {


                    // read compileInfo != null ? compileInfo.failCount : null
                    compileInfoFailCount1 = (compileInfo != null) ? compileInfo.getFailCount() : null;
                    updateRegistration(1, compileInfoFailCount1);
                    // read compileInfo.failCount != null ? compileInfo.failCount.get() : 0
                    compileInfoFailCount = (compileInfoFailCount1 != null) ? compileInfoFailCount1.get() : 0;
                    // read tvTopTextFail.getResources().getString(R.string.admin_tv_falied_num)
                    tvTopTextFailAndroidStringAdminTvFaliedNum = tvTopTextFail.getResources().getString(R.string.admin_tv_falied_num);
                    // read tvTopTextFail.getResources().getString(R.string.admin_tv_falied_num) + compileInfoFailCount
                    tvTopTextFailAndroidStringAdminTvFaliedNumCompileInfoFailCount = tvTopTextFailAndroidStringAdminTvFaliedNum + compileInfoFailCount;
            }
            // Same pattern for the no-response count: mask 0xc4 = 0x80 | 0x40 | 0x4, slot 2.
            if ((dirtyFlags & 0xc4L) != 0) {


                    // read compileInfo != null ? compileInfo.unResponseCount : null
                    compileInfoUnResponseCount1 = (compileInfo != null) ? compileInfo.getUnResponseCount() : null;
                    updateRegistration(2, compileInfoUnResponseCount1);
                    // read compileInfo.unResponseCount != null ? compileInfo.unResponseCount.get() : 0
                    compileInfoUnResponseCount = (compileInfoUnResponseCount1 != null) ? compileInfoUnResponseCount1.get() : 0;
                    // read tvTopTextUnResponse.getResources().getString(R.string.admin_tv_noresp_num)
                    tvTopTextUnResponseAndroidStringAdminTvNorespNum = tvTopTextUnResponse.getResources().getString(R.string.admin_tv_noresp_num);
                    // read tvTopTextUnResponse.getResources().getString(R.string.admin_tv_noresp_num) + compileInfoUnResponseCount
                    tvTopTextUnResponseAndroidStringAdminTvNorespNumCompileInfoUnResponseCount = tvTopTextUnResponseAndroidStringAdminTvNorespNum + compileInfoUnResponseCount;
            }
            // Both observables are registered together because the text needs both values. For
            // example, curCount 3 and maxCount 10 give the opening prefix followed by 3/10, and a
            // missing info gives the prefix followed by 0/0.
            if ((dirtyFlags & 0xd8L) != 0) {


                    // read compileInfo != null ? compileInfo.curCount : null
                    compileInfoCurCount1 = (compileInfo != null) ? compileInfo.getCurCount() : null;
                    // read compileInfo != null ? compileInfo.maxCount : null
                    compileInfoMaxCount1 = (compileInfo != null) ? compileInfo.getMaxCount() : null;
                    updateRegistration(3, compileInfoCurCount1);
                    updateRegistration(4, compileInfoMaxCount1);
                    // read compileInfo.curCount != null ? compileInfo.curCount.get() : 0
                    compileInfoCurCount = (compileInfoCurCount1 != null) ? compileInfoCurCount1.get() : 0;
                    // read compileInfo.maxCount != null ? compileInfo.maxCount.get() : 0
                    compileInfoMaxCount = (compileInfoMaxCount1 != null) ? compileInfoMaxCount1.get() : 0;
                    // read tvTopText.getResources().getString(R.string.admin_tv_opening)
                    tvTopTextAndroidStringAdminTvOpening = tvTopText.getResources().getString(R.string.admin_tv_opening);
                    // read tvTopText.getResources().getString(R.string.admin_tv_opening) + compileInfoCurCount
                    tvTopTextAndroidStringAdminTvOpeningCompileInfoCurCountToString = tvTopTextAndroidStringAdminTvOpening + compileInfoCurCount;
                    // read (tvTopText.getResources().getString(R.string.admin_tv_opening) + compileInfoCurCount) + "/"
                    tvTopTextAndroidStringAdminTvOpeningCompileInfoCurCountToStringJavaLangStringB = tvTopTextAndroidStringAdminTvOpeningCompileInfoCurCountToString + "/";
                    // read ((tvTopText.getResources().getString(R.string.admin_tv_opening) + compileInfoCurCount) + "/") + compileInfoMaxCount
                    tvTopTextAndroidStringAdminTvOpeningCompileInfoCurCountToStringJavaLangStringBCompileInfoMaxCountToString = tvTopTextAndroidStringAdminTvOpeningCompileInfoCurCountToStringJavaLangStringB + compileInfoMaxCount;
            }
            // Mask 0xe0 = 0x80 | 0x40 | 0x20. A null info or a null isShow counts as false, which
            // makes all four counter texts GONE, so they take no layout space.
            if ((dirtyFlags & 0xe0L) != 0) {

                    // read compileInfo != null ? compileInfo.isShow : null
                    compileInfoIsShow1 = (compileInfo != null) ? compileInfo.isShow() : null;
                    updateRegistration(5, compileInfoIsShow1);
                    // read compileInfo.isShow != null ? compileInfo.isShow.get() : false
                    compileInfoIsShow = (compileInfoIsShow1 != null) ? compileInfoIsShow1.get() : false;
                if((dirtyFlags & 0xe0L) != 0) {
                    if(compileInfoIsShow) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                // read compileInfo.isShow ? View.VISIBLE : View.GONE
                compileInfoIsShowInt0View8 = compileInfoIsShow ? View.VISIBLE : View.GONE;
            }
        }
        // Each view write uses the same mask as the computation of its value, so a local is
        // written to a view only in a pass where it was computed. Otherwise the view keeps its
        // last text.
        if ((dirtyFlags & 0xd8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTopText, tvTopTextAndroidStringAdminTvOpeningCompileInfoCurCountToStringJavaLangStringBCompileInfoMaxCountToString);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            // All four counter texts share the one visibility derived from isShow.
            this.tvTopText.setVisibility(compileInfoIsShowInt0View8);
            this.tvTopTextFail.setVisibility(compileInfoIsShowInt0View8);
            this.tvTopTextSuccess.setVisibility(compileInfoIsShowInt0View8);
            this.tvTopTextUnResponse.setVisibility(compileInfoIsShowInt0View8);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTopTextFail, tvTopTextFailAndroidStringAdminTvFaliedNumCompileInfoFailCount);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTopTextSuccess, tvTopTextSuccessAndroidStringAdminTvSuccessNumCompileInfoSuccessCountToString);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // The order among these writes does not matter, since each one touches a different
            // view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTopTextUnResponse, tvTopTextUnResponseAndroidStringAdminTvNorespNumCompileInfoUnResponseCount);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): compileInfo.successCount
        flag 1 (0x2L): compileInfo.failCount
        flag 2 (0x4L): compileInfo.unResponseCount
        flag 3 (0x8L): compileInfo.curCount
        flag 4 (0x10L): compileInfo.maxCount
        flag 5 (0x20L): compileInfo.isShow
        flag 6 (0x40L): compileInfo
        flag 7 (0x80L): null
        flag 8 (0x100L): compileInfo.isShow ? View.VISIBLE : View.GONE
        flag 9 (0x200L): compileInfo.isShow ? View.VISIBLE : View.GONE
    flag mapping end*/
}
