/*
 * Flattens groups into one RecyclerView position space. Subclasses report the group count, the
 * child counts and whether each group has a header or footer. locate walks the groups to map a
 * flat position back to its group, item type and child index, and the item count, view type and
 * binding all go through it. Each lookup costs time linear in the number of groups, and any change
 * to the group data must be followed by notifyDataChanged.
 */
package com.quasavik.easybuy.wiget.heard_list_view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.wiget.heard_list_view.holder.BaseViewHolder;

/**
 * 分组列表：每组依次是组头（可选）、子项、组尾（可选）。子类给出分组数据和三种布局。
 */
public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private static final int TYPE_HEADER = 1;
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_CHILD = 3;

    protected Context mContext;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    /**
     * Receives the type constant, so layouts differ only by kind of item, not by group.
     */
    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    /**
     * 分组数据变化后刷新
     */
    public void notifyDataChanged() {
        // A full refresh is used because a change in any group shifts the flat positions of every
        // later item.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout;
        // viewType comes from getItemViewType, so it is one of the three type constants.
        if (viewType == TYPE_HEADER) {
            layout = getHeaderLayout(viewType);
        } else if (viewType == TYPE_FOOTER) {
            layout = getFooterLayout(viewType);
        } else {
            layout = getChildLayout(viewType);
        }
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        int[] item = locate(position);
        if (item[1] == TYPE_HEADER) {
            onBindHeaderViewHolder(holder, item[0]);
        } else if (item[1] == TYPE_FOOTER) {
            onBindFooterViewHolder(holder, item[0]);
        } else {
            onBindChildViewHolder(holder, item[0], item[2]);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1];
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int group = 0; group < getGroupCount(); group++) {
            count += sizeOfGroup(group);
        }
        return count;
    }

    /**
     * The header and footer count one item each, so a header, three children and a footer make 5.
     */
    private int sizeOfGroup(int group) {
        return (hasHeader(group) ? 1 : 0) + getChildrenCount(group) + (hasFooter(group) ? 1 : 0);
    }

    /**
     * 列表位置 -> {组, 类型, 组内子项位置}
     */
    private int[] locate(int position) {
        // Example: group 0 has size 5 (header, three children, footer) and group 1 has two
        // children and no header. Position 6 passes group 0 (6 - 5 = 1) and lands in group 1 as
        // child 1.
        for (int group = 0; group < getGroupCount(); group++) {
            int size = sizeOfGroup(group);
            if (position < size) {
                if (hasHeader(group)) {
                    if (position == 0) {
                        return new int[]{group, TYPE_HEADER, -1};
                    }
                    position--;
                }
                if (position < getChildrenCount(group)) {
                    return new int[]{group, TYPE_CHILD, position};
                }
                // The slot left after the header and children is the footer, which was only
                // counted in size when hasFooter is true.
                return new int[]{group, TYPE_FOOTER, -1};
            }
            position -= size;
        }
        // Reached for a position beyond the sum of all group sizes, which includes any position
        // when there are no groups.
        throw new IndexOutOfBoundsException("position out of range: " + position);
    }
}
