/*
 * Vertical linear layout manager that lets RecyclerView size itself to all its items and refuses
 * vertical scrolling, leaving scrolling to an enclosing scroll view.
 */
package com.quasavik.easybuy.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 嵌在滚动布局中的列表：高度按全部条目测量，列表自身不再纵向滚动
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
