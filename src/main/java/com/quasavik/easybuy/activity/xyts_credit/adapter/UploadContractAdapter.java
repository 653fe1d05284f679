/*
 * Shows contract image slots, each holding either an uploaded image loaded by URL or a placeholder
 * when the bean has no URL. The bean's check flag sets the slot's mode: when it is set, the delete
 * icon is hidden and tapping the slot is reported. When it is not set, the delete icon shows and
 * taps on the slot are ignored. Both kinds of tap go to an optional listener with the row
 * position.
 */
package com.quasavik.easybuy.activity.xyts_credit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.bean.UploadContractImageBean;
import com.quasavik.easybuy.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class UploadContractAdapter extends RecyclerView.Adapter<UploadContractAdapter.ViewHolder> {

    private Context mContext;

    private List<UploadContractImageBean> mData = new ArrayList<>();

    public UploadContractAdapter(Context context) {
        this.mContext = context;
    }


    /**
     * The list is cleared only when isRefresh is true; otherwise new slots are appended after the
     * existing ones.
     */
    public void setData(List<UploadContractImageBean> data, boolean isRefresh) {
        if (isRefresh) {
            mData.clear();
        }
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_upload_contract,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // TextUtils.isEmpty covers both null and empty URLs, so either one falls through to the
        // placeholder drawable. That drawable is loaded into the same view, which also replaces
        // whatever image a recycled holder showed before.
        if (!TextUtils.isEmpty(mData.get(position).getImageUrl())) {
            ImageUtil.setImage(mData.get(position).getImageUrl(),mContext,holder.mItemUploadContract);
        } else {
            Glide.with(mContext).load(mContext.getResources().getDrawable(R.drawable.icon_upload_contract_bg)).into(holder.mItemUploadContract);
        }

        // Both branches set the visibility, so a recycled holder never keeps another row's
        // delete-icon state.
        if (mData.get(position).isCheck()) {
            holder.mItemDelete.setVisibility(View.GONE);
        } else {
            holder.mItemDelete.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // Taps on the slot are dropped for rows whose check flag is false, which are the
                // same rows that show the delete icon.
                if (!mData.get(position).isCheck()) {
                    return;
                }
                if (onItemClick != null) {
                    onItemClick.onItemClick(position);
                }
            }
        });

        // Delete taps are not checked against the flag here. Since a GONE view receives no clicks,
        // they only arrive while the icon is visible.
        holder.mItemDelete.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                if (onItemClick != null) {
                    onItemClick.onDeleteItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mItemUploadContract,mItemDelete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mItemUploadContract = itemView.findViewById(R.id.item_upload_contract);
            mItemDelete = itemView.findViewById(R.id.item_upload_delete);
        }
    }

    public interface OnItemClick {
        void onItemClick(int position);
        void onDeleteItemClick(int position);
    }

    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public List<UploadContractImageBean> getData() {
        return mData;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
