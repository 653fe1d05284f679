/*
 * Binds the user's points history to a list. Each row shows a label for the kind of entry, its
 * description, its time and a signed amount. Rows come from setData, which either replaces or
 * extends the list, and onBindViewHolder reads everything from the entry at the bound position.
 */
package com.quasavik.easybuy.activity.xyts_credit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.bean.PointsDetailsListBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PointsDetailsListAdapter extends RecyclerView.Adapter<PointsDetailsListAdapter.ViewHolder> {

    private Context mContext;
    private List<PointsDetailsListBean> mData = new ArrayList<>();
    public PointsDetailsListAdapter(Context context) {
        mContext = context;
    }

    /**
     * isRefresh true replaces the rows and false appends after them, e.g. 10 rows plus a page of
     * 10 with false gives 20. Either way every row is redrawn.
     */
    public void setData(List<PointsDetailsListBean> data, boolean isRefresh) {
        if (isRefresh) {
            mData.clear();
        }
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mItemPointsDetailsHead;
        private TextView mItemPointsDetailsTitle;
        private TextView mXytsTime;
        private TextView mXytsPrice;

        public ViewHolder(View view) {
            super(view);
            mItemPointsDetailsHead = view.findViewById(R.id.item_points_details_head);
            mItemPointsDetailsTitle = view.findViewById(R.id.item_points_details_title);
            mXytsTime = view.findViewById(R.id.xyts_time);
            mXytsPrice = view.findViewById(R.id.xyts_price);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_points_details_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PointsDetailsListAdapter.ViewHolder holder, int position) {
        // Maps the account code to one of five labels; the administrator adjustment code is shown
        // under the generic other label.
        switch (mData.get(position).getAccCode()){
            // 充值
            case "XIAOYAO_CREDIT":
                holder.mItemPointsDetailsHead.setText("充值");
            break;

            // 转让
            case "CHANGE_POS":
                holder.mItemPointsDetailsHead.setText("转让");
                break;

            // 接收
            case "ACCEPT_POINT":
                holder.mItemPointsDetailsHead.setText("接收");
                break;

            // 购买
            case "DEDUCT_SHOP":
                holder.mItemPointsDetailsHead.setText("购买");
                break;

            // 管理员调整
            case "PROTAL_ADJUST_ACCOUNT_CODE":
                holder.mItemPointsDetailsHead.setText("其他");
                break;
        }
        holder.mItemPointsDetailsTitle.setText(mData.get(position).getAccDesc());
        holder.mXytsTime.setText(stampToDate(mData.get(position).getCreateTime()));
        // The sign comes only from operateType and the amount is shown unchanged: PLUS with amount
        // 50 shows +50, and any other type with amount 50 shows -50.
        if(mData.get(position).getOperateType().equals("PLUS")){
            holder.mXytsPrice.setText("+"+mData.get(position).getAmount());
        }else {
            holder.mXytsPrice.setText("-"+mData.get(position).getAmount());
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * Treats the value as milliseconds since the epoch and formats it in the device's default time
     * zone. A new formatter is built on each call.
     */
    public static String stampToDate(long s) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(new Date(s));
    }
}
