/*
 * Shows product names as a single-choice list and highlights the chosen one. The selection lives
 * in each bean's check flag, not in the adapter. A tap clears every flag, sets the tapped one,
 * rebinds all rows and reports the product code to the OnItemClick listener. setDataCheck clears
 * the selection without reporting anything.
 */
package com.quasavik.easybuy.activity.merchant_incoming.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.bean.MerchantIncomingListBean;

import java.util.ArrayList;
import java.util.List;

public class MerchantIncomingTypeAdapter extends RecyclerView.Adapter<MerchantIncomingTypeAdapter.ViewHolder> {

    /**
     * Rows whose check flag drives the highlight; beans that arrive through setData already
     * checked are shown highlighted as given.
     */
    private List<MerchantIncomingListBean> mDatas = new ArrayList<>();
    private Context mContext;
    private OnItemClick onItemClick;

    public MerchantIncomingTypeAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<MerchantIncomingListBean> mDatas, boolean isRefresh) {
        if(isRefresh){
            this.mDatas.clear();
        }
        this.mDatas.addAll(mDatas);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_bill_detailed_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        //选中项高亮
        if(mDatas.get(position).isCheck()){
            // Both branches set the text and background colors, so a recycled holder never keeps
            // the previous row's highlight.
            holder.mXytsText.setTextColor(mContext.getResources().getColor(R.color.text_color_blues));
            holder.mXytsText.setBackgroundColor(mContext.getResources().getColor(R.color.bg_xyts_time_txt));
        }else{
            holder.mXytsText.setTextColor(mContext.getResources().getColor(R.color.text_color_black));
            holder.mXytsText.setBackgroundColor(mContext.getResources().getColor(R.color.bg_xyts_time_new_txt));
        }
        holder.mXytsText.setText(mDatas.get(position).getProductName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing every flag first leaves exactly one row checked after a tap. For three
                // rows with the second checked, tapping the third leaves only the third checked.
                for (MerchantIncomingListBean bean : mDatas) {
                    bean.setCheck(false);
                }
                mDatas.get(position).setCheck(true);
                // Rebinds every row because both the old and the new selection change color.
                notifyDataSetChanged();
                if(onItemClick != null){
                    onItemClick.onItemClick(mDatas.get(position).getProductCode());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mXytsText;

        public ViewHolder(View itemView) {
            super(itemView);
            mXytsText = (TextView) itemView.findViewById(R.id.xyts_text);
        }
    }

    /**
     * 归位选中的数据
     */
    public void setDataCheck(){
        // Clears only when there are rows, and never notifies the listener; an empty list causes
        // no rebind.
        if(mDatas != null && mDatas.size() > 0){
            for (MerchantIncomingListBean bean : mDatas) {
                bean.setCheck(false);
            }
            notifyDataSetChanged();
        }
    }

    //点击事件
    public interface OnItemClick{
        void onItemClick(String productCode);
    }

    /**
     * With no listener set, a tap still moves the highlight but reports nothing.
     */
    public void setOnItemClick(OnItemClick onItemClick){
        this.onItemClick = onItemClick;
    }
}
