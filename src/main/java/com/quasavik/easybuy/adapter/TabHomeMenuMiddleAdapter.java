/*
 * Builds the middle home-tab menu grid. Each entry is a quarter of the screen width that remains
 * after subtracting the left and right margin dimensions. convert fixes each item's width and
 * hides empty placeholder items without removing their space. For real items it sets the name,
 * loads the image via Glide tied to the fragment, and shows the optional tag. The last-container
 * flag on TagWrapFrameLayout can be set true for the final position or, under extra conditions,
 * for the one before it.
 */
package com.quasavik.easybuy.adapter;

import android.app.Activity;
import android.content.res.Resources;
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

public final class TabHomeMenuMiddleAdapter extends BaseQuickAdapter<TabHomeNewProductBean, TabHomeMenuMiddleAdapter.TabHomeMenuTopViewHolder> {
    private Fragment fragment;
    private final int itemWidth;
    private final ArrayList<TabHomeNewProductBean> list;


    public TabHomeMenuMiddleAdapter(Activity activity, Fragment fragment, ArrayList<TabHomeNewProductBean> list) {
        super(R.layout.item_tab_home_menu_top, list);
        this.fragment = fragment;
        Resources resources = activity.getResources();
        // Example: a 1080-pixel screen with margins of 40 and 40 pixels gives (1080 - 80) / 4 =
        // 250 pixels; integer division drops any remainder.
        itemWidth = (QMUIDisplayHelper.getScreenWidth(activity)
                - resources.getDimensionPixelSize(R.dimen.tab_home_menu_middle_margin_left)
                - resources.getDimensionPixelSize(R.dimen.tab_home_menu_middle_margin_right)) / 4;
        this.list = list;
    }

    @Override
    protected void convert(TabHomeMenuTopViewHolder helper, TabHomeNewProductBean item) {
        ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
        // Reapplied on every bind because recycled views carry layout params from their previous
        // row.
        layoutParams.width = itemWidth;
        helper.itemView.setLayoutParams(layoutParams);
        if (item.isEmpty()) {
            // INVISIBLE keeps the placeholder's width so the other entries keep their grid
            // columns.
            helper.itemView.setVisibility(View.INVISIBLE);
            helper.mContainerFl.setIsLastContainer(false);
        } else {
            helper.itemView.setVisibility(View.VISIBLE);
            helper.mDesTv.setText(item.getMenuName());
            RequestOptions option = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存策略
                    .placeholder(R.drawable.icon_tab_home_menu_top_default)
                    .error(R.drawable.icon_tab_home_menu_top_default)
                    .timeout(15000);    //超时
            Glide.with(fragment)
                    .load(item.getMixCheckImgUrl())
                    .apply(option).into(helper.mDesIv);

            String desc = item.getTag();
            if (TextUtils.isEmpty(desc)) {//如果没有描述，则不显示
                // A null or empty tag hides the tag and resets the flag, so a recycled view drops
                // any old tag.
                helper.mTagTv.setText("");
                helper.mTagTv.setVisibility(View.GONE);
                helper.mContainerFl.setIsLastContainer(false);
            } else {
                helper.mTagTv.setText(desc);
                helper.mTagTv.setVisibility(View.VISIBLE);

                int layoutPosition = helper.getLayoutPosition();
                // A tagged item at the last position always gets the flag.
                if (layoutPosition == list.size() - 1) {
                    helper.mContainerFl.setIsLastContainer(true);
                } else {
                    // Otherwise the flag goes true only for a tagged item at an even position
                    // above 5 that is second to last. With 10 items, position 8 qualifies; with 9
                    // items, position 7 is odd and does not. The early return skips the false
                    // assignment below.
                    if (layoutPosition > 5) {
                        if (layoutPosition % 2 == 0) {
                            if (layoutPosition == list.size() - 2) {
                                helper.mContainerFl.setIsLastContainer(true);
                                return;
                            }
                        }
                    }
                    helper.mContainerFl.setIsLastContainer(false);
                }
            }
        }
    }

    static class TabHomeMenuTopViewHolder extends XytsViewHolder {

        private ImageView mDesIv;
        private TextView mDesTv;
        private TextView mTagTv;
        private TagWrapFrameLayout mContainerFl;

        TabHomeMenuTopViewHolder(View itemView) {
            super(itemView);
            mDesIv = itemView.findViewById(R.id.item_tab_home_menu_top_des_iv);
            mDesTv = itemView.findViewById(R.id.item_tab_home_menu_top_des_tv);
            mTagTv = itemView.findViewById(R.id.item_tab_home_menu_top_tag_tv);
            mContainerFl = (TagWrapFrameLayout) itemView.findViewById(R.id.item_tab_home_menu_middle_container_fl);
        }

    }
}
