/*
 * Gives BaseFragment only the fragment_shopping_goods layout; both setup hooks are empty, so no
 * views are looked up and no data is loaded here.
 */
package com.quasavik.easybuy.fragment.shopping;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseFragment;

/**
 * 购物商品页面
 * <p/>
 */

public class ShoppingGoodsFragment extends BaseFragment {

    @Override
    public int getContentViewId() {
        return R.layout.fragment_shopping_goods;
    }

    @Override
    public void initView(View mRootView) {
    }

    @Override
    public void initData(FragmentActivity mActivity, View mRootView) {
    }

}
