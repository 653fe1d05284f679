/*
 * Shows a list of selectable point operation types, styling each row from its check flag. A tap
 * clears every flag, sets the tapped one and redraws the list, so after a tap only that entry is
 * marked. It then passes the row's code and title to the registered OnItemClick.
 */
package com.quasavik.easybuy.activity.accessiblity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.bean.PointsDetailsTypeBean;

import java.util.ArrayList;
import java.util.List;

public class PointsDetailsTypeAdapter extends RecyclerView.Adapter<PointsDetailsTypeAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Selection state lives in the entries' own check flags, so tapping changes the bean objects
     * the caller passed to setData.
     */
    private List<PointsDetailsTypeBean> mDatas = new ArrayList<>();
    private OnItemClick onItemClick;

    public PointsDetailsTypeAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * true clears existing entries before appending; false only appends.
     */
    public void setData(List<PointsDetailsTypeBean> pointsDetailsTypeBean, boolean isRefresh) {
        if (isRefresh)
            mDatas.clear();
        mDatas.addAll(pointsDetailsTypeBean);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_bill_detailed_list, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Checked rows use the highlight text and background colours, and unchecked rows use the
        // plain ones. Both branches set both colours, so a recycled view never keeps the previous
        // row's style.
        if (mDatas.get(position).isCheck()){
            holder.mXytsText.setTextColor(mContext.getResources().getColor(R.color.text_color_blues));
            holder.mXytsText.setBackgroundColor(mContext.getResources().getColor(R.color.bg_xyts_time_txt));
        }else {
            holder.mXytsText.setTextColor(mContext.getResources().getColor(R.color.text_color_black));
            holder.mXytsText.setBackgroundColor(mContext.getResources().getColor(R.color.bg_xyts_time_new_txt));
        }
        holder.mXytsText.setText(mDatas.get(position).getTitle());

        // The listener is replaced on each bind and captures that bind's position.
        // notifyDataSetChanged below rebinds every row, so captured positions stay in line with
        // mDatas.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (PointsDetailsTypeBean pointsDetailsTypeBean:mDatas){
                    pointsDetailsTypeBean.setCheck(false);
                }
                mDatas.get(position).setCheck(true);
                notifyDataSetChanged();
                // The callback is optional; without one, a tap only moves the highlight.
                if (onItemClick != null)
                    onItemClick.onItemClick(mDatas.get(position).getCode(),mDatas.get(position).getTitle());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mXytsText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mXytsText = (TextView) itemView.findViewById(R.id.xyts_text);
        }
    }

    public void setOnItemClick(OnItemClick onItemClick){
        this.onItemClick = onItemClick;
    }
    /**
     * Receives the chosen entry's code, passed as operateType, together with its title.
     */
    public interface  OnItemClick{
        void onItemClick(String operateType,String title);
    }
}
