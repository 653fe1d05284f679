/*
 * A GroupedListAdapter that adds setData and turns footers off with layout 0 and an empty footer
 * bind. setData forwards to setGroups, which already notifies, and then calls notifyDataChanged
 * again.
 */
package com.quasavik.easybuy.adapter;

import android.content.Context;

import com.quasavik.easybuy.bean.BillDetailedListBean;
import com.quasavik.easybuy.wiget.heard_list_view.holder.BaseViewHolder;

import java.util.List;

public class NoFooterAdapter extends GroupedListAdapter {

    public NoFooterAdapter(Context context) {
        super(context);
    }

    public void setData(List<BillDetailedListBean.DataBean> groups, boolean flag) {
        // flag keeps its meaning from setGroups: true replaces the groups and false appends to
        // them.
        setGroups(groups, flag);
        notifyDataChanged();
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return 0;
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }
}
