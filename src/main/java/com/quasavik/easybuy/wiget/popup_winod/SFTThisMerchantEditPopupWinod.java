/*
 * Bottom popup that lists caller-supplied supplier entries, filters them by the typed text and
 * reports the tapped one. onCreate resets every entry's check flag, shows the full list, and
 * records the code and name of each tapped row. Each edit of the search box rebuilds the shown
 * list from merchantBeans. Submit passes the recorded code and name to the ItemClickListener and
 * closes the popup.
 */
package com.quasavik.easybuy.wiget.popup_winod;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.merchant_incoming.adapter.SFTMerchantPopAdapter;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.bean.SFRMerchantBean;

import java.util.ArrayList;
import java.util.List;

import com.lxj.xpopup.core.BottomPopupView;

/**
 * 供货商类型搜索
 */

public class SFTThisMerchantEditPopupWinod extends BottomPopupView {


    private ImageView mXytsPopPermissonAssignmentGradeColse;
    private TextView title;
    private EditText mPopSftMerchantEdit;
    private RecyclerView mPopSftMerchantRecycler;
    private Button mPopSftmerchantSubmit;

    private SFTMerchantPopAdapter sftMerchantPopAdapter;
    private ItemClickListener listener;
    /**
     * The caller's list. Filtering reads from it but does not change it; only the check flags are
     * reset.
     */
    private List<SFRMerchantBean> merchantBeans;
    /**
     * mCode and mName stay "" until a row is tapped, so submitting without a choice reports two
     * empty strings.
     */
    private String mCode = "";
    private String mName = "";
    /**
     * Reused buffer for filter results. It holds the same bean objects as merchantBeans, so check
     * state set on a filtered row shows on that entry in the full list too.
     */
    private List<SFRMerchantBean>list=new ArrayList<>();

    public SFTThisMerchantEditPopupWinod(Context context, List<SFRMerchantBean> merchantBeans) {
        super(context);
        this.merchantBeans = merchantBeans;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mXytsPopPermissonAssignmentGradeColse = findViewById(R.id.xyts_pop_permisson_assignment_grade_colse);
        title = findViewById(R.id.xyts_pop_permisson_assignment_title);
        mPopSftMerchantEdit = findViewById(R.id.pop_sft_merchant_edit);
        mPopSftMerchantRecycler = findViewById(R.id.pop_sft_merchant_recycler);
        mPopSftmerchantSubmit = findViewById(R.id.pop_sftmerchant_submit);

        mPopSftMerchantRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        mXytsPopPermissonAssignmentGradeColse.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                dismiss();
            }
        });

        // Clears earlier selections so the popup opens with no row checked.
        if(merchantBeans != null && merchantBeans.size()>0){
            for (int i = 0; i < merchantBeans.size(); i++) {
                merchantBeans.get(i).setCheck(false);
            }
        }
        sftMerchantPopAdapter = new SFTMerchantPopAdapter(getContext());
        mPopSftMerchantRecycler.setAdapter(sftMerchantPopAdapter);
        sftMerchantPopAdapter.setData(merchantBeans, true);
        sftMerchantPopAdapter.setOnItemClickListener(new SFTMerchantPopAdapter.NewItemClickListener() {
            @Override
            public void submitClickListener(String code, String name) {
                //选择不同的供货商
                mCode = code;
                mName = name;
            }
        });

        // Submit does no check: it notifies and dismisses whether or not a row was picked.
        mPopSftmerchantSubmit.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                if(listener!=null){
                    listener.submitClickListener(mCode, mName);
                }
                dismiss();
            }
        });

        mPopSftMerchantEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Clearing the search box restores the full list instead of an empty match.
                if(TextUtils.isEmpty(text)){
                    list.clear();
                  sftMerchantPopAdapter.setData(merchantBeans,true);

                }else{
                    list.clear();
                    for (int i = 0; i < merchantBeans.size(); i++) {
                        String name = merchantBeans.get(i).getName();
                        // Matching is a case-sensitive substring test: typing "ab" keeps "Cab Co"
                        // but drops "AB Ltd".
                        if(name.contains(s.toString())){
                            list.add(merchantBeans.get(i));
                        }

                    }
                    sftMerchantPopAdapter.setData(list,true);
                }

            }
        });
    }

    public void setOnItemClickListener(SFTThisMerchantEditPopupWinod.ItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * Receives the code and name of the last tapped row when submit is pressed.
     */
    public interface ItemClickListener {
        void submitClickListener(String code, String name);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_this_sft_merchant_edit;
    }
}
