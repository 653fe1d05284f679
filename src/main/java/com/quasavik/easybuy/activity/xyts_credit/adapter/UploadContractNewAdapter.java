/*
 * Shows contract image slots from the same bean and layout as the flag-driven upload adapter, but
 * the delete icon is hidden on every bind. A slot shows its image through ImageUtil, or a
 * placeholder drawable when the URL is null or empty. A tap on the slot is reported to the
 * optional listener only if the bean's check flag is true.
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

public class UploadContractNewAdapter extends RecyclerView.Adapter<UploadContractNewAdapter.ViewHolder> {

    private Context mContext;

    private List<UploadContractImageBean> mData = new ArrayList<>();

    public UploadContractNewAdapter(Context context) {
        this.mContext = context;
    }


    /**
     * The list is cleared only when isRefresh is true; otherwise new slots are appended. Passing a
     * null list makes addAll throw.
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

        // Empty and null URLs both fall back to the placeholder, so a recycled holder never keeps
        // an earlier row's image.
        if (!TextUtils.isEmpty(mData.get(position).getImageUrl())) {
            ImageUtil.setImage(mData.get(position).getImageUrl(),mContext,holder.mItemUploadContract);
        } else {
            Glide.with(mContext).load(mContext.getResources().getDrawable(R.drawable.icon_upload_contract_bg)).into(holder.mItemUploadContract);
        }

        // The icon is hidden regardless of the check flag, so a row's look depends only on its
        // image.
        holder.mItemDelete.setVisibility(View.GONE);

        holder.itemView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // A false check flag turns the tap into a no-op, and nothing happens either while
                // no listener is set.
                if (!mData.get(position).isCheck()) {
                    return;
                }
                if (onItemClick != null) {
                    onItemClick.onItemClick(position);
                }
            }
        });

        // The delete callback goes to the same listener and uses the position captured at bind
        // time.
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

    /**
     * Returns the backing list rather than a copy, so a listener can read the bean for a reported
     * position.
     */
    public List<UploadContractImageBean> getData() {
        return mData;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
