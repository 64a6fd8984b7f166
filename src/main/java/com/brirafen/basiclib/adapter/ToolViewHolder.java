package com.brirafen.basiclib.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * Row holder of MyBaseadapter: finds a row's child views by id once.
 */
public class ToolViewHolder {
    private final View itemView;
    private final SparseArray<View> views = new SparseArray<>();

    public ToolViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public View getChildView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
}
