/*
 * Feeds a grouped RecyclerView with bill data: each entry of mGroups becomes a header row showing
 * its date name and income and expense totals, followed by one child row per record in that group.
 * setGroups and clear change mGroups and then call notifyDataChanged, after which the base adapter
 * reads getGroupCount and getChildrenCount and binds headers and children by group and child
 * index. hasFooter returns false for every group, so footers are turned off.
 */
package com.quasavik.easybuy.adapter;

import android.content.Context;
import android.util.Log;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.bean.BillDetailedListBean;
import com.quasavik.easybuy.utils.DoubleUtils;
import com.quasavik.easybuy.wiget.heard_list_view.adapter.GroupedRecyclerViewAdapter;
import com.quasavik.easybuy.wiget.heard_list_view.holder.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GroupedListAdapter extends GroupedRecyclerViewAdapter {

    /**
     * The only data source: every count and bind indexes into this list, so change it through
     * setGroups or clear, which notify afterwards.
     */
    protected List<BillDetailedListBean.DataBean> mGroups;


    public GroupedListAdapter(Context context) {
        super(context);
        mGroups = new ArrayList<>();

    }

    //是否刷新数据，支持分页加载
    public void setGroups(List<BillDetailedListBean.DataBean> groups, boolean flag) {
        // flag true replaces the list, as on refresh, and false appends, as when loading the next
        // page; with 3 groups loaded, setGroups(twoGroups, false) leaves 5.
        if (flag) {
            mGroups.clear();
        }
        mGroups.addAll(groups);
        notifyDataChanged();
    }

    @Override
    public int getGroupCount() {
        return mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<BillDetailedListBean.DataBean.RecordsBean> records = mGroups.get(groupPosition).getRecords();
        // A group whose records list is null counts as zero children, so it shows only its header.
        return records == null ? 0 : records.size();
    }

    public void clear() {
        mGroups.clear();
        notifyDataChanged();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.layout_proj_plans_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return R.layout.layout_proj_plans_header;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.item_proj_plan_list;
    }


    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {


        BillDetailedListBean.DataBean group = mGroups.get(groupPosition);

        holder.setText(R.id.xyts_date, group.getDateName());
        // Income and expense are joined into one string with no separator between them, each
        // amount formatted by DoubleUtils.getDoubleString.
        holder.setText(R.id.xyts_sz, "收入：" + "¥" + DoubleUtils.getDoubleString(group.getTotalIncome()) + "支出：" + "¥" + DoubleUtils.getDoubleString(group.getTotalExpense()));

        Log.e("数据", "收入：" + "¥" + DoubleUtils.getDoubleString(group.getTotalIncome()) + "支出：" + "¥" + DoubleUtils.getDoubleString(group.getTotalExpense()));
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        final BillDetailedListBean.DataBean group = mGroups.get(groupPosition);
        BillDetailedListBean.DataBean.RecordsBean child = group.getRecords().get(childPosition);
        holder.setText(R.id.xyts_state, child.getImgText() + "");
        holder.setText(R.id.xyts_title, child.getDesc() + "");
        holder.setText(R.id.xyts_time, getDateToString(child.getTime()));
        // Only the exact string "PLUS" gets a "+" prefix and any other type gets "-"; the amount
        // itself is formatted unchanged, and a null operator type throws NullPointerException
        // here.
        if (child.getOperatorType().equals("PLUS")) {
            holder.setText(R.id.xyts_price, "+" + DoubleUtils.getDoubleString(child.getAmount()));
        } else {
            holder.setText(R.id.xyts_price, "-" + DoubleUtils.getDoubleString(child.getAmount()));
        }
    }

    /**
     * Shows only hour and minute on a 24-hour clock in the device's default time zone; with a UTC
     * zone, time 0 gives "00:00".
     */
    public String getDateToString(long time) {
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat("HH:mm");
        return sf.format(d);
    }
}
