/*
 * Shows one page of goods in the points mall, for the product group key given to newInstance. The
 * key travels in the fragment arguments. initData reads it back, starts getCommodity, then sets up
 * a two-column grid backed by XytsCreditAdapter. Loaded items are tagged with the key and handed
 * to the adapter, and tapping an item opens PointsGoodsActivity with that item.
 */
package com.quasavik.easybuy.activity.xyts_credit;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.xyts_credit.adapter.XytsCreditAdapter;
import com.quasavik.easybuy.base.BaseFragment;
import com.quasavik.easybuy.bean.XytsCreditListBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.GridSpaceItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class XytsCreditFragment extends BaseFragment {
    /**
     * Argument key under which newInstance stores the product group key and initData reads it
     * back.
     */
    private static final String ARG_PARAM1 = "param1";

    private String mType;
    private RecyclerView mXytsCreditRecycler;
    private XytsCreditAdapter xytsCreditAdapter;
    private LinearLayout mXytsListData;

    /**
     * Passes the key through setArguments rather than a constructor, so the framework can restore
     * it when it recreates the fragment.
     */
    public static XytsCreditFragment newInstance(String type) {
        XytsCreditFragment fragment = new XytsCreditFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_xyts_credit;
    }

    @Override
    public void initView(View view) {
        mXytsCreditRecycler = view.findViewById(R.id.xyts_credit_recycler);
        mXytsListData = view.findViewById(R.id.xyts_list_data);
        mXytsCreditRecycler.setLayoutManager(new GridLayoutManager(getActivity(),2));

    }

    @Override
    public void initData(FragmentActivity mActivity, View rootView) {
        // Without arguments mType stays null, and that null is sent as the request type.
        if (getArguments() != null) {
            mType = getArguments().getString(ARG_PARAM1);
        }
        showSimpleLoading();
        // The request starts before the adapter is created. This works because results are
        // delivered on the main thread, which is busy running this method, so the callback cannot
        // run until the adapter below has been set.
        getCommodity(mType);

        // The first value matches the grid's two columns.
        mXytsCreditRecycler.addItemDecoration(new GridSpaceItemDecoration(2,10,20));
        xytsCreditAdapter = new XytsCreditAdapter(getActivity(),mType);
        mXytsCreditRecycler.setAdapter(xytsCreditAdapter);
        xytsCreditAdapter.setOnItemClick(new XytsCreditAdapter.OnItemClick() {
            @Override
            public void onItemClick(int itemPos) {
                // 取到bean
                XytsCreditListBean bean = xytsCreditAdapter.getData().get(itemPos);
                Intent intent = new Intent(getActivity(),PointsGoodsActivity.class);
                intent.putExtra("XytsCreditListBean", bean);
                startActivity(intent);
            }
        });
    }

    /**
     * 商品列表
     */
    public void getCommodity(String type) {
        addSubscribe(XytsApi().getCommodity(type).map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissSimpleLoading();
                        Log.e("getCommodity", s);
                        Gson gson = new Gson();
                        List<XytsCreditListBean> list = gson.fromJson(s, new TypeToken<List<XytsCreditListBean>>() {
                        }.getType());
                        // A null or empty list leaves the adapter as it was; otherwise the list
                        // replaces the adapter's contents.
                        if(list != null && list.size() > 0) {
                            // Each item carries the tab key, so the key goes along with the item
                            // when it is passed to PointsGoodsActivity.
                            for(XytsCreditListBean bean:list) bean.setType(mType);
                            xytsCreditAdapter.setData(list, true);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure only dismisses the loading indicator and reports the error;
                        // the grid keeps what it had.
                        dismissSimpleLoading();
                        //  错误处理
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_error);
                    }
                }));
    }
}
