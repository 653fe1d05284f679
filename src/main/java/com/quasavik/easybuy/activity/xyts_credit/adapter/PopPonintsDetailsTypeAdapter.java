/*
 * Shows a strip of type labels that act as single-choice buttons and reports the tapped entry's
 * code to a listener. The check flag on each bean holds the selection state: binding colours a row
 * from that flag, and a click rewrites the flag on every bean before refreshing the whole list.
 * After any tap exactly one bean is checked.
 */
package com.quasavik.easybuy.activity.xyts_credit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.bean.PointsDetailsTypeBena;

import java.util.ArrayList;
import java.util.List;

public class PopPonintsDetailsTypeAdapter extends RecyclerView.Adapter<PopPonintsDetailsTypeAdapter.ViewHolder> {

    private Context mContext;
    private List<PointsDetailsTypeBena> mDatas = new ArrayList<>();
    private OnItemClick onItemClick;


    public PopPonintsDetailsTypeAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Same replace-or-append rule as the other setData methods: the list is cleared only when
     * isrefresh is true, and incoming check flags are kept as they arrive.
     */
    public void setData(List<PointsDetailsTypeBena> data, boolean isrefresh) {
        if (isrefresh) {
            mDatas.clear();
        }
        mDatas.addAll(data);
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_bill_detailed_list,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Checked rows get white text on the brown background and others get black text on the
        // lighter background. Both branches set both colours, so a recycled holder never keeps the
        // previous row's look.
        if (mDatas.get(position).isCheck()) {
            holder.mXytsText.setTextColor(mContext.getResources().getColor(R.color.text_color_white));
            holder.mXytsText.setBackgroundColor(mContext.getResources().getColor(R.color.xyts_brown_bg));
        } else {
            holder.mXytsText.setTextColor(mContext.getResources().getColor(R.color.text_color_black));
            holder.mXytsText.setBackgroundColor(mContext.getResources().getColor(R.color.bg_xyts_time_new_txt));
        }

        holder.mXytsText.setText(mDatas.get(position).getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag before setting the clicked one keeps a single selection. For
                // example, tapping row 3 after row 1 clears row 1 and sets row 3, and the full
                // notifyDataSetChanged then rebinds every row so the old highlight goes away.
                for (PointsDetailsTypeBena pointsDetailsTypeBena : mDatas) {
                    pointsDetailsTypeBena.setCheck(false);
                }
                mDatas.get(position).setCheck(true);
                notifyDataSetChanged();

                // The listener is optional. With none set, the highlight still moves, but no code
                // is reported.
                if (onItemClick != null) {
                    onItemClick.onItemClick(mDatas.get(position).getCode());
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

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mXytsText = itemView.findViewById(R.id.xyts_text);
        }
    }

    public interface OnItemClick {
        void onItemClick(String tyep);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Returns the backing list itself rather than a copy, so callers can find the checked bean in
     * it. Edits made through it only show on screen after the adapter is notified.
     */
    public List<PointsDetailsTypeBena> getDatas() {
        return mDatas;
    }
}
