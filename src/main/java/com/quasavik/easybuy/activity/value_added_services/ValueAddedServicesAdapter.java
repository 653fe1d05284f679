/*
 * Binds value-added service beans to list rows and forwards clicks to one OnItemClick listener set
 * by the host. Each bind stores the row position as a tag on both the row and its share button. A
 * shared click handler reads that tag and routes by view id: the share button reports product code
 * and name, and any other click reports the position. Rows come from the adapter's own list, which
 * setData replaces or extends.
 */
package com.quasavik.easybuy.activity.value_added_services;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.bean.ValueAddedServicesBean;
import com.quasavik.easybuy.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ValueAddedServicesAdapter extends RecyclerView.Adapter<ValueAddedServicesAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Never reassigned, so never null. setData copies items into it, so later changes to the
     * caller's list are not shown until setData is called again.
     */
    private List<ValueAddedServicesBean> mDatas = new ArrayList<>();
    private OnItemClick onItemClick;

    /**
     * With clear true the rows are replaced, with false they are appended: two rows then setData
     * of three rows gives 3 with true and 5 with false. data must be non-null for addAll. Every
     * call redraws the whole list.
     */
    public void setData(List<ValueAddedServicesBean> data, boolean clear) {
        if (clear) {
            mDatas.clear();
        }
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    public ValueAddedServicesAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.item_value_added_services, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The product name is written to two title views in the row.
        holder.mItemValueAddedServicesTitle.setText(mDatas.get(position).productName);
        holder.mXytsItemMemberTitle.setText(mDatas.get(position).productName);
        ImageUtil.setImage(mDatas.get(position).logo, mContext, holder.mXytsItemMemberImage);
        // userDesc is expected to be a JSON object whose "feature" array supplies the content
        // text. Only element 0 is shown. A JSONException from bad JSON, a missing key or an empty
        // array is caught and the text is left empty.
        holder.mXytsItemMemberCotent.setText("");
        if (!TextUtils.isEmpty(mDatas.get(position).userDesc)) {
            try {
                JSONObject jsonObject = new JSONObject(mDatas.get(position).userDesc);
                JSONArray jsonArray = jsonObject.getJSONArray("feature");
                holder.mXytsItemMemberCotent.setText(jsonArray.getString(0));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // leftButtonName must be non-null for equals. INVISIBLE rather than GONE keeps the share
        // button's space, so rows line up whether or not sharing is offered.
        if (mDatas.get(position).leftButtonName.equals("无")) {
            holder.mXytsItemMemberShare.setVisibility(View.INVISIBLE);
        } else {
            holder.mXytsItemMemberShare.setVisibility(View.VISIBLE);
            holder.mXytsItemMemberShare.setText(mDatas.get(position).leftButtonName);
        }
        holder.mXytsItemMemberToRegister.setText(mDatas.get(position).downButtonName);

        // Tags hold the position at bind time; notifyDataSetChanged in setData rebinds every row,
        // so the tags follow data changes. A new click handler object is made on every bind.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new ValueAddedBaseOnClick());
        holder.mXytsItemMemberShare.setTag(position);
        holder.mXytsItemMemberShare.setOnClickListener(new ValueAddedBaseOnClick());


    }

    private class ValueAddedBaseOnClick extends BaseOnClickListener {
        @Override
        public void click(View v) {
            // The tag is the position written in onBindViewHolder; the cast to int relies on that.
            int value = (int) v.getTag();
            switch (v.getId()) {
                case R.id.xyts_item_member_share:
                    if (onItemClick != null) {
                        onItemClick.onItemClickShare(mDatas.get(value).productCode,mDatas.get(value).productName);
                    }
                    break;
                // Any view other than the share button, in practice the row itself, lands here.
                // With no listener set, clicks do nothing.
                default:
                    if (onItemClick != null) {
                        onItemClick.onItemClick(value);
                    }
                    break;
            }
        }
    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mItemValueAddedServicesTitle;
        private ImageView mXytsItemMemberImage;
        private TextView mXytsItemMemberTitle;
        private TextView mXytsItemMemberCotent;
        private TextView mXytsItemMemberShare;
        private TextView mXytsItemMemberToRegister;
        private View mXytsItemMemberLinear;

        public ViewHolder(View itemView) {
            super(itemView);
            mItemValueAddedServicesTitle = (TextView) itemView.findViewById(R.id.item_value_added_services_title);
            mXytsItemMemberImage = (ImageView) itemView.findViewById(R.id.xyts_item_member_image);
            mXytsItemMemberTitle = (TextView) itemView.findViewById(R.id.xyts_item_member_title);
            mXytsItemMemberCotent = (TextView) itemView.findViewById(R.id.xyts_item_member_cotent);
            mXytsItemMemberShare = (TextView) itemView.findViewById(R.id.xyts_item_member_share);
            mXytsItemMemberLinear = itemView.findViewById(R.id.xyts_item_member_linear);
            mXytsItemMemberToRegister = (TextView) itemView.findViewById(R.id.xyts_item_member_to_register);
        }

    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;

    }

    public interface OnItemClick {
        /**
         * 点击事件
         *
         * @param position
         */
        void onItemClick(int position);

        /**
         * 分享点击事件
         *
         * @param productCode
         * @param title
         */
        void onItemClickShare(String productCode, String title);
    }
}
