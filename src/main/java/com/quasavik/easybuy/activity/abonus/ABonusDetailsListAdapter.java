/*
 * Shows rank entries in a RecyclerView, one row per entry with its real name and an amount
 * formatted by DoubleUtils followed by "元". The owner supplies entries through setData, which
 * either replaces or extends the held list and then redraws every row.
 */
package com.quasavik.easybuy.activity.abonus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.bean.ABonusDetailsListBean;
import com.quasavik.easybuy.utils.DoubleUtils;

import java.util.ArrayList;
import java.util.List;

public class ABonusDetailsListAdapter extends RecyclerView.Adapter<ABonusDetailsListAdapter.ViewHolder> {
    private Context mContext;
    private List<ABonusDetailsListBean.RankList> mDatas=new ArrayList<>();
    public ABonusDetailsListAdapter(Context mContext){
        this.mContext=mContext;
    }

    /**
     * When isRefresh is true the held list is emptied first, so the new entries replace the old
     * ones; when it is false they are appended after the existing rows. Either way
     * notifyDataSetChanged rebinds the whole list.
     */
    public void setData(List<ABonusDetailsListBean.RankList> mDatas,boolean isRefresh) {
        if (isRefresh)
            this.mDatas.clear();
        this.mDatas.addAll(mDatas);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_a_bonus_details_list,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.mItemAbnonusDetailsName.setText(mDatas.get(position).realName);
        // detailNum is text parsed with Double.parseDouble during binding, so a null value throws
        // NullPointerException and non-numeric text throws NumberFormatException here.
        holder.mItemAbnonusDetailsMoney.setText(DoubleUtils.getDoubleString(Double.parseDouble(mDatas.get(position).detailNum))+"元");

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView mItemAbnonusDetailsName,mItemAbnonusDetailsMoney;
        public ViewHolder(View view) {
            super(view);
            mItemAbnonusDetailsName=view.findViewById(R.id.item_abnonus_details_name);
            mItemAbnonusDetailsMoney=view.findViewById(R.id.item_abnonus_details_money);

        }
    }
}
