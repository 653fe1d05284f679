/*
 * Lets the user pick one item from a caller-supplied list in a bottom popup, with a text box that
 * filters the list by name. The list given to the constructor is the full set; typing switches the
 * adapter to the matches collected in list, and clearing the text restores the full set. Tapping
 * an item only records its code and name, and the submit button passes the last recorded pair to
 * the listener and closes the popup.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.merchant_incoming.adapter.SFTMerchantPopAdapter;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.bean.SFRMerchantBean;

import java.util.ArrayList;
import java.util.List;

import com.lxj.xpopup.core.BottomPopupView;

public class SFTMerchantEditPopupWinod extends BottomPopupView {
    private EditText mPopSftMerchantEdit;
    private RecyclerView mPopSftMerchantRecycler;
    private Button mPopSftmerchantSubmit;
    private ImageView mXytsPopPermissonAssignmentGradeColse;
    private SFTMerchantPopAdapter sftMerchantPopAdapter;
    /**
     * Code and name of the last tapped item; they start empty, so submitting without a tap sends
     * two empty strings.
     */
    private String mCode = "";
    private String mName = "";
    private ItemClickListener listener;
    /**
     * Full caller-supplied list, never resized here; list holds the current search matches and is
     * refilled on each search.
     */
    private List<SFRMerchantBean> merchantBeans;
    private List<SFRMerchantBean> list = new ArrayList<>();

    public SFTMerchantEditPopupWinod(Context context, List<SFRMerchantBean> sftMerchantBeans) {
        super(context);
        this.merchantBeans = sftMerchantBeans;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mXytsPopPermissonAssignmentGradeColse = findViewById(R.id.xyts_pop_permisson_assignment_grade_colse);
        mPopSftMerchantEdit = findViewById(R.id.pop_sft_merchant_edit);
        mPopSftMerchantRecycler = findViewById(R.id.pop_sft_merchant_recycler);
        mPopSftmerchantSubmit = findViewById(R.id.pop_sftmerchant_submit);

        mPopSftMerchantRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mXytsPopPermissonAssignmentGradeColse.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                dismiss();
            }
        });
        // Clears every item's checked flag so that no earlier pick shows as selected when the
        // popup opens.
        if (merchantBeans != null && merchantBeans.size() > 0) {
            for (int i = 0; i < merchantBeans.size(); i++) {
                merchantBeans.get(i).setCheck(false);
            }
        }
        sftMerchantPopAdapter = new SFTMerchantPopAdapter(getContext());
        mPopSftMerchantRecycler.setAdapter(sftMerchantPopAdapter);
        sftMerchantPopAdapter.setData(merchantBeans, true);
        // Tapping records the pair but does not submit; the popup stays open until the submit
        // button is pressed.
        sftMerchantPopAdapter.setOnItemClickListener(new SFTMerchantPopAdapter.NewItemClickListener() {
            @Override
            public void submitClickListener(String code,String name) {
                mCode = code;
                mName = name;
            }
        });

        mPopSftmerchantSubmit.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                if (listener != null) {
                    listener.submitClickListener(mCode,mName);
                }
                dismiss();
            }
        });

        mPopSftMerchantEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text shows the full list again.
                if (TextUtils.isEmpty(editable.toString())){
                    list.clear();
                    sftMerchantPopAdapter.setData(merchantBeans, true);
                }else {
                    //搜索
                    list.clear();
                    for (int index = 0; index<merchantBeans.size(); index++) {
                        // Plain case-sensitive substring match on the name; for example, typing
                        // "an" keeps a name containing "Plan" but not one containing "ANT".
                        if (merchantBeans.get(index).getName().contains(editable.toString())) {
                            list.add(merchantBeans.get(index));
                        }
                    }
                    sftMerchantPopAdapter.setData(list, true);
                }
            }
        });
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_sft_merchant_edit;
    }

    /**
     * Receives the code and name of the last tapped item, or empty strings if none was tapped.
     */
    public interface ItemClickListener {
        void submitClickListener(String mCode,String mName);
    }
}
