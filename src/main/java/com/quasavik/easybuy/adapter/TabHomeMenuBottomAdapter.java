/*
 * Lays out home-tab menu entries, each a quarter of the screen wide, backed by BaseQuickAdapter;
 * the adapter also keeps the same ArrayList. For each item, convert fixes the width and hides
 * placeholder items while keeping their space. For real items it shows the name, loads the image
 * through Glide tied to the fragment, and shows an optional tag. The TagWrapFrameLayout
 * container's last-container flag is set true only for a tagged item at the final position, and
 * false on every other path.
 */
package com.quasavik.easybuy.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.XytsViewHolder;
import com.quasavik.easybuy.bean.TabHomeNewProductBean;
import com.quasavik.easybuy.wiget.TagWrapFrameLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;

public final class TabHomeMenuBottomAdapter extends BaseQuickAdapter<TabHomeNewProductBean, TabHomeMenuBottomAdapter.TabHomeMenuBottomViewHolder> {
    private Fragment fragment;
    private final int itemWidth;
    /**
     * Used only to compare a holder's position with the last index.
     */
    private final ArrayList<TabHomeNewProductBean> list;


    public TabHomeMenuBottomAdapter(Activity activity, Fragment fragment, ArrayList<TabHomeNewProductBean> list) {
        super(R.layout.item_tab_home_menu_bottom, list);
        this.fragment = fragment;
        // Integer division: a 1080-pixel-wide screen gives 270 pixels per item, and any remainder
        // is dropped.
        itemWidth = QMUIDisplayHelper.getScreenWidth(activity) / 4;
        this.list = list;
    }

    @Override
    protected void convert(TabHomeMenuBottomViewHolder helper, TabHomeNewProductBean item) {
        ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
        // The width is set on every bind because recycled views carry layout params from whatever
        // row they showed before.
        layoutParams.width = itemWidth;
        helper.itemView.setLayoutParams(layoutParams);
        if (item.isEmpty()) {
            // INVISIBLE rather than GONE keeps the empty slot's width, so the entries after it
            // stay in their columns.
            helper.itemView.setVisibility(View.INVISIBLE);
            helper.mContainerFl.setIsLastContainer(false);
        } else {
            helper.itemView.setVisibility(View.VISIBLE);

            helper.mDesTv.setText(item.getMenuName());
            RequestOptions option = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存策略
                    .placeholder(R.drawable.icon_tab_home_bottom_menu_default)
                    .error(R.drawable.icon_tab_home_bottom_menu_default)
                    .timeout(15000);    //超时
            Glide.with(fragment)
                    .load(item.getMixCheckImgUrl())
                    .apply(option).into(helper.mDesIv);

            String desc = item.getTag();
            // Clearing the text as well as hiding it stops a recycled view from showing a stale
            // tag.
            if (TextUtils.isEmpty(desc)) {//如果没有描述，则不显示
                helper.mTagTv.setText("");
                helper.mTagTv.setVisibility(View.GONE);
                helper.mContainerFl.setIsLastContainer(false);
            } else {
                helper.mTagTv.setText(desc);
                helper.mTagTv.setVisibility(View.VISIBLE);

                // getLayoutPosition is the holder's current position; with 8 items only position 7
                // passes, and only when it has a tag.
                if (helper.getLayoutPosition() == list.size() - 1) {
                    helper.mContainerFl.setIsLastContainer(true);
                } else {
                    helper.mContainerFl.setIsLastContainer(false);
                }

            }
        }
    }

    static class TabHomeMenuBottomViewHolder extends XytsViewHolder {

        private ImageView mDesIv;
        private TextView mDesTv;
        private TextView mTagTv;
        private TagWrapFrameLayout mContainerFl;

        TabHomeMenuBottomViewHolder(View itemView) {
            super(itemView);
            mContainerFl = (TagWrapFrameLayout) itemView.findViewById(R.id.item_tab_home_menu_bottom_container_fl);
            mDesIv = (ImageView) itemView.findViewById(R.id.item_tab_home_menu_bottom_des_iv);
            mDesTv = (TextView) itemView.findViewById(R.id.item_tab_home_menu_bottom_des_tv);
            mTagTv = (TextView) itemView.findViewById(R.id.item_tab_home_menu_bottom_tag_tv);
        }

    }
}
