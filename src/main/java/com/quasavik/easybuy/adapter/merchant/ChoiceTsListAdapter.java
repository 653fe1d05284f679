/*
 * Lists users as rows with a checkbox, avatar, name, phone, level badge and sign-up date, and lets
 * one row be chosen at a time. setData fills the adapter's list and onBindViewHolder draws each
 * row from it. A tap rewrites the selected flag on every item and redraws the list. The choice
 * lives only in the items' selected flags, so a caller reads it back by scanning getDatas.
 */
package com.quasavik.easybuy.adapter.merchant;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.bean.ChoiceTsListBean;
import com.quasavik.easybuy.utils.ImageUtil;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChoiceTsListAdapter extends RecyclerView.Adapter<ChoiceTsListAdapter.ViewHolder> {
    private Context mContext;
    private List<ChoiceTsListBean.DataBean.ObjectBean> mDatas=new ArrayList<>();

    public ChoiceTsListAdapter(Context context) {
        mContext = context;

    }


    /**
     * ifAdd true clears the old rows first and so replaces the list; false appends. list must not
     * be null.
     */
    public void setData( List<ChoiceTsListBean.DataBean.ObjectBean> list ,boolean ifAdd ) {
        if (ifAdd)mDatas.clear();
        mDatas .addAll(list);

        notifyDataSetChanged();

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 加载布局View
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_choice_ts_list, parent, false);
        // 初始化ViewHold
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private CheckBox mXytsCheckbox;
        private QMUIRadiusImageView mFragmentTabHomeNewUserHeadIv;
        private TextView mXytsName;
        private ImageView mXytsV;
        private TextView mXytsPhone;
        private TextView mXytsDate;

        public ViewHolder(View itemView) {
            super(itemView);

            mXytsCheckbox = itemView.findViewById(R.id.xyts_chexckbox);
            mFragmentTabHomeNewUserHeadIv = itemView.findViewById(R.id.fragment_tab_home_new_user_head_iv);
            mXytsName = itemView.findViewById(R.id.xyts_name);
            mXytsV = itemView.findViewById(R.id.xyts_v);
            mXytsPhone = itemView.findViewById(R.id.xyts_phone);
            mXytsDate = itemView.findViewById(R.id.xyts_date);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // The checkbox only mirrors the item's flag. It is set on every bind because a recycled
        // holder keeps its old checked state.
        holder.mXytsCheckbox .setChecked( mDatas.get(position).isSelected() );
        // With no avatar URL, the Glide request on this view is cleared and its drawable removed.
        // This stops a recycled row from showing another user's avatar from a pending load.
        if (!TextUtils.isEmpty( mDatas.get(position).getUserAvatarImg() )) {
            Glide.with(mContext)
                    .load(ImageUtil.setUrl(mDatas.get(position).getUserAvatarImg()))
                    .into(holder.mFragmentTabHomeNewUserHeadIv);
        } else {
            Glide.with(mContext).clear(holder.mFragmentTabHomeNewUserHeadIv);
            holder.mFragmentTabHomeNewUserHeadIv.setImageDrawable(null);
        }
        holder.mXytsName.setText(  mDatas.get(position).getUserName() );
        holder.mXytsPhone.setText(  mDatas.get(position).getPhoneNo() );

        List<String> list = mDatas.get(position).getLevelImg();

        // Only the first level image is shown; a null or empty list clears the badge the same way
        // as the avatar.
        if (list!=null && list.size()>0) {
            ImageUtil.setImage(list.get(0),mContext , holder.mXytsV);
        } else {
            Glide.with(mContext).clear(holder.mXytsV);
            holder.mXytsV.setImageDrawable(null);
        }

        // The creation time, read as milliseconds, becomes a yyyy-MM-dd day followed by a fixed
        // suffix.
        holder.mXytsDate.setText( stampToDate(String.valueOf(  mDatas.get(position).getCreteTime()   ))+"注册");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag before setting this one keeps at most one item selected.
                // notifyDataSetChanged then rebinds all rows so their checkboxes follow the flags.
                for (ChoiceTsListBean.DataBean.ObjectBean item:mDatas ){
                    item.setSelected(false);
                }
                mDatas.get(position).setSelected(true);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Parses s as milliseconds since the epoch and formats it as a day in the device's default
     * time zone. s must be a decimal number, or new Long throws NumberFormatException. A new
     * SimpleDateFormat is created on each call.
     */
    public static String stampToDate(String s) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long lt = new Long(s);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }

    /**
     * Returns the list the rows are drawn from, so the caller can find the item whose selected
     * flag is set.
     */
    public List<ChoiceTsListBean.DataBean.ObjectBean> getDatas() {
        return mDatas;
    }
}
