/*
 * Binds task rows for a RecyclerView, showing a title, a status label, a reward amount and a
 * creation time for each item. setData is the only way items enter the held list: its refresh flag
 * clears the old rows before appending, and every call redraws the whole list with
 * notifyDataSetChanged. onBindViewHolder reads each field straight from the held item, formats the
 * reward through DoubleUtils and formats the timestamp through timeStamp2Date.
 */
package com.quasavik.easybuy.activity.value_added_services;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.bean.TaskListBean;
import com.quasavik.easybuy.utils.DoubleUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TaskListAdapter extends RecyclerView.Adapter<TaskListAdapter.ViewHodler> {

    private Context mContext;
    /**
     * Backing list for getItemCount and onBindViewHolder; only setData changes it.
     */
    private List<TaskListBean.Object> mDatas = new ArrayList<>();

    public TaskListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * isRefresh true replaces the rows and false appends them. For example, 10 held rows plus 5
     * new ones gives 15 rows when false and 5 rows when true.
     */
    public void setData(List<TaskListBean.Object> data, boolean isRefresh) {
        if (isRefresh) {
            mDatas.clear();
        }
        mDatas.addAll(data);
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public ViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself. The parent is
        // still passed so that the layout parameters from the item layout apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_task_list, parent, false);//获取View
        return new ViewHodler(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHodler holder, int position) {
        holder.mItemTaskListTitle.setText(mDatas.get(position).goodsName);

        // Only the two known status codes set the label. Any other value clears the text the
        // reused holder already had.
        if (mDatas.get(position).sendStatus.equals("SEND_SUCCESS")) {

            holder.mItemTaskListType.setText("成功");

        } else if (mDatas.get(position).sendStatus.equals("SEND_FAIL")) {

            holder.mItemTaskListType.setText("失败");

        } else {

            holder.mItemTaskListType.setText("");

        }

        // Reward text is the label followed by zhishuComm as formatted by
        // DoubleUtils.getDoubleString.
        holder.mItenTaskListReward.setText("奖励金额：" + DoubleUtils.getDoubleString(mDatas.get(position).zhishuComm.doubleValue()));
        // createTime is passed to Date as milliseconds since the epoch.
        holder.mItemTaskListDate.setText("时间：" + timeStamp2Date(mDatas.get(position).createTime.longValue()));

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    /**
     * Looks up the four text views of one row once, so binding only sets their text.
     */
    public class ViewHodler extends RecyclerView.ViewHolder {

        private TextView mItemTaskListTitle;
        private TextView mItemTaskListType;
        private TextView mItenTaskListReward;
        private TextView mItemTaskListDate;

        public ViewHodler(View itemview) {
            super(itemview);
            mItemTaskListTitle = (TextView) itemview.findViewById(R.id.item_task_list_title);
            mItemTaskListType = (TextView) itemview.findViewById(R.id.item_task_list_type);
            mItenTaskListReward = (TextView) itemview.findViewById(R.id.iten_task_list_reward);
            mItemTaskListDate = (TextView) itemview.findViewById(R.id.item_task_list_date);


        }

    }


    public static String timeStamp2Date(long timestamp) {
        // A new formatter on every call, using the default time zone and locale, with a 24-hour
        // clock.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(timestamp);
        return sdf.format(date);
    }


}
