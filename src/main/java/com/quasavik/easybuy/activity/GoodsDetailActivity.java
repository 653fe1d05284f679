/*
 * Shows a product detail screen with a two-column grid of selectable specification entries.
 * initEndOfOnCreate sets the title text and fills mList with six entries. It then hands the list
 * to SpecificationsNewAdapter and registers a click listener that marks the tapped position as
 * selected and redraws the grid.
 */
package com.quasavik.easybuy.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.adapter.shopping.SpecificationsNewAdapter;
import com.quasavik.easybuy.bean.MaterBean;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailActivity extends BaseAlbumActivity {

    private XytsSimpleToolBar xytsGoodsDetail;
    TextView tv_title;
    RecyclerView mRvguige;
    SpecificationsNewAdapter mSpecAdapter;
    List<MaterBean> mList;

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        mList = new ArrayList<>();
        xytsGoodsDetail = (XytsSimpleToolBar) findViewById(R.id.xyts_goods_detail);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("产品详情");
        mRvguige = (RecyclerView) findViewById(R.id.rv_guige);
        setToolBarLeftBackClickListener(xytsGoodsDetail);

        MaterBean materBean = new MaterBean();
        materBean.setUrl("嘉联电签-1台礼包");
        // The same MaterBean instance is added six times, so every cell shows the same label, and
        // any change to that object would appear in all six.
        mList.add(materBean);
        mList.add(materBean);
        mList.add(materBean);
        mList.add(materBean);
        mList.add(materBean);
        mList.add(materBean);
        // Two columns with six items lays out as three rows that scroll vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),2);
        gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRvguige.setLayoutManager(gridLayoutManager);
        mSpecAdapter = new SpecificationsNewAdapter(this);
        mRvguige.setAdapter(mSpecAdapter);
        mSpecAdapter.setDatas(mList, true);
        mSpecAdapter.setOnItemListener(new SpecificationsNewAdapter.OnItemListener() {
            @Override
            public void click(final int position) {
                // setDefSelect records the tapped index; notifyDataSetChanged then rebinds every
                // cell, so the previously selected cell is redrawn as well.
                mSpecAdapter.setDefSelect(position);
                mSpecAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_goodsdetail;
    }
}
