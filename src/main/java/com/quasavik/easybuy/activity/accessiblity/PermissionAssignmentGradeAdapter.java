/*
 * Lists grade entries as a single-choice list: each row shows a grade name and is highlighted when
 * its bean's check flag is set. Tapping a row clears the flag on every bean, sets it on the tapped
 * one and redraws all rows. The selection lives only in the beans' flags, so anything that reads
 * the selection must scan those flags.
 */
package com.quasavik.easybuy.activity.accessiblity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.bean.PermissionAssignmentNewBean;

import java.util.ArrayList;
import java.util.List;

public class PermissionAssignmentGradeAdapter extends RecyclerView.Adapter<PermissionAssignmentGradeAdapter.ViewHolder> {

    private Context mContext;//上下文
    private List<PermissionAssignmentNewBean> mData = new ArrayList<>();//数据源

    public PermissionAssignmentGradeAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * 设置数据
     *
     * @param list
     * @param isRefresh 是否重置数据
     */
    public void setData(List<PermissionAssignmentNewBean> list, boolean isRefresh) {
        // With isRefresh true the list is replaced; with false the new items are appended after
        // the existing ones.
        if (isRefresh) {
            mData.clear();
        }
        mData.addAll(list);
        notifyDataSetChanged();
    }


    /**
     * Returns null rather than an empty list when there are no items, so callers must check for
     * null.
     */
    public List<PermissionAssignmentNewBean> getmData() {
        if (mData != null && mData.size() > 0) {
            return mData;
        } else {
            return null;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_permission_assignment_grade, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.mItemPermissionAssignmentGradeName.setText(mData.get(position).getName());

        // Text and background colors depend only on the check flag and are set in both branches,
        // so a recycled row never keeps the colors of its previous item.
        if (mData.get(position).isCheck()) {
            holder.mItemPermissionAssignmentGradeName.setTextColor(mContext.getResources().getColor(R.color.text_color_blues));
            holder.mItemPermissionAssignmentGradeName.setBackgroundColor(mContext.getResources().getColor(R.color.bg_xyts_time_txt));
        } else {
            holder.mItemPermissionAssignmentGradeName.setTextColor(mContext.getResources().getColor(R.color.text_color_black));
            holder.mItemPermissionAssignmentGradeName.setBackgroundColor(mContext.getResources().getColor(R.color.bg_xyts_time_new_txt));
        }

        // The position is captured at bind time; every flag is cleared before the tapped one is
        // set, so at most one item is checked, and notifyDataSetChanged rebinds all rows to remove
        // the old highlight.
        holder.itemView.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {

                for (PermissionAssignmentNewBean bean : mData) {
                    bean.setCheck(false);
                }
                mData.get(position).setCheck(true);

                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mItemPermissionAssignmentGradeName;//等级名
        public ViewHolder(View itemView) {
            super(itemView);

            mItemPermissionAssignmentGradeName = itemView.findViewById(R.id.item_permission_assignment_grade_name);
        }
    }

}
