/*
 * Lists credit products in a RecyclerView, and each row shows a logo with rounded corners and a
 * price after a yuan sign. setData fills mData, which binding, counting and getData share. Tapping
 * any row passes its position to the OnItemClick listener when one has been set.
 */
package com.quasavik.easybuy.activity.xyts_credit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.bean.XytsCreditListBean;
import com.quasavik.easybuy.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class XytsCreditAdapter extends RecyclerView.Adapter<XytsCreditAdapter.Viewholder> {
    private List<XytsCreditListBean> mData = new ArrayList<>();

    /**
     * isRefresh true clears the list before adding; false appends. For example, 10 rows plus a
     * page of 10 gives 20, and then every row is redrawn.
     */
    public void setData(List<XytsCreditListBean> data, boolean isRefresh) {
        if (isRefresh) {
            mData.clear();
        }
        mData.addAll(data);
        notifyDataSetChanged();
    }

    private Context mContext;
    private String mType;

    public XytsCreditAdapter(Context context, String type) {
        mContext = context;
        mType = type;
    }

    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_xyts_credit_list, parent, false);
        return new Viewholder(itemView);

    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder viewholder, int position) {
        // The logo is loaded through ImageUtil.setImageFillet, with 5 passed as the corner value.
        ImageUtil.setImageFillet(mData.get(position).getLogo(), mContext, viewholder.mItemXytsCreditImage, 5);

        // The price is appended after the yuan sign as it stands, so a price of "99.00" shows as
        // "¥99.00".
        viewholder.mItemXytsCreditPrice.setText("¥" + mData.get(position).getPrice());
        viewholder.itemView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                // The null check lets the adapter run before any listener is attached, in which
                // case taps do nothing.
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

    public class Viewholder extends RecyclerView.ViewHolder {
        private ImageView mItemXytsCreditImage;
        private TextView mItemXytsCreditPrice;

        public Viewholder(View itemView) {
            super(itemView);
            mItemXytsCreditImage = itemView.findViewById(R.id.item_xyts_credit_image);
            mItemXytsCreditPrice = itemView.findViewById(R.id.item_xyts_credit_price);

        }

    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    private OnItemClick onItemClick;

    public interface OnItemClick {
        void onItemClick(int position);
    }

    /**
     * Returns the live list, so the caller sees and shares the adapter's own items.
     */
    public List<XytsCreditListBean> getData() {
        return mData;
    }
}
