/*
 * Feeds an ExpandableListView with bill entries grouped by date: each group is a DataBean with a
 * date name and income and expense totals, and its children are the RecordsBean entries in that
 * group's records list. setData appends or replaces the groups and triggers a redraw. The list
 * view then asks for counts and views by group and child position. Both view methods reuse
 * recycled rows through a holder kept in the view tag. Amounts are shown truncated to whole
 * numbers, and record times are shown as local date-time text.
 */
package com.quasavik.easybuy.activity.integral.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.bean.BillDetailedListBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyExpandableNewAdapter extends BaseExpandableListAdapter {

    private Context mContext;

    private List<BillDetailedListBean.DataBean> mDatas = new ArrayList<BillDetailedListBean.DataBean>();

    public MyExpandableNewAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<BillDetailedListBean.DataBean> data, boolean clear) {
        if (clear) {
            mDatas.clear();
        }
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mDatas.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's records list is read directly, so a group whose records list is null fails
        // here, while an empty list gives a group with no children.
        if (mDatas == null) {
            return 0;
        }
        List<BillDetailedListBean.DataBean.RecordsBean> leftSkuInfoList = mDatas.get(groupPosition).getRecords();
        Log.e("record", "" + leftSkuInfoList.size());
        return leftSkuInfoList.size();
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

    /**
     * Ids are plain positions, which shift when data is replaced; hasStableIds returning false
     * tells the list view not to treat them as stable.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The base class packs the group id into the high half and the child id into the low half
        // of one long, so group 2 child 5 gets a different id from group 5 child 2.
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
    public boolean isEmpty() {
        return mDatas == null || mDatas.size() <= 0;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        // A header view is inflated only when no recycled one is offered; its text views are
        // looked up once and kept in the tag, so rebinding skips findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_proj_plans_header, parent, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.mXytsDate = (TextView) convertView.findViewById(R.id.xyts_date);
            groupViewHolder.mXytsSz = (TextView) convertView.findViewById(R.id.xyts_sz);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        groupViewHolder.mXytsDate.setText(mDatas.get(groupPosition).getDateName());
        // Totals are cast to int, dropping any fraction: an income of 12.9 shows as 收入12.
        groupViewHolder.mXytsSz.setText("收入" + ((int) mDatas.get(groupPosition).getTotalIncome()) + "   支出" + ((int) mDatas.get(groupPosition).getTotalExpense()));
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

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

        // Child rows are rebound on every call, recycled or not, so every text view is set each
        // time.
        BillDetailedListBean.DataBean.RecordsBean projPlanListBean = mDatas.get(groupPosition).getRecords().get(childPosition);
        childViewHolder.mXytsState.setText("" + projPlanListBean.getImgText());
        childViewHolder.mXytsTitle.setText("" + projPlanListBean.getDesc());
        childViewHolder.mXytsTime.setText(getDateToString(projPlanListBean.getTime()));
        // Only the exact string PLUS gets a plus sign; any other operator type is shown with a
        // minus, and a null one would throw. The amount is truncated, so 5.7 shows as +5.
        if (projPlanListBean.getOperatorType().equals("PLUS")) {
            childViewHolder.mXytsPrice.setText("+" + ((int) projPlanListBean.getAmount()));
        } else {
            childViewHolder.mXytsPrice.setText("-" + ((int) projPlanListBean.getAmount()));
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public class GroupViewHolder {

        private TextView mXytsDate;
        private TextView mXytsSz;
    }

    public class ChildViewHolder {

        private TextView mXytsState;
        private TextView mXytsTitle;
        private TextView mXytsTime;
        private TextView mXytsPrice;
    }


    /**
     * 传入新的时间戳返回想要的格式
     *
     * @param timestamp 时间戳
     */
    public String getDateToString(long timestamp) {
        // Treats the value as epoch milliseconds and formats it in the device's default time zone,
        // building a new formatter on each call.
        Date d = new Date(timestamp);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sf.format(d);
    }
}
