/*
 * Shows contract-upload image slots in a RecyclerView, each bound from an UploadContractImageBean.
 * A slot shows the bean's remote image when it has a URL and a placeholder upload drawable
 * otherwise. setData fills the single list mData, which binding, counting and getData all read.
 * The host reacts to taps through OnItemClick, and row taps reach it only when the bean's check
 * flag is set. The delete icon is hidden on every bind.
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

public class UploadContractUserCardNewAdapter extends RecyclerView.Adapter<UploadContractUserCardNewAdapter.ViewHolder> {
    private List<UploadContractImageBean> mData = new ArrayList<>();

    /**
     * When isRefresh is true the list is replaced; when false the new items are appended, so 3
     * shown plus 2 passed gives 5. Either way the whole list is redrawn.
     */
    public void setData(List<UploadContractImageBean> data, boolean isRefresh) {
        if (isRefresh) {
            mData.clear();
        }
        mData.addAll(data);
        notifyDataSetChanged();

    }

    private Context mContext;

    public UploadContractUserCardNewAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_upload_contract_user_card, parent, false);
        return new ViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // TextUtils.isEmpty treats a null URL and an empty URL alike, so both get the placeholder
        // drawable below.
        if (!TextUtils.isEmpty(mData.get(position).getImageUrl())) {
            ImageUtil.setImage(mData.get(position).getImageUrl(), mContext, holder.mItemUploadContract);
        } else {
            Glide.with(mContext).load(mContext.getResources().getDrawable(R.drawable.icon_upload_contract_new_img)).into(holder.mItemUploadContract);
        }
        // Setting GONE on every bind keeps recycled holders from showing a delete icon left over
        // from an earlier row.
        holder.mItemDelete.setVisibility(View.GONE);
        // The position is captured when the row is bound, and that value is what the listener
        // reports.
        holder.itemView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                // Taps on beans whose check flag is false are swallowed, so the listener never
                // hears about them.
                if (!mData.get(position).isCheck()) {
                    return;
                }
                if (onItemClick != null) {
                    onItemClick.onItemClick(position);
                }

            }
        });
        holder.mItemDelete.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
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
        private ImageView mItemUploadContract;
        private ImageView mItemDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            mItemUploadContract = itemView.findViewById(R.id.item_upload_contract);
            mItemDelete = itemView.findViewById(R.id.item_upload_delete);

        }

    }

    @Override
    public long getItemId(int position) {
        // The item id is just the adapter position, so ids follow the slot and not its content.
        return position;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    private OnItemClick onItemClick;

    public interface OnItemClick {
        void onItemClick(int position);

        void onDeleteItemClick(int position);

    }

    /**
     * Returns the live backing list, not a copy. Callers that change it must notify the adapter
     * before the change shows.
     */
    public List<UploadContractImageBean> getData() {
        return mData;
    }
}
