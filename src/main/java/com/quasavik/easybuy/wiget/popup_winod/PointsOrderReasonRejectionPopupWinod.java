/*
 * Centre popup that lists rejection reasons. The list given to the constructor is held until
 * onCreate, then shown in a vertical RecyclerView through PointsOrderReasonRejectionAdapter. The
 * close button dismisses the popup.
 */
package com.quasavik.easybuy.wiget.popup_winod;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.xyts_credit.adapter.PointsOrderReasonRejectionAdapter;
import com.quasavik.easybuy.bean.PointsOrderReasonRejectionBean;

import java.util.List;

import com.lxj.xpopup.core.CenterPopupView;

public class PointsOrderReasonRejectionPopupWinod extends CenterPopupView {


    private RecyclerView mPopRecycler;
    private Button mPopButColse;
    /**
     * Kept as the same reference the caller passed, and handed to the adapter only when onCreate
     * runs.
     */
    private List<PointsOrderReasonRejectionBean> mList;

    public PointsOrderReasonRejectionPopupWinod(Context context, List<PointsOrderReasonRejectionBean> mList) {
        super(context);
        this.mList = mList;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        mPopRecycler = (RecyclerView) findViewById(R.id.pop_recycler);
        mPopButColse = (Button) findViewById(R.id.pop_but_colse);


        // The RecyclerView needs a layout manager before it can lay out rows; this one stacks them
        // vertically.
        mPopRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        PointsOrderReasonRejectionAdapter adapter =new PointsOrderReasonRejectionAdapter(getContext());
        mPopRecycler.setAdapter(adapter);


        adapter.setData(mList,true);

        mPopButColse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_points_order_reason_rejection;
    }
}
