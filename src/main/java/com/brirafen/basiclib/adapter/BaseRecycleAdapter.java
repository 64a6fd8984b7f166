/*
 * Shows a list of T through one row layout. onCreateViewHolder inflates mLayoutId, and
 * onBindViewHolder hands each row's item to convert and routes row taps to mOnItemClickListener
 * with the row's current position. mDatas is the shared row source; setListData swaps it and
 * redraws every row.
 */
package com.brirafen.basiclib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over one row layout: subclasses fill each row in convert(), a tap on a row goes
 * to the OnItemClickListener.
 */
public abstract class BaseRecycleAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected Context mContext;
    /**
     * Never null, since both the constructor and setListData turn null into an empty list; the
     * given list is kept, not copied.
     */
    protected List<T> mDatas;
    protected int mLayoutId;
    private OnItemClickListener mOnItemClickListener;

    public BaseRecycleAdapter(int layoutId) {
        this(null, null, layoutId);
    }

    public BaseRecycleAdapter(Context context, List<T> datas, int layoutId) {
        mContext = context;
        mDatas = datas == null ? new ArrayList<T>() : datas;
        mLayoutId = layoutId;
    }

    /** Shows the given rows instead of the current ones. */
    public void setListData(List<T> datas) {
        mDatas = datas == null ? new ArrayList<T>() : datas;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With the one-argument constructor the context stays null until the first row is created,
        // then it is taken from the parent.
        if (mContext == null) {
            mContext = parent.getContext();
        }
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // gives the row its layout params.
        View itemView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        return new BaseViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        convert(mContext, holder, mDatas.get(position), position);
        // The position is read at tap time, since rows may have moved since this bind; the
        // listener is also read at tap time, so one set later still applies.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public abstract void convert(Context mContext, BaseViewHolder holder, T t, int position);

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
