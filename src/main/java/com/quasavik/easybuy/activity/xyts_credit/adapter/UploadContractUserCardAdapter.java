/*
 * Shows identity-card image slots using a user-card layout and a different placeholder than the
 * contract adapters. Otherwise it follows the same flag rule: a bean with check set hides its
 * delete icon and reports taps on the slot, while a bean without it shows the delete icon and
 * ignores those taps. Both kinds of tap reach an optional listener with the row position.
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

public class UploadContractUserCardAdapter  extends RecyclerView.Adapter<UploadContractUserCardAdapter.ViewHolder> {

    private Context mContext;

    private List<UploadContractImageBean> mData = new ArrayList<>();

    public UploadContractUserCardAdapter(Context context) {
        this.mContext = context;
    }


    /**
     * The list is cleared only when isRefresh is true; otherwise new slots are appended. An empty
     * list with isRefresh true leaves no slots.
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
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_upload_contract_user_card,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // A null or empty URL loads the card placeholder drawable, which also overwrites any image
        // a recycled holder was showing.
        if (!TextUtils.isEmpty(mData.get(position).getImageUrl())) {
            ImageUtil.setImage(mData.get(position).getImageUrl(),mContext,holder.mItemUploadContract);
        } else {
            Glide.with(mContext).load(mContext.getResources().getDrawable(R.drawable.icon_upload_contract_new_img)).into(holder.mItemUploadContract);
        }

        // Both branches set the visibility, so recycled holders never keep another row's
        // delete-icon state.
        if (mData.get(position).isCheck()) {
            holder.mItemDelete.setVisibility(View.GONE);
        } else {
            holder.mItemDelete.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // Slots with a false check flag ignore taps; these are exactly the slots whose
                // delete icon is visible.
                if (!mData.get(position).isCheck()) {
                    return;
                }
                if (onItemClick != null) {
                    onItemClick.onItemClick(position);
                }
            }
        });

        // The delete tap is not checked against the flag, but it can only happen while the icon is
        // visible, that is, when check is false.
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

    private UploadContractUserCardAdapter.OnItemClick onItemClick;

    public void setOnItemClick(UploadContractUserCardAdapter.OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Returns the backing list itself, so changes to it show only after the adapter is notified.
     */
    public List<UploadContractImageBean> getData() {
        return mData;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
