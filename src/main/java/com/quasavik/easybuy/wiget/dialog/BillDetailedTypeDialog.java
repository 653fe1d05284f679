/*
 * Full-screen dialog listing product types in a three-column grid for a single pick. onCreate sets
 * every item's show flag to false, hands the list to a BillDetailedAdapter and records the value
 * reported by each item tap. The submit button passes the last recorded value to the OnItemClick
 * listener and dismisses, while the close icon dismisses without a callback.
 */
package com.quasavik.easybuy.wiget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.adapter.BillDetailedAdapter;
import com.quasavik.easybuy.bean.BillDetailedListNewBean;
import com.quasavik.easybuy.utils.GridSpaceItemDecoration;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

public class BillDetailedTypeDialog extends XytsDialog {
    private Context mContext;
    private RecyclerView xytsTypeRecycler;
    private List<BillDetailedListNewBean.ProductTypesBean> srList = new ArrayList<>();
    private BillDetailedAdapter billDetailedAdapter;
    private OnItemClick onItemClick;
    private TextView xytsSubmit;
    /**
     * Stays an empty string if submit is pressed without any tap, and the listener then receives
     * it.
     */
    private String mValue = "";
    private ImageView imgClose;

    public interface OnItemClick {
        void onItemClick(String value);
    }

    public BillDetailedTypeDialog(Context context,
                                  List<BillDetailedListNewBean.ProductTypesBean> srList) {
        super(context);
        mContext = context;
        // The caller's list is kept by reference, not copied, so the setShow(false) pass in
        // onCreate changes the caller's beans too.
        this.srList = srList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bill_detailed_type);
        resetWindowSize(QMUIDisplayHelper.getScreenWidth(getContext()), QMUIDisplayHelper.getScreenHeight(getContext()));
        initView();
        Log.e("======数据", new Gson().toJson(srList));
        // Every item starts with show=false each time the dialog is created, even if the same list
        // was shown and tapped before.
        for (int w = 0; w < srList.size(); w++) {
            srList.get(w).setShow(false);
        }
        billDetailedAdapter = new BillDetailedAdapter(mContext);
        xytsTypeRecycler.setAdapter(billDetailedAdapter);
        billDetailedAdapter.setData(srList, true);
        // Each tap overwrites mValue, so only the last item tapped before submit is reported.
        billDetailedAdapter.setOnItemClick(new BillDetailedAdapter.OnItemClick() {
            @Override
            public void onItemClick(String value) {
                mValue = value;
            }
        });
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        xytsSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onItemClick is optional; without it, submit only dismisses.
                if (null != onItemClick) onItemClick.onItemClick(mValue);
                dismiss();
            }
        });
    }

    private void initView() {
        imgClose = (ImageView) findViewById(R.id.img_close);
        xytsTypeRecycler = (RecyclerView) findViewById(R.id.xyts_type_recycler);
        xytsTypeRecycler.setLayoutManager(new GridLayoutManager(mContext, 3));
        xytsTypeRecycler.addItemDecoration(new GridSpaceItemDecoration(3, 10, 5));
        xytsSubmit = (TextView) findViewById(R.id.xyts_submit);

    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
}
