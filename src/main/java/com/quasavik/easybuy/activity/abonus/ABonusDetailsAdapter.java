/*
 * Lists rule text lines for ABonusDetailsActivity, one TextView per line. The last line is drawn
 * in red and every other line in the layout's own colours.
 */
package com.quasavik.easybuy.activity.abonus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;

import java.util.ArrayList;
import java.util.List;

public class ABonusDetailsAdapter extends RecyclerView.Adapter<ABonusDetailsAdapter.ViewHolder> {

    private Context mContext;
    private List<String> mDatas = new ArrayList<>();

    public ABonusDetailsAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Replaces the rows when isFirstPage is true and appends them otherwise, then rebinds
     * everything. Which row is last, and so red, is decided at bind time from the new size.
     */
    public void setData(List<String> gylfProductList, boolean isFirstPage) {
        if (isFirstPage) {
            mDatas.clear();
        }
        mDatas.addAll(gylfProductList);
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_a_bonus_details, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The last row is the one where size equals position + 1. For three lines, position 2 is
        // red and positions 0 and 1 get the default colours. The else branch must reset the colour
        // because rows are recycled; without it, a view that once showed the last line could stay
        // red.
        if (mDatas.size() == position + 1) {
            holder.mItemABonusTitle.setTextColor(mContext.getResources().getColor(R.color.text_color_red));
            holder.mItemABonusTitle.setText(mDatas.get(position));
        }else {
            holder.mItemABonusTitle.setTextColor(holder.mDefaultTextColors);
            holder.mItemABonusTitle.setText(mDatas.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mItemABonusTitle;
        private android.content.res.ColorStateList mDefaultTextColors;

        public ViewHolder(View itemView) {
            super(itemView);
            mItemABonusTitle = (TextView) itemView.findViewById(R.id.item_a_bonus_title);
            // Captured once from the freshly inflated view, before any red is applied, so it holds
            // the layout's original colours for restoring recycled rows.
            mDefaultTextColors = mItemABonusTitle.getTextColors();
        }
    }
}
