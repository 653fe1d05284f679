/*
 * Bottom popup for choosing a bank from rows that the host supplies, with a search box whose text
 * goes back to the host. The popup loads nothing by itself: each edit is sent out through
 * textChangedListener, and the host is expected to answer by calling setDataAdapter with the new
 * rows. A row tap stores its code, name and bank number, and submit forwards the last stored
 * triple and closes the popup.
 */
package com.quasavik.easybuy.wiget.popup_winod;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.merchant_incoming.adapter.LklMerchantPopAdapter;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.bean.LklUserInfoTwoBeak;
import com.quasavik.easybuy.utils.ToastUtil;

import java.util.List;

import com.lxj.xpopup.core.BottomPopupView;

public class LklMerchantBankPopupWinod extends BottomPopupView {
    private ItemClickListener listener;
    private LklMerchantPopAdapter sftMerchantPopAdapter;
    private ImageView mXytsPopPermissonAssignmentGradeColse;
    private EditText mPopSftMerchantEdit;
    private RecyclerView mPopSftMerchantRecycler;
    private Button mPopSftmerchantSubmit;
    private List<LklUserInfoTwoBeak> merchantBeans;

    private String mCode = "";
    private String mName = "";
    private String interBankNo = "";

    public LklMerchantBankPopupWinod(Context context) {
        super(context);
    }

    /**
     * This must run after onCreate, because the adapter field is assigned there. The data argument
     * must be non-null, since its size is logged first.
     */
    public void setDataAdapter(List<LklUserInfoTwoBeak> data) {
        Log.e("Data", String.valueOf(data.size()));
        sftMerchantPopAdapter.setData(data, true);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mXytsPopPermissonAssignmentGradeColse = (ImageView) findViewById(R.id.xyts_pop_permisson_assignment_grade_colse);
        mPopSftMerchantEdit = (EditText) findViewById(R.id.pop_sft_merchant_edit);
        mPopSftMerchantRecycler = (RecyclerView) findViewById(R.id.pop_sft_merchant_recycler);
        mPopSftmerchantSubmit = (Button) findViewById(R.id.pop_sftmerchant_submit);

        mPopSftMerchantRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        mXytsPopPermissonAssignmentGradeColse.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                dismiss();
            }
        });
        sftMerchantPopAdapter = new LklMerchantPopAdapter(getContext());
        mPopSftMerchantRecycler.setAdapter(sftMerchantPopAdapter);


        sftMerchantPopAdapter.setOnItemClickListener(new LklMerchantPopAdapter.NewItemClickListener() {
            @Override
            public void submitClickListener(String code, String name, String bankNo) {
                // Each tap overwrites the previous pick. The pick is not cleared when
                // setDataAdapter swaps in new rows, so it outlasts a new search.
                mCode = code;
                mName = name;
                interBankNo = bankNo;
            }
        });
        mPopSftmerchantSubmit.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                // Only the code is checked, so an empty bank number still passes.
                if (TextUtils.isEmpty(mCode)) {
                    ToastUtil.showToast("请先选择开户行");
                } else {
                    if (listener != null)
                        listener.submitClickListener(mCode, mName, interBankNo);
                    dismiss();
                }
            }
        });


        mPopSftMerchantEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // This runs after every edit, including one that empties the box, in which case the
            // host receives an empty string.
            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null)
                    listener.textChangedListener(s.toString());
            }
        });
    }


    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Both callbacks go to one listener, so a single host object handles both the search and the
     * final pick.
     */
    public interface ItemClickListener {
        void submitClickListener(String code, String name, String bankNo);

        void textChangedListener(String name);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_sft_merchant_edit;
    }
}
