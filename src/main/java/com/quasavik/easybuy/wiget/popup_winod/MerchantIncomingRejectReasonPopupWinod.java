/*
 * Centered popup listing the reasons a merchant application was rejected. In onCreate, the list
 * passed to the constructor is handed to a vertical RecyclerView through
 * MerchantIncomingRejectReasonAdapter. The single button dismisses the popup, and nothing is
 * returned to the caller.
 */
package com.quasavik.easybuy.wiget.popup_winod;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.merchant_incoming.adapter.MerchantIncomingRejectReasonAdapter;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.bean.MerchantInconmingRejectBean;

import java.util.List;

import com.lxj.xpopup.core.CenterPopupView;

public class MerchantIncomingRejectReasonPopupWinod extends CenterPopupView {


    private RecyclerView mPopMerchantRejectReasonRecycler;

    private TextView mPopMerchantRejectReasonBut;


    /**
     * The constructor stores the caller's list reference, so changes the caller makes before
     * onCreate appear in the rows.
     */
    private List<MerchantInconmingRejectBean> data;

    public MerchantIncomingRejectReasonPopupWinod(Context context, List<MerchantInconmingRejectBean> data){
        super(context);
        this.data=data;
    }


    @Override
    protected void onCreate() {
        super.onCreate();


        mPopMerchantRejectReasonRecycler=(RecyclerView)findViewById(R.id.pop_merchant_reject_reason_recycler);
        mPopMerchantRejectReasonBut=(TextView)findViewById(R.id.pop_merchant_reject_reason_but);




        mPopMerchantRejectReasonRecycler.setLayoutManager(new LinearLayoutManager(getContext()));


        // For a null or empty list no adapter is set and the RecyclerView shows no rows. The
        // layout manager is set above regardless.
        if (data!=null && data.size()>0){

            MerchantIncomingRejectReasonAdapter adapter=new MerchantIncomingRejectReasonAdapter(getContext(),data);

            mPopMerchantRejectReasonRecycler.setAdapter(adapter);
        }

        mPopMerchantRejectReasonBut.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                dismiss();
            }
        });

    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_merchant_incoming_reject_reason;
    }
}
