/*
 * Renders bonus group rows for ABonusActivity. Each row shows a group's title with its formatted
 * amounts and count, and tapping it opens ABonusDetailsListActivity with that group's type. The
 * adapter keeps its own list, which only setData fills.
 */
package com.quasavik.easybuy.activity.abonus;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.bean.ABonusBean;
import com.quasavik.easybuy.utils.DoubleUtils;

import java.util.ArrayList;
import java.util.List;

public class ABonusAdapter extends RecyclerView.Adapter<ABonusAdapter.ViewHolder> {

    private Context mContext;
    private List<ABonusBean> mDatas = new ArrayList<>();

    public ABonusAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * With isFirstPage true the current rows are dropped before the new ones are added, so the
     * call replaces the list; with false the rows are appended. notifyDataSetChanged then rebinds
     * every visible row. The caller's elements are copied into mDatas, so later edits to the
     * caller's list do not reach the adapter until setData runs again.
     */
    public void setData(List<ABonusBean> gylfProductList, boolean isFirstPage) {
        if (isFirstPage) {
            mDatas.clear();
        }
        mDatas.addAll(gylfProductList);
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_abonus_layout, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.mItemAbonusTitle.setText(mDatas.get(position).getTitle());
        // Money values go through DoubleUtils for display, while the count is shown through
        // String.valueOf.
        holder.mJkBonusTotalAmount.setText(DoubleUtils.getDoubleString(mDatas.get(position).getWillBonus()));
        holder.mJkAlreadyBonus.setText(DoubleUtils.getDoubleString(mDatas.get(position).getAlreadyBonus()));
        holder.mJkAlreadyNum.setText(String.valueOf(mDatas.get(position).getAlreadyNum()));
        holder.mJkAlreadyAvgBonus.setText(DoubleUtils.getDoubleString(mDatas.get(position).getAlreadyAvgBonus()));

        holder.itemView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // position is captured when the row is bound, and notifyDataSetChanged rebinds
                // rows, so it refers to the row's current entry. The extra key "type" is the one
                // ABonusDetailsListActivity reads to choose which ranking to request.
                Intent intent = new Intent(mContext, ABonusDetailsListActivity.class);
                intent.putExtra("type", mDatas.get(position).getType());
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mItemAbonusTitle,mJkBonusTotalAmount,mJkAlreadyBonus,mJkAlreadyNum,mJkAlreadyAvgBonus;
        public ViewHolder(View itemView) {
            super(itemView);
            mItemAbonusTitle = (TextView) itemView.findViewById(R.id.item_abonus_title);
            mJkBonusTotalAmount = (TextView) itemView.findViewById(R.id.jk_bonus_total_amount);
            mJkAlreadyBonus = (TextView) itemView.findViewById(R.id.jk_already_bonus);
            mJkAlreadyNum = (TextView) itemView.findViewById(R.id.jk_already_num);
            mJkAlreadyAvgBonus = (TextView) itemView.findViewById(R.id.jk_already_avg_bonus);
        }
    }
}
