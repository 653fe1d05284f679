/*
 * Shows the same grouped bill data as GroupedListAdapter, but for an ExpandableListView. Each
 * group view shows the date name and the income and expense totals. Each child view shows one
 * record's label, description, full date-time and signed amount. setData replaces or appends
 * groups and calls notifyDataSetChanged, after which the list queries getGroupCount and
 * getChildrenCount and asks getGroupView and getChildView for rows. Inflated rows are reused
 * through convertView, with a holder stored in the view's tag.
 */
package com.quasavik.easybuy.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.bean.BillDetailedListBean;
import com.quasavik.easybuy.utils.DoubleUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyExpandableAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    /**
     * Created here and afterwards only cleared or appended to.
     */
    private List<BillDetailedListBean.DataBean> mDatas = new ArrayList<>();

    public MyExpandableAdapter(Context context) {
        this.mContext = context;
    }

    //是否刷新数据，支持分页加载
    public void setData(List<BillDetailedListBean.DataBean> groups, boolean flag) {
        // flag true replaces the groups (refresh) and false appends them (next page), so 2 loaded
        // groups plus setData(threeGroups, false) gives 5.
        if (flag) {
            mDatas.clear();
        }
        mDatas.addAll(groups);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mDatas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (mDatas == null) {
            return 0;
        }
        // The records list must not be null here: its size is read and logged directly, unlike
        // GroupedListAdapter, which counts a null list as zero.
        List<BillDetailedListBean.DataBean.RecordsBean> records = mDatas.get(groupPosition).getRecords();
        Log.e("record", records.size() + "");
        return mDatas.get(groupPosition).getRecords().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mDatas.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        if (mDatas == null) {
            return null;
        }
        return mDatas.get(groupPosition).getRecords().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The group id is just the position; since hasStableIds returns false, the list does not
        // rely on ids staying the same across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Delegates to the base class, which packs the group and child ids into one long value.
        return getCombinedChildId(groupPosition, childPosition);
    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return super.getCombinedChildId(groupId, childId);
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets a child click reach the list's child-click listener.
        return true;
    }

    @Override
    public boolean isEmpty() {
        // Empty means there are no groups, whatever their children.
        if (mDatas == null || mDatas.size() <= 0) {
            return true;
        }
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        GroupViewHolder groupViewHolder;
        // A new row is inflated and its holder stored in the tag; a reused row gets its holder
        // back from the tag, which avoids calling findViewById on every scroll.
        if (convertView == null) {
            // attachToRoot is false because the ExpandableListView adds the returned view itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_proj_plans_header, parent, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.mXytsDate = (TextView) convertView.findViewById(R.id.xyts_date);
            groupViewHolder.mXytsSz = (TextView) convertView.findViewById(R.id.xyts_sz);

            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        groupViewHolder.mXytsDate.setText(mDatas.get(groupPosition).getDateName());

        // Income and expense are joined with no separator, as in GroupedListAdapter's header.
        groupViewHolder.mXytsSz.setText("收入：" + "¥" + DoubleUtils.getDoubleString(mDatas.get(groupPosition).getTotalIncome()) + "支出：" + "¥" + DoubleUtils.getDoubleString(mDatas.get(groupPosition).getTotalExpense()));

        return convertView;
    }

    /**
     * Keeps a group row's two text views, stored as the row's tag.
     */
    public class GroupViewHolder {

        private TextView mXytsDate;
        private TextView mXytsSz;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_proj_plan_list, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.mXytsState = (TextView) convertView.findViewById(R.id.xyts_state);
            childViewHolder.mXytsTitle = (TextView) convertView.findViewById(R.id.xyts_title);
            childViewHolder.mXytsTime = (TextView) convertView.findViewById(R.id.xyts_time);
            childViewHolder.mXytsPrice = (TextView) convertView.findViewById(R.id.xyts_price);

            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        final BillDetailedListBean.DataBean group = mDatas.get(groupPosition);
        BillDetailedListBean.DataBean.RecordsBean child = group.getRecords().get(childPosition);

        childViewHolder.mXytsState.setText(child.getImgText() + "");
        childViewHolder.mXytsTitle.setText(child.getDesc() + "");
        childViewHolder.mXytsTime.setText(getDateToString(child.getTime()));

        // Only "PLUS" gets "+" and any other type gets "-"; a null operator type throws
        // NullPointerException.
        if (child.getOperatorType().equals("PLUS")) {
            childViewHolder.mXytsPrice.setText("+" + DoubleUtils.getDoubleString(child.getAmount()));
        } else {
            childViewHolder.mXytsPrice.setText("-" + DoubleUtils.getDoubleString(child.getAmount()));
        }


        return convertView;
    }

    /**
     * Full date and 24-hour time in the default time zone, unlike the HH:mm-only format in
     * GroupedListAdapter; with a UTC zone, time 0 gives "1970-01-01 00:00:00".
     */
    public String getDateToString(long time) {
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sf.format(d);
    }

    /**
     * Keeps a child row's four text views, stored as the row's tag.
     */
    public class ChildViewHolder {
        private TextView mXytsState;
        private TextView mXytsTitle;
        private TextView mXytsTime;
        private TextView mXytsPrice;
    }
}
