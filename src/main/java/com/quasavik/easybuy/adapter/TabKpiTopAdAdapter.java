/*
 * Binds KPI cards: each gets a background chosen by the bean's color code, a number in a custom
 * numeric typeface, a name and a clickable detail view. The typeface is loaded once from the first
 * bound row's context and reused, while the corner radius and shadow are converted from dp on each
 * bind.
 */
package com.quasavik.easybuy.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.XytsViewHolder;
import com.quasavik.easybuy.bean.TabKpiTopAdBean;
import com.quasavik.easybuy.utils.FontUtil;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.List;

public final class TabKpiTopAdAdapter extends BaseQuickAdapter<TabKpiTopAdBean, TabKpiTopAdAdapter.TabKipTopAdHolder> {

    /**
     * Loaded lazily; if FontUtil returns null it stays null and is tried again on the next bind,
     * and the number keeps the layout's font.
     */
    private Typeface numTypeFace;

    public TabKpiTopAdAdapter(List<TabKpiTopAdBean> data) {
        super(R.layout.item_tab_kpi_top_ad, data);
    }

    @Override
    protected void convert(TabKipTopAdHolder holder, TabKpiTopAdBean item) {
        holder.mContainerLl.setBackgroundResource(getBgResId(item.getColor()));
        Context context = holder.mContainerLl.getContext();
        if (numTypeFace == null) {
            numTypeFace = FontUtil.getNumTypeFace(context);
        }
        if (numTypeFace != null) {
            holder.mNumTv.setTypeface(numTypeFace);
        }

        // 4 dp and 3 dp become pixels for the screen density, e.g. 8 and 6 px at density 2.
        int radius = QMUIDisplayHelper.dp2px(context, 4);
        int shadow = QMUIDisplayHelper.dp2px(context, 3);
        // QMUI rounds the card corners and draws its shadow, with 1.f as the shadow alpha.
        holder.mContainerLl.setRadiusAndShadow(radius, shadow,1.f);

        // If getScope returns an int, converting it to text first matters, because setText(int)
        // would look the value up as a string resource id.
        holder.mNumTv.setText(String.valueOf(item.getScope()));
        holder.mDesTv.setText(item.getName());
        holder.addOnClickListener(R.id.item_tab_kpi_top_ad_detail_tv);
    }

    /**
     * Maps color codes 1 to 5 to the five card backgrounds; any other code, such as 0 or 6, keeps
     * the first background.
     */
    private int getBgResId(int color) {
        int resId = R.drawable.xyts_bh_kpi_item_one;
        switch (color) {
            case 1:
                resId = R.drawable.xyts_bh_kpi_item_one;
                break;
            case 2:
                resId = R.drawable.xyts_bh_kpi_item_two;
                break;
            case 3:
                resId = R.drawable.xyts_bh_kpi_item_three;
                break;
            case 4:
                resId = R.drawable.xyts_bh_kpi_item_four;
                break;
            case 5:
                resId = R.drawable.xyts_bh_kpi_item_five;
                break;
            default:
                break;
        }
        return resId;
    }

    public static class TabKipTopAdHolder extends XytsViewHolder {

        private QMUILinearLayout mContainerLl;
        private TextView mNumTv, mDesTv, mDetailTv;

        public TabKipTopAdHolder(View itemView) {
            super(itemView);
            mContainerLl = getView(R.id.item_tab_kpi_top_ad_container_ll);
            mNumTv = getView(R.id.item_tab_kpi_top_ad_num_tv);
            mDesTv = getView(R.id.item_tab_kpi_top_ad_des_tv);
            mDetailTv = getView(R.id.item_tab_kpi_top_ad_detail_tv);
        }
    }

}
