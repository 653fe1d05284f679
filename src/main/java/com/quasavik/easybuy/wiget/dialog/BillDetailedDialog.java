/*
 * Full-screen dialog that lets the user pick one account type from two four-column grids. Groups
 * whose operator type is "PLUS" fill the upper grid, groups with "SUB" fill the lower one, and
 * groups of any other type are left out. Picking an item in either grid calls setIsShow() on the
 * other grid's adapter and records the item's value and type. The submit button passes the last
 * recorded pair to the OnItemClick listener and dismisses, while the close icon dismisses without
 * a callback.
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
import com.quasavik.easybuy.adapter.BillDetailedNewAdapter;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.bean.BillDetailedListNewBean;
import com.quasavik.easybuy.utils.GridSpaceItemDecoration;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

public class BillDetailedDialog extends XytsDialog implements View.OnClickListener {
    private Context mContext;
    private ImageView mImgClose;
    private RecyclerView mXytsSrRecycler, mXytsZcRecycler;
    private List<BillDetailedListNewBean.AccTypeGroupsBean> srlist = new ArrayList<>();
    private BillDetailedNewAdapter billDetailedAdapter, adapter;
    private OnItemClick onItemClick;
    /**
     * These hold the last selection from either grid. They stay empty strings if submit is pressed
     * before any item is tapped, and the listener then receives those empty strings.
     */
    private String mValue = "", mType = "";
    private TextView mXytsSubmit;

    public interface OnItemClick {
        void onItemClick(String value, String type);
    }

    public BillDetailedDialog(Context context, List<BillDetailedListNewBean.AccTypeGroupsBean> srlist) {
        super(context);
        mContext = context;
        this.srlist = srlist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bill_detailed);
        // Passes the full screen width and height to resetWindowSize.
        resetWindowSize(QMUIDisplayHelper.getScreenWidth(getContext()), QMUIDisplayHelper.getScreenHeight(getContext()));
        setCanceledOnTouchOutside(false);
        // initView must run after setContentView and before initData, which uses the recyclers and
        // the submit view that initView looks up.
        initView();
        mXytsSrRecycler.addItemDecoration(new GridSpaceItemDecoration(4, 10, 5));
        mXytsZcRecycler.addItemDecoration(new GridSpaceItemDecoration(4, 10, 5));
        initData();
        // This listener replaces the one initView set through onClick, since a view keeps only one
        // click listener; both only dismiss.
        mImgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initData() {
        billDetailedAdapter = new BillDetailedNewAdapter(mContext);
        mXytsSrRecycler.setAdapter(billDetailedAdapter);
        adapter = new BillDetailedNewAdapter(mContext);
        mXytsZcRecycler.setAdapter(adapter);
        // Each group's operator type must be non-null, since equals() is called on it. Every item
        // in a matching group gets the group's type and show=false before it reaches an adapter.
        // For example, a "SUB" group of three items yields three items typed "SUB", all with
        // show=false, in the lower grid.
        for (int z = 0; z < srlist.size(); z++) {
            if (srlist.get(z).getOperatorType().equals("PLUS")) {
                List<BillDetailedListNewBean.AccTypeGroupsBean.AccTypesBean> list = srlist.get(z).getAccTypes();
                for (int w = 0; w < list.size(); w++) {
                    list.get(w).setType(srlist.get(z).getOperatorType());
                    list.get(w).setShow(false);
                }
                Log.e("数据====", new Gson().toJson(srlist.get(z).getAccTypes()));
                billDetailedAdapter.setData(srlist.get(z).getAccTypes(), true);

            } else if (srlist.get(z).getOperatorType().equals("SUB")) {
                List<BillDetailedListNewBean.AccTypeGroupsBean.AccTypesBean> list = srlist.get(z).getAccTypes();
                for (int w = 0; w < list.size(); w++) {
                    list.get(w).setType(srlist.get(z).getOperatorType());
                    list.get(w).setShow(false);
                }
                Log.e("数据====", new Gson().toJson(srlist.get(z).getAccTypes()));
                adapter.setData(srlist.get(z).getAccTypes(), true);

            }
        }
        // Both handlers write the same two fields, so whichever grid was tapped last decides what
        // submit reports.
        billDetailedAdapter.setOnItemClick(new BillDetailedNewAdapter.OnItemClick() {
            @Override
            public void onItemClick(String value, String type) {
                adapter.setIsShow();
                mValue = value;
                mType = type;
            }
        });
        adapter.setOnItemClick(new BillDetailedNewAdapter.OnItemClick() {
            @Override
            public void onItemClick(String value, String type) {
                billDetailedAdapter.setIsShow();
                mValue = value;
                mType = type;
            }
        });
        mXytsSubmit.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                // The listener is optional; without one, submit only dismisses.
                if (null != onItemClick) onItemClick.onItemClick(mValue, mType);
                dismiss();
            }
        });
    }

    private void initView() {
        mImgClose = (ImageView) findViewById(R.id.img_close);
        mXytsSrRecycler = (RecyclerView) findViewById(R.id.xyts_sr_recycler);
        mXytsZcRecycler = (RecyclerView) findViewById(R.id.xyts_zc_recycler);
        mImgClose.setOnClickListener(this);
        mXytsSrRecycler.setLayoutManager(new GridLayoutManager(mContext, 4));
        mXytsZcRecycler.setLayoutManager(new GridLayoutManager(mContext, 4));
        mXytsSubmit = findViewById(R.id.xyts_submit);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_close) {
            dismiss();
        }
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
}
