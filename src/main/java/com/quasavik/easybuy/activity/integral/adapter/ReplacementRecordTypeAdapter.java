/*
 * Shows filter tabs for exchange records as a single-choice RecyclerView list, each row a
 * ReplacementRecordTypeBean with a title, a key and a check flag. setData appends or replaces the
 * items and redraws. Tapping a row clears every flag, sets the tapped one, redraws, and hands that
 * row's key string to the OnItemClick listener if one is set.
 */
package com.quasavik.easybuy.activity.integral.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.bean.ReplacementRecordTypeBean;

import java.util.ArrayList;
import java.util.List;

public class ReplacementRecordTypeAdapter extends RecyclerView.Adapter<ReplacementRecordTypeAdapter.ViewHolder> {

    private Context mContext;

    private List<ReplacementRecordTypeBean> mDatas = new ArrayList<ReplacementRecordTypeBean>();

    public ReplacementRecordTypeAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<ReplacementRecordTypeBean> data, boolean clear) {
        if (clear) {
            mDatas.clear();
        }
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView =
                LayoutInflater.from(mContext).inflate(R.layout.item_bill_detailed_list, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Each branch sets both text and background colour, so a recycled row never keeps another
        // row's highlight.
        if (mDatas.get(position).isCheck()) {
            holder.mXytsText.setTextColor(mContext.getResources().getColor(R.color.text_color_blues));
            holder.mXytsText.setBackgroundColor(mContext.getResources().getColor(R.color.bg_xyts_time_txt));
        } else {
            holder.mXytsText.setTextColor(mContext.getResources().getColor(R.color.text_color_black));
            holder.mXytsText.setBackgroundColor(mContext.getResources().getColor(R.color.bg_xyts_time_new_txt));
        }
        holder.mXytsText.setText(mDatas.get(position).getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing all flags first leaves only the tapped item checked.
                for (ReplacementRecordTypeBean bean : mDatas) {
                    bean.setCheck(false);
                }
                mDatas.get(position).setCheck(true);
                notifyDataSetChanged();
                if (onItemClick != null) {
                    // The listener gets the item's key rather than its position, so the caller
                    // does not need to index back into its own list.
                    onItemClick.onItemClick(mDatas.get(position).getKey());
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

    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Called from the click handler after the check flags have already been updated and a redraw
     * requested.
     */
    public interface OnItemClick {
        void onItemClick(String key);
    }
}
