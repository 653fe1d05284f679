/*
 * Shows branch banks as rows with a checkbox and keeps a single choice. Clicking a row clears
 * every item's check flag, sets the clicked one, redraws all rows and passes that bank's branch
 * number, name and clear number to the optional listener. setData either replaces or appends the
 * held list.
 */
package com.quasavik.easybuy.activity.merchant_incoming.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.bean.LklUserInfoTwoBeak;

import java.util.ArrayList;
import java.util.List;

public class LklMerchantPopAdapter extends RecyclerView.Adapter<LklMerchantPopAdapter.ViewHodler> {

    private List<LklUserInfoTwoBeak> mData = new ArrayList<>();
    private Context mContext;

    public LklMerchantPopAdapter(Context mContext) {
        this.mContext = mContext;
    }


    /**
     * With update true the new items replace the old ones; with false they are appended after
     * them. A null list makes addAll throw.
     */
    public void setData(List<LklUserInfoTwoBeak> mData,boolean update){

        if (update){
            this.mData.clear();
        }
        this.mData.addAll(mData);
        notifyDataSetChanged();

    }

    @NonNull
    @Override
    public ViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_sft_merchant, parent, false);

        return new ViewHodler(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodler holder, int position) {

        // The checkbox state is set from the item's flag on every bind, so a recycled row never
        // keeps the previous row's tick.
        if (mData.get(position).isCheck()){
            holder.mItemSftMerchantCheck.setChecked(true);
        }else {
            holder.mItemSftMerchantCheck.setChecked(false);
        }
        holder.mItemSftMerchantName.setText(mData.get(position).getBranchBankName());


        // The position is captured at bind time. notifyDataSetChanged after each click rebinds
        // every row, so the captured positions stay current.
        holder.itemView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // Clearing every flag before setting one keeps at most one item checked.
                for (LklUserInfoTwoBeak item:mData
                ) {
                    item.setCheck(false);
                }
                    mData.get(position).setCheck(true);
                    notifyDataSetChanged();

                // The listener is optional; without one a click still updates the selection.
                if (newListener != null){
                    newListener.submitClickListener(mData.get(position).getBranchBankNo(),mData.get(position).getBranchBankName(),mData.get(position).getClearNo());
                }


            }
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHodler extends RecyclerView.ViewHolder {

        private TextView mItemSftMerchantName;
        private CheckBox mItemSftMerchantCheck;

        public ViewHodler(@NonNull View itemView) {
            super(itemView);

            mItemSftMerchantName = itemView.findViewById(R.id.item_sft_merchant_name);
            mItemSftMerchantCheck = itemView.findViewById(R.id.item_sft_merchant_check);

        }
    }

    private NewItemClickListener newListener;



    public void setOnItemClickListener(NewItemClickListener listener){

        this.newListener = listener;

    }

    /**
     * @function 页面监听
     */
    public interface NewItemClickListener {
        /**
         * 回调外部响应方法
         * @param branchBankNo
         */
        void submitClickListener(String branchBankNo, String branchBankName,String ClearNo);
    }
}
