/*
 * Shows a list as ListView rows built from one layout resource. The framework's getView inflates a
 * row only when no recycled view is passed in, keeps a ToolViewHolder as that view's tag, and then
 * calls the subclass's abstract getView with the position, the holder and the item.
 */
package com.brirafen.basiclib.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A ListView adapter over one row layout; subclasses fill each row in getView(position, holder,
 * item).
 */
public abstract class MyBaseadapter<T> extends BaseAdapter {
    private final int layoutId;
    private final List<T> datas;

    public MyBaseadapter(int layoutId, List<T> datas) {
        this.layoutId = layoutId;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow positions, not items, so the same item gets a new id once the list shifts.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ToolViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            holder = new ToolViewHolder(convertView);
            // The holder rides on the view as its tag, so a recycled row keeps the child views it
            // already looked up.
            convertView.setTag(holder);
        } else {
            holder = (ToolViewHolder) convertView.getTag();
        }
        getView(position, holder, getItem(position));
        return convertView;
    }

    public abstract void getView(int position, ToolViewHolder viewHolder, T item);
}
