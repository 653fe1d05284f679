/*
 * Shows VIP tiers as a single-choice list. The selection flag lives on each FindVipList item
 * rather than in the adapter, so binding only reads it to pick the highlight or black text color.
 * A click clears every flag, sets the tapped one and redraws all rows, then reports the tapped
 * item's id and name to the listener if one is registered.
 */
package com.quasavik.easybuy.activity.member.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.bean.MemberDetailsBean;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.ArrayList;
import java.util.List;

public class MemberDetailsSelectAdapter extends RecyclerView.Adapter<MemberDetailsSelectAdapter.ViewHolder> {

    private Context mContext;

    public MemberDetailsSelectAdapter(Context mContext) {
        this.mContext = mContext;
    }

    private List<MemberDetailsBean.Data.FindVipList> mDatas = new ArrayList<>();

    /**
     * clear true replaces the items and false appends them; a selection flag already set on an
     * incoming item is kept and shown as highlighted.
     */
    public void setData(List<MemberDetailsBean.Data.FindVipList> mDatas, boolean clear) {
        if (clear) {
            this.mDatas.clear();
        }
        this.mDatas.addAll(mDatas);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MemberDetailsSelectAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_member_details_select, parent, false);

        return new MemberDetailsSelectAdapter.ViewHolder(inflate);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull MemberDetailsSelectAdapter.ViewHolder holder, int position) {

        if (mDatas.get(position).isSelect()) {
            holder.mItemMemberDetailsSelectText.setTextColor(mContext.getResources().getColor(R.color.member_item_select));

        } else {
            holder.mItemMemberDetailsSelectText.setTextColor(mContext.getResources().getColor(R.color.text_color_black));

        }
        holder.mItemMemberDetailsSelectText.setText(mDatas.get(position).getVipName());

        // getDrawable supplies a drawable resource id, so the image is set directly from
        // resources.
        holder.mItemMemberDetailsSelectImage.setImageResource(mDatas.get(position).getDrawable());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing all flags first means that after the click exactly the tapped item is
                // flagged. notifyDataSetChanged is needed so the previously highlighted row is
                // rebound in black.
                for (MemberDetailsBean.Data.FindVipList xfindVipList : mDatas) {
                    xfindVipList.setSelect(false);

                }

                mDatas.get(position).setSelect(true);

                notifyDataSetChanged();


                // Without a listener a click still moves the highlight, but nothing else is told.
                if (onItemClick != null) {
                    onItemClick.onItemClick(mDatas.get(position).getId(), mDatas.get(position).getVipName());
                }
            }

        });


    }

    @Override
    public int getItemCount() {
        return mDatas.size();


    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private QMUIRadiusImageView mItemMemberDetailsSelectImage;
        private TextView mItemMemberDetailsSelectText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mItemMemberDetailsSelectImage = itemView.findViewById(R.id.item_member_details_select_image);
            mItemMemberDetailsSelectText = itemView.findViewById(R.id.item_member_details_select_text);

        }
    }

    private OnItemClick onItemClick;

    /**
     * Receives the tapped item's id and VIP name.
     */
    public interface OnItemClick {
        void onItemClick(String id, String title);
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
}
