/*
 * Shows a bottom popup that lists merchant items supplied by the caller and reports the last
 * tapped item's code and name when the submit button is pressed. The constructor only stores the
 * list. onCreate resets every item's check flag, binds the list to a new adapter and records each
 * tapped item in mCode and mName. On submit it passes those values to the ItemClickListener, then
 * dismisses.
 */
package com.quasavik.easybuy.wiget.popup_winod;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.merchant_incoming.adapter.SFTMerchantPopAdapter;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.bean.SFRMerchantBean;

import java.util.List;

import com.lxj.xpopup.core.BottomPopupView;

public class SFTMerchantPopupWinod extends BottomPopupView {
    /**
     * popuviewID
     */
    private ImageView mXytsPopPermissonAssignmentGradeColse;
    private RecyclerView mPopSftMerchantRecycler;
    private Button mPopSftmerchantSubmit;
    /**
     * 数据集合
     */
    private List<SFRMerchantBean> merchantBeans;

    /**
     * Popu Data
     */
    private String mCode = "";
    private String mName = "";

    public SFTMerchantPopupWinod(Context context, List<SFRMerchantBean> mData) {
        super(context);
        merchantBeans = mData;
    }


    @Override
    protected void onCreate() {
        super.onCreate();

        /**
         * ViewID
         */
        mXytsPopPermissonAssignmentGradeColse = findViewById(R.id.xyts_pop_permisson_assignment_grade_colse);
        mPopSftMerchantRecycler = findViewById(R.id.pop_sft_merchant_recycler);
        mPopSftmerchantSubmit = findViewById(R.id.pop_sftmerchant_submit);
        /**
         * 声明RecyclerView 排列方式
         */
        mPopSftMerchantRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        /**
         * 关闭
         */
        mXytsPopPermissonAssignmentGradeColse.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                dismiss();
            }
        });

        /**
         * Data
         */
        if (merchantBeans != null && merchantBeans.size() > 0){
            for (int i = 0; i < merchantBeans.size(); i++) {
                merchantBeans.get(i).setCheck(false);
            }
        }
        SFTMerchantPopAdapter adapter = new SFTMerchantPopAdapter(getContext());
        mPopSftMerchantRecycler.setAdapter(adapter);
        adapter.setData(merchantBeans,true);

        /**
         * 点击
         */
        adapter.setOnItemClickListener(new SFTMerchantPopAdapter.NewItemClickListener() {
            @Override
            public void submitClickListener(String mCode, String mName) {
                // Qualified with the outer class because the callback parameters shadow the fields
                // of the same names.
                SFTMerchantPopupWinod.this.mCode = mCode;
                SFTMerchantPopupWinod.this.mName = mName;
            }
        });

        /**
         * 点击
         */
        mPopSftmerchantSubmit.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                if (listener != null){
                    // The listener is called before dismiss, and dismiss runs even when no
                    // listener is set.
                    listener.submitClickListener(mCode, mName);
                }
                dismiss();
            }
        });
    }
    /**
     * 接口回调
     */
    public void setOnItemClickListener(ItemClickListener listener){
        this.listener = listener;
    }
    private ItemClickListener listener;
    public interface ItemClickListener {
        void submitClickListener(String mCode, String mName);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_sft_merchant;
    }
}
