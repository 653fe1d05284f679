/*
 * Sets per-item offsets so a grid gets equal gaps between columns and between rows, with none on
 * the outer edges. It assumes each item fills exactly one column.
 */
package com.quasavik.easybuy.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格间距：行与行之间 rowSpacing，列与列之间 columnSpacing（px），四周不留白，每列宽度相同
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int rowSpacing;
    private final int columnSpacing;

    public GridSpaceItemDecoration(int spanCount, int rowSpacing, int columnSpacing) {
        this.spanCount = spanCount;
        this.rowSpacing = rowSpacing;
        this.columnSpacing = columnSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Items without an adapter position, such as ones being removed, get no offset.
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        // 每个条目分摊 columnSpacing * (spanCount - 1) / spanCount 的横向间距
        outRect.left = column * columnSpacing / spanCount;
        // With spanCount 3 and columnSpacing 30, the columns get left/right offsets of 0/20, 10/10
        // and 20/0. Every item therefore gives up 20 px, and each gap between columns is 30.
        outRect.right = columnSpacing - (column + 1) * columnSpacing / spanCount;
        // The first row gets no top offset, keeping the top edge flush.
        if (position >= spanCount) {
            outRect.top = rowSpacing;
        }
    }
}
