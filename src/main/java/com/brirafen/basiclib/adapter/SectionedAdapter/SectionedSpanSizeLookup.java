/*
 * Decides how many grid columns each adapter position fills. Section headers, section footers, the
 * page header at position 0 and the last position each take a whole row, and ordinary items take
 * one column. The adapter and layout manager are passed in at construction and kept as fields.
 * When there is a page header, each position is shifted down by one before the adapter is asked
 * about sections.
 */
package com.brirafen.basiclib.adapter.SectionedAdapter;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Extension of GridLayoutManager.SpanSizeLookup to make it work with the sectioned
 * adapter.
 */
public class SectionedSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    /**
     * getSpanSize reads both fields without a null check, so both must be set before it runs.
     */
    protected SectionedRecyclerViewAdapter<?,?,?,?, ?> adapter = null;
    protected GridLayoutManager layoutManager = null;

    /**
     * Create an instance of SectionedSpanSizeLookup for the adapter and grid layout manager.
     */
    public SectionedSpanSizeLookup(SectionedRecyclerViewAdapter<?,?,?,?, ?> adapter, GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        // Example with a header, span count 3 and 10 items: position 0 gives 3 and position 9
        // gives 3. Position 4 gives 3 only if section position 3 is a header or footer, and 1
        // otherwise.
        if(adapter.hasHeader()){//头部
            if(position == 0){//是否第一个(第一个负责整行)
                return layoutManager.getSpanCount();
            }else if(position+1 < adapter.getItemCount()){//判断内容是否有效范围(无效当页尾处理)
                if(adapter.isSectionHeaderPosition(position-1) || adapter.isSectionFooterPosition(position-1)){//是否分组头部或尾部(属于单独数据)(独占一行)
                    return layoutManager.getSpanCount();
                }
                return 1;
            }else {                                    //页尾
                return layoutManager.getSpanCount();
            }
        }else {                                 //无页眉
            // Without a header, positions map straight to sections. Position itemCount-1, and any
            // position beyond it, fills the full row.
            if(position+1 < adapter.getItemCount()){//判断内容是否有效范围(无效当页尾处理)
                if(adapter.isSectionHeaderPosition(position) || adapter.isSectionFooterPosition(position)){//是否分组头部或尾部(属于单独数据)(独占一行)
                    return layoutManager.getSpanCount();
                }
                return 1;
            }else {                                //页脚(独占一行)
                return layoutManager.getSpanCount();
            }
        }
    }
}
