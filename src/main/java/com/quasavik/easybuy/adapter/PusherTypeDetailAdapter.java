/*
 * Shows one row per user, with an avatar loaded by Glide, name, level, phone number and creation
 * time, plus a section of up to four KPI entries that can be expanded or collapsed. convert reads
 * isShowKpiContent to choose the arrow icon and whether the KPI section shows. The taps that
 * change that flag arrive through the adapter's child-click mechanism on the arrow container. The
 * Glide request options are built lazily once and shared by all rows.
 */
package com.quasavik.easybuy.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.XytsViewHolder;
import com.quasavik.easybuy.bean.PusherTypeDetailItemBean;
import com.quasavik.easybuy.bean.PusherUserKpiDetailBean;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public final class PusherTypeDetailAdapter extends BaseQuickAdapter<PusherTypeDetailItemBean, PusherTypeDetailAdapter.PusherTypeItemDetailHolder> {
    private Activity activity;
    /**
     * Built on first use by getOptions and reused for every avatar load.
     */
    private RequestOptions options;

    public PusherTypeDetailAdapter(Activity activity, List<PusherTypeDetailItemBean> data) {
        super(R.layout.item_pusher_type_detail, data);

        // Glide.with(activity) ties each avatar load to this activity's lifecycle.
        this.activity = activity;
    }

    @Override
    protected void convert(PusherTypeItemDetailHolder helper, PusherTypeDetailItemBean item) {
        // 用户头像
        Glide.with(activity)
                .load(item.getHeadImgPath())
                .apply(getOptions())
                .into(helper.mUserHeadIv);
        // 用户名称
        helper.mUserNameTv.setText(item.getName());
        // 用户等级
        helper.mUserLevelTv.setText(item.getLevel());
        // 用户手机号码
        helper.mUserPhoneTv.setText(item.getPhoneNo());
        // 用户创建时间
        helper.mUserTimeTv.setText(item.getCreateTime());

        // 增加点击监听
        helper.addOnClickListener(R.id.item_pusher_type_detail_user_kpi_arrow_ll);
        // This is set from the flag first, but when expanded it is set again below according to
        // whether any KPI entries exist.
        helper.mKpiContainerLl.setVisibility(item.isShowKpiContent() ? View.VISIBLE : View.GONE);
        if (item.isShowKpiContent()) {
            helper.mKpiArrowIv.setImageResource(R.drawable.icon_pusher_type_detail_arrow_up);

            // All four slots are reset to INVISIBLE, which keeps their layout space, so a recycled
            // row does not show entries left from another user. The checks below then fill only as
            // many slots as there are beans; for example, with two beans, slots one and two show
            // and slots three and four stay blank but keep their space.
            helper.mMenuOneTv.setVisibility(View.INVISIBLE);
            helper.mMenuTwoTv.setVisibility(View.INVISIBLE);
            helper.mMenuThreeTv.setVisibility(View.INVISIBLE);
            helper.mMenuFourTv.setVisibility(View.INVISIBLE);

            ArrayList<PusherUserKpiDetailBean> menu = item.getBeans();
            // An expanded row with no KPI entries still hides the whole container; only the arrow
            // shows the expanded state.
            if (menu.isEmpty()) {
                helper.mKpiContainerLl.setVisibility(View.GONE);
            } else {
                helper.mKpiContainerLl.setVisibility(View.VISIBLE);
            }
            // Slots are filled in list order, one per bean; beans after the fourth are not shown.
            if (menu.size() >= 1) {
                PusherUserKpiDetailBean bean = menu.get(0);
                // The entry shows as "name : value"; for example, a name "Sales" with a value "12"
                // gives "Sales : 12".
                helper.mMenuOneTv.setText(MessageFormat.format("{0} : {1}", bean.getNameDesc(), bean.getValue()));
                helper.mMenuOneTv.setVisibility(View.VISIBLE);
            }
            if (menu.size() >= 2) {
                PusherUserKpiDetailBean bean = menu.get(1);
                helper.mMenuTwoTv.setText(MessageFormat.format("{0} : {1}", bean.getNameDesc(), bean.getValue()));
                helper.mMenuTwoTv.setVisibility(View.VISIBLE);
            }
            if (menu.size() >= 3) {
                PusherUserKpiDetailBean bean = menu.get(2);
                helper.mMenuThreeTv.setText(MessageFormat.format("{0} : {1}", bean.getNameDesc(), bean.getValue()));
                helper.mMenuThreeTv.setVisibility(View.VISIBLE);
            }
            if (menu.size() >= 4) {
                PusherUserKpiDetailBean bean = menu.get(3);
                helper.mMenuFourTv.setText(MessageFormat.format("{0} : {1}", bean.getNameDesc(), bean.getValue()));
                helper.mMenuFourTv.setVisibility(View.VISIBLE);
            }
        } else {
            // When collapsed, only the arrow changes; the menu slots keep their previous text
            // inside the hidden container.
            helper.mKpiArrowIv.setImageResource(R.drawable.icon_pusher_type_detail_arrow_down);
        }
    }

    /**
     * Caches disk copies of all image data and uses the default head icon both while loading and
     * on failure. The request timeout is 15000 milliseconds.
     */
    private RequestOptions getOptions() {
        if (options == null) {
            options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.icon_earning_user_head)
                    .error(R.drawable.icon_earning_user_head)
                    .timeout(15000);
        }

        return options;
    }

    /**
     * Looks up every row view once by id through getView; the fields are read directly by convert
     * in the outer class.
     */
    public static class PusherTypeItemDetailHolder extends XytsViewHolder {
        // 用户头像
        private ImageView mUserHeadIv;
        // 用户名称
        private TextView mUserNameTv;
        // 用户等级
        private TextView mUserLevelTv;
        // 用户手机号码
        private TextView mUserPhoneTv;
        // 用户创建时间
        private TextView mUserTimeTv;
        // KPI容器
        private LinearLayout mUserKpiContainerLl;
        // kpi箭头
        private ImageView mKpiArrowIv;

        // KPI排列内容
        private LinearLayout mKpiContainerLl;
        // KPI排列内容菜单一
        private TextView mMenuOneTv;
        // KPI排列内容菜单二
        private TextView mMenuTwoTv;
        // KPI排列内容菜单三
        private TextView mMenuThreeTv;
        // KPI排列内容菜单四
        private TextView mMenuFourTv;
        // 间隔线
        private ImageView mGapIv;

        public PusherTypeItemDetailHolder(View itemView) {
            super(itemView);

            // 用户头像
            mUserHeadIv = (ImageView) getView(R.id.item_pusher_type_detail_user_head_iv);
            // 用户名称
            mUserNameTv = (TextView) getView(R.id.item_pusher_type_detail_user_name_tv);
            // 用户等级
            mUserLevelTv = (TextView) getView(R.id.item_pusher_type_detail_user_level_tv);
            // 用户手机号码
            mUserPhoneTv = (TextView) getView(R.id.item_pusher_type_detail_user_phone_tv);
            // 用户创建时间
            mUserTimeTv = (TextView) getView(R.id.item_pusher_type_detail_user_time_tv);
            // KPI容器
            mUserKpiContainerLl = (LinearLayout) getView(R.id.item_pusher_type_detail_user_kpi_arrow_ll);
            // kpi箭头
            mKpiArrowIv = (ImageView) getView(R.id.item_pusher_type_detail_kpi_arrow_iv);

            // KPI排列内容
            mKpiContainerLl = (LinearLayout) getView(R.id.item_pusher_type_detail_kpi_container_ll);
            // KPI排列内容菜单一
            mMenuOneTv = (TextView) getView(R.id.item_pusher_type_detail_menu_one_tv);
            // KPI排列内容菜单二
            mMenuTwoTv = (TextView) getView(R.id.item_pusher_type_detail_menu_two_tv);
            // KPI排列内容菜单三
            mMenuThreeTv = (TextView) getView(R.id.item_pusher_type_detail_menu_three_tv);
            // KPI排列内容菜单四
            mMenuFourTv = (TextView) getView(R.id.item_pusher_type_detail_menu_four_tv);
            // 间隔线
            mGapIv = (ImageView) getView(R.id.item_pusher_type_detail_gap_iv);
        }
    }
}
