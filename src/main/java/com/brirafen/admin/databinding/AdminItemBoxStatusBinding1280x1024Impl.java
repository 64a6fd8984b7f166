/*
 * Binds one box-status item. Its text shows the desk box number with the box type in parentheses,
 * and its background and text color follow the open state. Three marker views appear only when
 * failure, locked or occupy equals 1. Clicks on the root are forwarded to the item listeners
 * together with the current BoxStatusInfo. Setters and model property changes OR bits into
 * mDirtyFlags and request a rebind. executeBindings takes and clears those bits under the lock,
 * then recomputes and applies only the parts whose masks they hit. The model is observed as local
 * field 0, which routes its property changes through onFieldChange.
 */
package com.brirafen.admin.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.brirafen.admin.BR;
import com.brirafen.admin.R;

/**
 * Implements both callback listener interfaces so that the shared OnClickListener and
 * OnLongClickListener objects can call back into this binding.
 */
public class AdminItemBoxStatusBinding1280x1024Impl extends AdminItemBoxStatusBinding implements com.brirafen.admin.generated.callback.OnClickListener.Listener, com.brirafen.admin.generated.callback.OnLongClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // No view is looked up by id. All five slots are filled from the layout's tagged views.
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Shows the "deskBoxNo(boxTypeStr)" text, and its color follows the open state.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Both listeners are built once in the constructor and attached to the root only on a full
     * rebind.
     */
    @Nullable
    private final android.view.View.OnLongClickListener mCallback3;

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public AdminItemBoxStatusBinding1280x1024Impl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root, the text view, and the occupy, lock and fault markers in slots 2
        // to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private AdminItemBoxStatusBinding1280x1024Impl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, which BoxStatusInfo uses as field 0. Slots 4, 3 and
        // 2 become vFault, vLock and vOccupy.
        super(bindingComponent, root, 1
                , (android.view.View) bindings[4]
                , (android.view.View) bindings[3]
                , (android.view.View) bindings[2]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings used to find these views.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.vFault.setTag(null);
        this.vLock.setTag(null);
        this.vOccupy.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.brirafen.admin.generated.callback.OnClickListener(this, 1);
        // Ids 1 and 2 come back as sourceId, but neither callback method reads them.
        mCallback3 = new com.brirafen.admin.generated.callback.OnLongClickListener(this, 2);
        // Leaves only 0x200 set, so the first executeBindings applies every view and attaches the
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x200 is set nowhere else, and every mask in executeBindings includes it, so this
            // forces a complete rebind.
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Dispatches by BR id. An unknown id returns false and changes nothing. A value of the
        // wrong type fails at the cast with ClassCastException.
        if (BR.itemLongClick == variableId) {
            setItemLongClick((com.brirafen.basiclib.adapter.databinding.OnItemLongClickListener) variable);
        } else if (BR.itemClick == variableId) {
            setItemClick((com.brirafen.basiclib.adapter.databinding.OnItemClickListener) variable);
        } else if (BR.boxStatusInfo == variableId) {
            setBoxStatusInfo((com.brirafen.admin.model.BoxStatusInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItemLongClick(@Nullable com.brirafen.basiclib.adapter.databinding.OnItemLongClickListener ItemLongClick) {
        this.mItemLongClick = ItemLongClick;
        synchronized (this) {
            // Bit map: 0x1 model replaced or all its properties changed, 0x2 itemLongClick, 0x4
            // itemClick, 0x8 open, 0x10 deskBoxNo, 0x20 boxTypeStr, 0x40 occupy, 0x80 locked,
            // 0x100 failure, 0x200 full rebind.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.itemLongClick);
        super.requestRebind();
    }

    @Override
    public void setItemClick(@Nullable com.brirafen.basiclib.adapter.databinding.OnItemClickListener ItemClick) {
        this.mItemClick = ItemClick;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.itemClick);
        super.requestRebind();
    }

    @Override
    public void setBoxStatusInfo(@Nullable com.brirafen.admin.model.BoxStatusInfo BoxStatusInfo) {
        // Moves the slot-0 observer from the previous model to this one, or to nothing when null,
        // so that later property changes on the new model reach onFieldChange.
        updateRegistration(0, BoxStatusInfo);
        this.mBoxStatusInfo = BoxStatusInfo;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.boxStatusInfo);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists. Any other id returns false and requests no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeBoxStatusInfo((com.brirafen.admin.model.BoxStatusInfo) object, fieldId);
        }
        return false;
    }

    private boolean onChangeBoxStatusInfo(com.brirafen.admin.model.BoxStatusInfo BoxStatusInfo, int fieldId) {
        // BR._all means every property may have changed, so it marks the whole model (0x1), a bit
        // that every model-dependent mask includes. Each specific property marks only its own bit.
        // For example, a locked change sets 0x80, and executeBindings then recomputes only vLock,
        // because 0x281 is the only inner mask holding 0x80.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.open) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == BR.deskBoxNo) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == BR.boxTypeStr) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == BR.occupy) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == BR.locked) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == BR.failure) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // Other model properties are not displayed, so they return false and no rebind is
        // requested.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock. A setter running after this point sets fresh bits
            // and requests another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Variables are read once into locals so the whole pass works from one consistent set even
        // if a setter runs meanwhile.
        com.brirafen.basiclib.adapter.databinding.OnItemLongClickListener itemLongClick = mItemLongClick;
        com.brirafen.basiclib.adapter.databinding.OnItemClickListener itemClick = mItemClick;
        com.brirafen.admin.model.BoxStatusInfo boxStatusInfo = mBoxStatusInfo;
        java.lang.String boxStatusInfoDeskBoxNoBoxStatusInfoBoxTypeStr = null;
        boolean boxStatusInfoOpen = false;
        boolean boxStatusInfoFailure = false;
        boolean boxStatusInfoOccupy = false;
        boolean boxStatusInfoLocked = false;
        int boxStatusInfoFailureVisibility = 0;
        int boxStatusInfoOccupyVisibility = 0;
        int boxStatusInfoLockedVisibility = 0;
        int boxStatusInfoOpenTextColor = 0;
        Drawable boxStatusInfoOpenBackground = null;

        // 0x3f9 holds every bit except 0x2 and 0x4. Changing only a listener therefore recomputes
        // and applies nothing, since the listeners are read at click time.
        if ((dirtyFlags & 0x3f9L) != 0) {
            // For example, deskBoxNo 12 and boxTypeStr "A" give "12(A)". With a null model, the
            // defaults give "0(null)".
            if ((dirtyFlags & 0x231L) != 0) {
                java.lang.String boxTypeStr = null;
                int deskBoxNo = 0;
                if (boxStatusInfo != null) {
                    // read boxStatusInfo.boxTypeStr
                    boxTypeStr = boxStatusInfo.getBoxTypeStr();
                    // read boxStatusInfo.deskBoxNo
                    deskBoxNo = boxStatusInfo.getDeskBoxNo();
                }
                boxStatusInfoDeskBoxNoBoxStatusInfoBoxTypeStr = deskBoxNo + "(" + boxTypeStr + ")";
            }

            // A null model reads as closed, so it gets the closed background and the
            // text_color_F33 color.
            if ((dirtyFlags & 0x209L) != 0) {
                if (boxStatusInfo != null) {
                    // read boxStatusInfo.open
                    boxStatusInfoOpen = boxStatusInfo.isOpen();
                }
                if ((dirtyFlags & 0x209L) != 0) {
                    if (boxStatusInfoOpen) {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                    }
                }

                // open boxes get their own background and white text
                boxStatusInfoOpenBackground = boxStatusInfoOpen
                        ? AppCompatResources.getDrawable(mboundView0.getContext(), R.drawable.shape_box_open_bg)
                        : AppCompatResources.getDrawable(mboundView0.getContext(), R.drawable.shape_compile_install_item);
                boxStatusInfoOpenTextColor = boxStatusInfoOpen
                        ? getColorFromResource(mboundView1, R.color.white)
                        : getColorFromResource(mboundView1, R.color.text_color_F33);
            }
            // Failure shows only when it equals exactly 1. A value of 0 or 2, or a null model,
            // hides vFault with GONE, which also removes it from the layout.
            if ((dirtyFlags & 0x301L) != 0) {
                // read boxStatusInfo.failure
                boxStatusInfoFailure = (boxStatusInfo != null ? boxStatusInfo.getFailure() : 0) == 1;
                if ((dirtyFlags & 0x301L) != 0) {
                    if (boxStatusInfoFailure) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }

                boxStatusInfoFailureVisibility = boxStatusInfoFailure ? View.VISIBLE : View.GONE;
            }
            // Same rule for occupy: only 1 shows vOccupy.
            if ((dirtyFlags & 0x241L) != 0) {
                // read boxStatusInfo.occupy
                boxStatusInfoOccupy = (boxStatusInfo != null ? boxStatusInfo.getOccupy() : 0) == 1;
                if ((dirtyFlags & 0x241L) != 0) {
                    if (boxStatusInfoOccupy) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }

                boxStatusInfoOccupyVisibility = boxStatusInfoOccupy ? View.VISIBLE : View.GONE;
            }
            // Same rule for locked: only 1 shows vLock.
            if ((dirtyFlags & 0x281L) != 0) {
                // read boxStatusInfo.locked
                boxStatusInfoLocked = (boxStatusInfo != null ? boxStatusInfo.getLocked() : 0) == 1;
                if ((dirtyFlags & 0x281L) != 0) {
                    if (boxStatusInfoLocked) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }

                boxStatusInfoLockedVisibility = boxStatusInfoLocked ? View.VISIBLE : View.GONE;
            }
        }

        // Each view is written only when its mask matches, so a change to one property leaves the
        // other views untouched.
        if ((dirtyFlags & 0x209L) != 0) {
            ViewBindingAdapter.setBackground(this.mboundView0, boxStatusInfoOpenBackground);
            this.mboundView1.setTextColor(boxStatusInfoOpenTextColor);
        }
        // Only a full rebind attaches the listeners. They stay attached afterwards and read the
        // current listener fields on each click.
        if ((dirtyFlags & 0x200L) != 0) {
            this.mboundView0.setOnClickListener(mCallback2);
            this.mboundView0.setOnLongClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x231L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, boxStatusInfoDeskBoxNoBoxStatusInfoBoxTypeStr);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            this.vFault.setVisibility(boxStatusInfoFailureVisibility);
        }
        if ((dirtyFlags & 0x281L) != 0) {
            this.vLock.setVisibility(boxStatusInfoLockedVisibility);
        }
        if ((dirtyFlags & 0x241L) != 0) {
            this.vOccupy.setVisibility(boxStatusInfoOccupyVisibility);
        }
    }

    /**
     * Forwards a root click to itemClick with the model current at click time, which may be null.
     * Nothing happens when no listener is set.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // boxStatusInfo
        com.brirafen.admin.model.BoxStatusInfo boxStatusInfo = mBoxStatusInfo;
        // itemClick != null
        boolean itemClickJavaLangObjectNull = false;
        // itemClick
        com.brirafen.basiclib.adapter.databinding.OnItemClickListener itemClick = mItemClick;



        itemClickJavaLangObjectNull = (itemClick) != (null);
        if (itemClickJavaLangObjectNull) {




            itemClick.onItemClick(callbackArg_0, boxStatusInfo);
        }
    }

    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // boxStatusInfo
        com.brirafen.admin.model.BoxStatusInfo boxStatusInfo = mBoxStatusInfo;
        // itemLongClick != null
        boolean itemLongClickJavaLangObjectNull = false;
        // itemLongClick
        com.brirafen.basiclib.adapter.databinding.OnItemLongClickListener itemLongClick = mItemLongClick;



        itemLongClickJavaLangObjectNull = (itemLongClick) != (null);
        if (itemLongClickJavaLangObjectNull) {




            // Returns the listener's answer. With no listener it returns false, so the long press
            // is not consumed.
            return itemLongClick.onItemLongClick(callbackArg_0, boxStatusInfo);
        }
        return false;
    }
}
