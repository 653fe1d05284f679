/*
 * Binds each direct-trade user row. It loads the avatar with Glide and fills in the name, the
 * customer description and number, and the total amount. It also expands or collapses a nested
 * order list under the row. When the item's showDetailData flag is set, convert shows an inner
 * RecyclerView and passes it the item's beans through a DirectTradeOrderWrapperBean. That wrapper
 * is stored as the tag of the money TextView, so a recycled holder reuses it instead of building a
 * new one. Taps on the arrow are only registered as child clicks, so whoever listens for them must
 * flip the flag and refresh the row.
 */
package com.quasavik.easybuy.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.XytsViewHolder;
import com.quasavik.easybuy.bean.DirectTradeOrderWrapperBean;
import com.quasavik.easybuy.bean.DirectTradeUserBean;
import com.quasavik.easybuy.utils.Logger;

import java.text.MessageFormat;
import java.util.List;

public final class DirectTradeUserAdapter extends BaseQuickAdapter<DirectTradeUserBean, DirectTradeUserAdapter.DirectTradeUserHolder> {

    private Activity activity;
    /**
     * Built lazily by getOptions on the first bind, then shared by every row.
     */
    private RequestOptions options;


    public DirectTradeUserAdapter(Activity activity, List<DirectTradeUserBean> datas) {
        super(R.layout.item_direct_trade_user, datas);
        this.activity = activity;
    }

    @Override
    protected void convert(final DirectTradeUserHolder helper, DirectTradeUserBean item) {
        // Glide.with(activity) ties the image request to the activity's lifecycle.
        Glide.with(activity).load(item.getHeadImgPath()).apply(getOptions()).into(helper.mHeadIv);
        helper.mNameTv.setText(item.getName());
        // Joins the two values with a full-width colon, e.g. "Gold" and "A12" give "Gold：A12".
        helper.mLevelTv.setText(MessageFormat.format("{0}：{1}", item.getCustomerDesc(), item.getCustomerNo()));
        helper.mMoneyTv.setText(item.getTotalAmount());

        // Routes arrow taps to BaseQuickAdapter's child-click listener; this adapter never changes
        // showDetailData itself.
        helper.addOnClickListener(R.id.item_direct_trade_arrow_des_iv);

        if (item.isShowDetailData()) {
            helper.mArrowDesIv.setImageResource(R.drawable.icon_pusher_type_detail_arrow_up);
            helper.mRecyclerView.setVisibility(View.VISIBLE);
            // 详细列表数据
            Object oWrapper = helper.mMoneyTv.getTag();
            DirectTradeOrderWrapperBean wrapper = null;
            // The tag sits on the holder's own view, so it follows the holder through recycling; a
            // tag of any other type counts as no wrapper.
            if (oWrapper instanceof DirectTradeOrderWrapperBean) {
                wrapper = (DirectTradeOrderWrapperBean) oWrapper;
            }
            if (wrapper == null) {
                wrapper = new DirectTradeOrderWrapperBean(activity);
                logW("create a new wrapper...!");
            } else {
                log("user cache wrapper...");
            }
            // Called for both new and reused wrappers, so the inner list always reflects this
            // item's beans.
            wrapper.update(helper.mRecyclerView, item.getBeans());

            helper.mRecyclerView.setHasFixedSize(true);

            // Writing the wrapper back means the next bind of this holder takes the reuse branch.
            helper.mMoneyTv.setTag(wrapper);
        } else {
            helper.mArrowDesIv.setImageResource(R.drawable.icon_pusher_type_detail_arrow_down);
            // GONE removes the collapsed list from layout, and the wrapper stays on the tag for
            // the next expansion.
            helper.mRecyclerView.setVisibility(View.GONE);
        }
    }

    private RequestOptions getOptions() {
        if (options == null) {
            // The timeout is 15 * 1000 = 15000 ms, and the same head drawable serves as both
            // placeholder and error image.
            options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.icon_earning_user_head)
                    .error(R.drawable.icon_earning_user_head)
                    .timeout(15 * 1000);
        }
        return options;
    }

    /**
     * Resolves every child view once, when the row is inflated, so convert only sets content.
     */
    public static class DirectTradeUserHolder extends XytsViewHolder {

        private ImageView mHeadIv;
        private TextView mNameTv;
        private TextView mLevelTv;
        private TextView mMoneyTv;
        private ImageView mGapIv;
        private ImageView mArrowDesIv;
        private RecyclerView mRecyclerView;

        public DirectTradeUserHolder(View view) {
            super(view);
            mHeadIv = getView(R.id.item_direct_trade_user_head_iv);
            mNameTv = getView(R.id.item_direct_trade_user_name_tv);
            mLevelTv = getView(R.id.item_direct_trade_user_level_tv);
            mMoneyTv = getView(R.id.item_direct_trade_user_money_tv);
            mGapIv = getView(R.id.item_direct_trade_user_gap_iv);
            mArrowDesIv = getView(R.id.item_direct_trade_arrow_des_iv);
            mRecyclerView = getView(R.id.item_direct_trade_recycler_view);
        }
    }

    /**
     * Both helpers log under the adapter's class name as the tag.
     */
    private static void log(String msg) {
        Logger.d("DirectTradeUserAdapter", msg);
    }

    private static void logW(String msg) {
        Logger.w("DirectTradeUserAdapter", msg);
    }
}
