/*
 * Shows a row of category radio buttons and reports the type code of the chosen one through the
 * GetData callback. A tap stores the row's layout position and redraws every row. During binding,
 * the row at that position is checked, colored and reported again.
 */
package com.quasavik.easybuy.adapter.materview;

import android.view.View;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.bean.SucaiTitleBean;

import java.util.List;

public class RvClassFitAdapter extends BaseQuickAdapter<SucaiTitleBean, BaseViewHolder> {
    private GetData mGetData;
    /**
     * Starts at 0, so the first row is checked and its code reported as soon as it is bound,
     * before any tap.
     */
    private int mPosition;
    private RadioButton logoview;

    public RvClassFitAdapter(List<SucaiTitleBean> list) {
        super(R.layout.item_rvclassfit, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, SucaiTitleBean item) {

        RadioButton check = helper.getView(R.id.tv_classfit);
        check.setText(  item.typeName );

        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPosition=helper.getLayoutPosition();
                notifyDataSetChanged();

                mGetData.onclick(item.typeCode);

            }
        });

        // mGetData must be set before rows are bound, because both the click and this branch call
        // it without a null check. The checked row reports its code again on every rebind,
        // including right after a tap, so the listener can receive the same code more than once.
        if (helper.getPosition() == mPosition) {
            check.setChecked(true);
            mGetData.onclick(item.typeCode);
            check.setTextColor(mContext.getResources().getColor(R.color.blue_2e));
        } else {
            check.setChecked(false);
            check.setTextColor(mContext.getResources().getColor(R.color.xyts_text_click_black));
        }

    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    public interface GetData {
        void onclick(String logo);
    }

    public void setGetData(GetData mGetData) {
        this.mGetData = mGetData;
    }
}
