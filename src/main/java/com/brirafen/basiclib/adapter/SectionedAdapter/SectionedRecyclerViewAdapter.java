package com.brirafen.basiclib.adapter.SectionedAdapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A grouped list: an optional list header, then sections with a header, items and a footer each.
 * H, VH, F are the header, item and footer holders; HD and FD the header and footer data.
 * SectionedSpanSizeLookup lets headers and footers take a whole grid row.
 */
public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder,
        F extends RecyclerView.ViewHolder, HD, FD> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Whether the list starts with a header of its own. */
    public abstract boolean hasHeader();

    public abstract boolean isSectionHeaderPosition(int position);

    public abstract boolean isSectionFooterPosition(int position);
}
