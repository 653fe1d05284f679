/*
 * Bottom popup that lets the user pick one option from a list shown as a two-column grid and
 * reports the choice on submit. onCreate binds the views, sets up the grid and its adapter, gives
 * the list to the adapter and preselects the first item's title as the current code. The adapter's
 * item callback overwrites that code on each tap, and submit passes the current code to the
 * listener set with setOnItemClick. Close dismisses the popup; submit does not.
 */
package com.quasavik.easybuy.wiget.popup_winod;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.shopping.DeliverGoodsImplementPopAdapter;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.bean.DeliverGoodsImplementListBean;
import com.quasavik.easybuy.utils.GridSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import com.lxj.xpopup.core.BottomPopupView;

public class DeliverGoodsImplementPopWinod extends BottomPopupView {
    private List<DeliverGoodsImplementListBean> mData = new ArrayList<>();
    private ImageView mXytsPopDeliverGoodsImplementColse;
    private RecyclerView mXytsPopDeliverGoodsImplementRecycler;
    private Button mXytsPopDeliverGoodsImplementSubmit;
    private DeliverGoodsImplementPopAdapter deliverGoodsImplementPopAdapter;
    /**
     * Code reported on submit; it stays empty when the list is null or empty, and submit then
     * passes an empty string.
     */
    private String mCode = "";
    private OnItemClick onItemClick;

    public DeliverGoodsImplementPopWinod(@NonNull Context context, List<DeliverGoodsImplementListBean> data) {
        super(context);
        this.mData = data;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_deliver_goods_implement;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mXytsPopDeliverGoodsImplementColse = findViewById(R.id.xyts_pop_deliver_goods_implement_colse);
        mXytsPopDeliverGoodsImplementRecycler = findViewById(R.id.xyts_pop_deliver_goods_implement_recycler);
        mXytsPopDeliverGoodsImplementSubmit = findViewById(R.id.xyts_pop_deliver_goods_implement_submit);
        // Two-column grid; the decoration on the next line is built with the same span count of 2
        // plus two spacing values of 20.
        mXytsPopDeliverGoodsImplementRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mXytsPopDeliverGoodsImplementRecycler.addItemDecoration(new GridSpaceItemDecoration(2, 20, 20));
        mXytsPopDeliverGoodsImplementColse.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                dismiss();
            }
        });
        deliverGoodsImplementPopAdapter = new DeliverGoodsImplementPopAdapter(getContext());
        mXytsPopDeliverGoodsImplementRecycler.setAdapter(deliverGoodsImplementPopAdapter);
        Log.e("PopWinod", String.valueOf(mData == null ? 0 : mData.size()));
        // The default code comes from the first item's getTitle, while later taps deliver whatever
        // code the adapter reports.
        if (null != mData && mData.size() > 0) {
            deliverGoodsImplementPopAdapter.setData(mData, true);
            mCode = mData.get(0).getTitle();
        }
        deliverGoodsImplementPopAdapter.setOnItemClick(new DeliverGoodsImplementPopAdapter.OnItemClick() {
            @Override
            public void onItemClick(String code) {
                mCode = code;
            }
        });

        mXytsPopDeliverGoodsImplementSubmit.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                if (onItemClick != null) {
                    onItemClick.onItemClick(mCode);
                }
            }
        });
    }

    /**
     * This listener is read when submit is clicked, so it can be set before or after the popup is
     * created.
     */
    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /*
     * 自定义Item点击事件的回调接口
     * */
    public interface OnItemClick {
        void onItemClick(String code);
    }
}
