/*
 * Holds points history entries and shows one row per entry in a RecyclerView, with its
 * description, creation time and signed points amount. The activity supplies entries through
 * setData, which replaces the list for a first page and appends for later pages. Every change
 * redraws all rows.
 */
package com.quasavik.easybuy.activity.accessiblity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.bean.PointsDetailsBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PointsDetailsAdapter extends RecyclerView.Adapter<PointsDetailsAdapter.Viewholder> {
    private Context mContext;
    /**
     * Backing list owned by the adapter. setData copies entries into it and never keeps the
     * caller's list object.
     */
    private List<PointsDetailsBean> mDatas = new ArrayList<>();

    public PointsDetailsAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * When isRefresh is true, existing rows are cleared first; otherwise the new entries are
     * appended after them. Passing an empty list with true leaves the adapter empty.
     */
    public void setData(List<PointsDetailsBean> pointsDetailsBean, boolean isRefresh) {
        if (isRefresh)
            mDatas.clear();
        mDatas.addAll(pointsDetailsBean);
        notifyDataSetChanged();
    }

    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_points_details, parent, false);
        return new Viewholder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, final int position) {
        holder.mItemPointsDetailsTitle.setText(mDatas.get(position).getAccDesc());
        holder.mItemPointsDetailsDate.setText(getStartDate(mDatas.get(position).getCreateTime()));
        // Rows whose operation type is exactly SUB get a minus prefix, and all others get a plus.
        // The amount is truncated toward zero to an int, so 12.9 shows as 12 and a stored -3.7
        // shows as -3 after the sign.
        if (mDatas.get(position).getOperateType().equals("SUB")){
            holder.mItemPointsDetailsIntegral.setText("- "+new Double(mDatas.get(position).getAmount().doubleValue()).intValue()+"积分");
        }else {
            holder.mItemPointsDetailsIntegral.setText("+ "+new Double(mDatas.get(position).getAmount().doubleValue()).intValue()+"积分");
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder {

        private TextView mItemPointsDetailsTitle;
        private TextView mItemPointsDetailsDate;
        private TextView mItemPointsDetailsIntegral;

        public Viewholder(@NonNull View itemView) {
            super(itemView);

            mItemPointsDetailsTitle = (TextView) itemView.findViewById(R.id.item_points_details_title);
            mItemPointsDetailsDate = (TextView) itemView.findViewById(R.id.item_points_details_date);
            mItemPointsDetailsIntegral = (TextView) itemView.findViewById(R.id.item_points_details_integral);
        }
    }

    /**
     * Formats a creation time in milliseconds as yyyy-MM-dd HH:mm:ss in the device time zone.
     */
    public static String getStartDate(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(time);
        return format.format(date);
    }
}
