/*
 * Renders news cards, each with a large image, a title, a "person·area" line and a row of tag
 * chips. A selection mark appears only in edit mode. Images load through Glide, tied to whichever
 * of the fragment or activity was passed in, using request options built once and then reused. The
 * adapter keeps its own reference to the data list, so delete can remove an entry by id and
 * animate the removal.
 */
package com.quasavik.easybuy.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.XytsViewHolder;
import com.quasavik.easybuy.bean.TabHomeNewsBean;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public final class CommonHomeNewsAdapter extends BaseQuickAdapter<TabHomeNewsBean, CommonHomeNewsAdapter.TabHomeNewsViewHolder> {
    /**
     * The same list object given to the superclass constructor. delete edits this list directly.
     */
    private ArrayList<TabHomeNewsBean> list;
    /**
     * Each constructor sets only one of fragment and activity, and the other stays null.
     */
    private Fragment fragment = null;
    private Activity activity = null;
    /**
     * Changed by setEditMode and read in convert to show or hide the selection icon.
     */
    private boolean isEditMode;
    private RequestOptions optionsBig;
    private RequestOptions optionsSmall;

    public CommonHomeNewsAdapter(Activity activity, ArrayList<TabHomeNewsBean> data) {
        super(R.layout.item_tab_home_news, data);
        this.activity = activity;
        this.list = data;
    }

    public CommonHomeNewsAdapter(Fragment fragment, ArrayList<TabHomeNewsBean> data) {
        super(R.layout.item_tab_home_news, data);
        this.fragment = fragment;
        this.list = data;
    }

    @Override
    protected void convert(TabHomeNewsViewHolder holder, TabHomeNewsBean homeNewsBean) {
        loadBigImage(holder.mBigIv, homeNewsBean.getMixCheckPicUrl());
        holder.mTitleTv.setText(homeNewsBean.getTitle());
        // For person "A" and area "B", the line reads "A·B".
        holder.mNameTv.setText(MessageFormat.format("{0}·{1}", homeNewsBean.getPerson(), homeNewsBean.getArea()));
        List<String> tags = homeNewsBean.getTags();
        // Rows are recycled, so chips left from the previous item must be removed first. Otherwise
        // tags would pile up.
        holder.mTagContainerLl.removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            // Each chip is inflated against the container without being attached, then added
            // explicitly once its text is set.
            TextView tagTv = (TextView) LayoutInflater.from(holder.mTagContainerLl.getContext())
                    .inflate(R.layout.item_common_news_tag, holder.mTagContainerLl, false);
            tagTv.setText(tags.get(i));
            holder.mTagContainerLl.addView(tagTv);
        }
        // The selected state comes from the bean. Toggling a selection therefore means changing
        // the bean and rebinding the row.
        if (isEditMode) {
            holder.mSelectIv.setVisibility(View.VISIBLE);
            holder.mSelectIv.setImageResource(homeNewsBean.isSelect() ? R.drawable.icon_common_news_selected :
                    R.drawable.icon_common_news_normal);
        } else {
            holder.mSelectIv.setVisibility(View.GONE);
        }
    }

    /**
     * Only stores the flag. Rows already on screen change only when they are bound again, for
     * example after a notify call.
     */
    public void setEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    /**
     * Finds the first item whose id, turned into a string, equals the given id. If none matches,
     * nothing happens. Errors are logged rather than thrown.
     */
    public void delete(String id) {
        try {
            int position = -1;
            for (int i = 0; i < list.size(); i++) {
                if (String.valueOf(list.get(i).getId()).equals(id)) {
                    position = i;
                    break;
                }
            }
            if (-1 != position) {
                list.remove(position);
                notifyItemRemoved(position);
                // Rebinding from the removed position to the end updates the rows that moved up by
                // one.
                notifyItemRangeChanged(position, list.size());
            }
        } catch (Exception ex) {
            Log.e("Adapter", "delete error", ex);
        }
    }

    private void loadBigImage(ImageView imageView, String url) {
        // Built on first use and reused for every later load. It caches both original and
        // transformed images on disk and shows the default news picture while loading or on
        // failure. A request gives up after 15000 ms.
        if (null == optionsBig) {
            optionsBig = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.icon_tab_home_news_default)
                    .error(R.drawable.icon_tab_home_news_default)
                    .timeout(15000);
        }
        // Glide.with ties the request to that fragment's or activity's lifecycle. Only the owner
        // that is non-null issues a load.
        if (null != fragment) {
            Glide.with(fragment)
                    .load(url)
                    .apply(optionsBig)
                    .into(imageView);
        }
        if (null != activity) {
            Glide.with(activity)
                    .load(url)
                    .apply(optionsBig)
                    .into(imageView);
        }
    }

    private void loadSmallImage(ImageView imageView, String url) {
        // Uses the same lazy setup as the large options, but with the bottom-menu default picture
        // as placeholder and error image.
        if (null == optionsSmall) {
            optionsSmall = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.icon_tab_home_bottom_menu_default)
                    .error(R.drawable.icon_tab_home_bottom_menu_default)
                    .timeout(15000);
        }
        if (null != fragment) {
            Glide.with(fragment)
                    .load(url)
                    .apply(optionsSmall)
                    .into(imageView);
        }
        if (null != activity) {
            Glide.with(activity)
                    .load(url)
                    .apply(optionsSmall)
                    .into(imageView);
        }
    }

    /**
     * Looks up every view of one card once, so convert can reach each view through a field.
     */
    static class TabHomeNewsViewHolder extends XytsViewHolder {
        private ImageView mBigIv;
        private TextView mTitleTv;
        private LinearLayout mTagContainerLl;
        private ImageView mHeadIv;
        private TextView mNameTv;
        private ImageView mSelectIv;

        TabHomeNewsViewHolder(View itemView) {
            super(itemView);
            mBigIv = itemView.findViewById(R.id.item_tab_home_news_big_iv);
            mTitleTv = itemView.findViewById(R.id.item_tab_home_news_title_tv);
            mTagContainerLl = itemView.findViewById(R.id.item_tab_home_news_tag_container_ll);
            mHeadIv = itemView.findViewById(R.id.item_tab_home_news_head_iv);
            mNameTv = itemView.findViewById(R.id.item_tab_home_news_name_tv);
            mSelectIv = itemView.findViewById(R.id.item_tab_home_news_select_iv);
        }
    }
}
