/*
 * Lists users by name and phone number as single-choice rows, each with a check box driven by the
 * bean's selected flag. Tapping a row moves the selection there and tells an optional listener the
 * row position. Callers can then read the chosen user back through getData.
 */
package com.quasavik.easybuy.activity.xyts_credit.adapter;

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
import com.quasavik.easybuy.bean.ChoiceTsListBean;

import java.util.ArrayList;
import java.util.List;

public class TransferUserAdapter extends RecyclerView.Adapter<TransferUserAdapter.ViewHolder> {

    private Context mContext;
    private List<ChoiceTsListBean.DataBean.ObjectBean> mData = new ArrayList<>();
    private OnItemClick onItemClick;


    public TransferUserAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * The list is cleared only when isRefresh is true, and incoming beans keep whatever selected
     * flag they arrive with.
     */
    public void setData(List<ChoiceTsListBean.DataBean.ObjectBean> data, boolean isRefresh) {
        if (isRefresh) {
            mData.clear();
        }

        mData.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_transfer_user,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The check box only mirrors the flag. Changes come from the row click handler below,
        // which rebinds every row.
        holder.mXytsChexckbox.setChecked(mData.get(position).isSelected());
        holder.mXytsName.setText(mData.get(position).getUserName());
        holder.mXytsPhone.setText(mData.get(position).getPhoneNo());

        holder.itemView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // Every user is deselected before the clicked one is selected, so after a click
                // exactly one bean has selected set to true. For example, tapping row 2 after row
                // 0 clears row 0 and sets row 2.
                for (ChoiceTsListBean.DataBean.ObjectBean user : mData) {
                    user.setSelected(false);
                }
                mData.get(position).setSelected(true);
                notifyDataSetChanged();

                if (onItemClick != null) {
                    onItemClick.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Returns the backing list rather than a copy; the chosen user is the bean whose selected flag
     * is true.
     */
    public List<ChoiceTsListBean.DataBean.ObjectBean> getData() {
        return mData;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private CheckBox mXytsChexckbox;
        private TextView mXytsName,mXytsPhone;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mXytsChexckbox = itemView.findViewById(R.id.xyts_chexckbox);
            mXytsName = itemView.findViewById(R.id.xyts_name);
            mXytsPhone = itemView.findViewById(R.id.xyts_phone);
        }
    }

    public interface OnItemClick {
        void onItemClick(int position);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
}
