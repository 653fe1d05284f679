/*
 * Drop-down filter that shows merchant product types in a two-column grid under a partial shadow
 * and reports one chosen code. onCreate clears every item's check flag, binds the list to
 * MerchantIncomingTypeAdapter, and stores in mProductCode the code the adapter reports on each
 * tap. Reset empties that code and calls the adapter's setDataCheck. Submit passes the current
 * code, possibly empty, to the listener and leaves the popup open. Because the list is the
 * caller's own, clearing the flags also changes the caller's items.
 */
package com.quasavik.easybuy.wiget.popup_winod;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.merchant_incoming.adapter.MerchantIncomingTypeAdapter;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.bean.MerchantIncomingListBean;
import com.quasavik.easybuy.utils.GridSpaceItemDecoration;

import java.util.List;

import com.lxj.xpopup.impl.PartShadowPopupView;

public class MerchantIncomingTypePopupWinod extends PartShadowPopupView {
    private RecyclerView mPopActivityCycleScreenRecycler;

    private TextView mPopActivityCycleScreenResetBut;

    private TextView mPopActivityCycleScreenSubmitBut;

    private MerchantIncomingTypeAdapter merchantIncomingTypeAdapter;


    /**
     * An empty string means no type is chosen; submit sends it before any tap and after a reset.
     */
    private String mProductCode = "";

    private List<MerchantIncomingListBean> mData;


    public MerchantIncomingTypePopupWinod(Context context, List<MerchantIncomingListBean> data) {
        super(context);

        this.mData = data;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        mPopActivityCycleScreenRecycler = (RecyclerView) findViewById(R.id.pop_activity_cycle_screen_recycler);
        mPopActivityCycleScreenResetBut = (TextView) findViewById(R.id.pop_activity_cycle_screen_reset_but);
        mPopActivityCycleScreenSubmitBut = (TextView) findViewById(R.id.pop_activity_cycle_screen_submit_but);


        // GridSpaceItemDecoration gets 2 as its first argument, matching the span count of 2 in
        // the manager below, plus two spacing values of 10.
        mPopActivityCycleScreenRecycler.addItemDecoration(new GridSpaceItemDecoration(2, 10, 10));

        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);

        mPopActivityCycleScreenRecycler.setLayoutManager(manager);

        // Clears the selection on the caller's objects each time onCreate runs, so the grid opens
        // with nothing checked even if an earlier filter left flags set. The list must be non-null
        // here.
        for (int i = 0; i < mData.size(); i++) {

            mData.get(i).setCheck(false);
        }

        merchantIncomingTypeAdapter = new MerchantIncomingTypeAdapter(getContext());
        mPopActivityCycleScreenRecycler.setAdapter(merchantIncomingTypeAdapter);
        merchantIncomingTypeAdapter.setData(mData,true);

        merchantIncomingTypeAdapter.setOnItemClick(new MerchantIncomingTypeAdapter.OnItemClick() {
            @Override
            public void onItemClick(String productCode) {
                // The last tap wins; only one code is kept.
                mProductCode = productCode;


            }
        });


        mPopActivityCycleScreenResetBut.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                mProductCode = "";

                merchantIncomingTypeAdapter.setDataCheck();
            }
        });


        mPopActivityCycleScreenSubmitBut.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                // The popup stays open after submit; the listener receives an empty string if
                // nothing was picked.
                if (onItemClick != null) {
                    onItemClick.onItemButSubmitClick(mProductCode);
                }


            }
        });
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_merchant_incoming_screen;
    }


    public interface OnItemClick {

        void onItemButSubmitClick(String productCode);
    }


    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }


}
