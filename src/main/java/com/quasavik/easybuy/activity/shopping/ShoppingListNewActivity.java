/*
 * Shows the purchase shop as two linked lists: goods groups on one side and the products of the
 * selected group on the other, with that group's logo, remark and content in a header. The goods
 * list is fetched on an IO thread; on success the first group is marked shown, and its products
 * and header fill the screen. Tapping a group swaps the header and product list from the group
 * adapter's data. Tapping a product opens ShoppingDetailsNewActivity with the product's id, its
 * code and a flag derived from its isXiaoyaodou value. A fetch runs during setup, again on every
 * resume, and from the retry action of the network error page.
 */
package com.quasavik.easybuy.activity.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.adapter.ShoppingGoodsAdapter;
import com.quasavik.easybuy.adapter.ShoppingMachineTitleListAdapter;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.ShoppingGoodsListBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.ImageUtil;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ShoppingListNewActivity extends BaseSwipeActivity {

    private RecyclerView mXytsShoppingListOne;
    /**
     * Group list adapter; its data is the group list that the group click handler reads by
     * position.
     */
    private ShoppingMachineTitleListAdapter shoppingMachineTitleListAdapter;

    private RecyclerView mXytsShoppingListTwo;
    /**
     * Product list adapter, holding the products of the group last loaded or tapped; the product
     * click handler reads from it.
     */
    private ShoppingGoodsAdapter shoppingMachineShopeListAdapter;

    private ImageView mXytsShoppingGoodsImage;
    private TextView mXytsShoppingGoodsName;
    private TextView mXytsShoppingGoodsDesc;

    private ImageView mXytsToCart;

    private XytsSimpleToolBar mXytsShoppingToolbar;

    /**
     * Product code of the last tapped product, or of the first product of the first group after a
     * load; it is sent to the details screen.
     */
    private String code;

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);

        mXytsShoppingToolbar = findViewById(R.id.xyts_shopping_toolbar);
        mXytsShoppingListOne = findViewById(R.id.xyts_shopping_list_one);
        mXytsShoppingListTwo = findViewById(R.id.xyts_shopping_list_two);
        mXytsToCart = findViewById(R.id.xyts_to_cart);
        mXytsShoppingGoodsImage = findViewById(R.id.xyts_shopping_goods_image);
        mXytsShoppingGoodsName = findViewById(R.id.xyts_shopping_goods_name);
        mXytsShoppingGoodsDesc = findViewById(R.id.xyts_shopping_goods_desc);

        mXytsShoppingListOne.setLayoutManager(new LinearLayoutManager(getActivity()));
        mXytsShoppingListTwo.setLayoutManager(new LinearLayoutManager(getActivity()));

        setToolBarLeftBackClickListener(mXytsShoppingToolbar);

        mXytsShoppingToolbar.setmRightTv("我的订单");
        mXytsShoppingToolbar.setmRightTvVs(true);
        mXytsShoppingToolbar.setRightBackClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                Intent intent = new Intent(ShoppingListNewActivity.this.getActivity(), PurchaseOrderActivity.class);
                startActivity(intent);
            }
        });

        // Both the success and the failure callbacks dismiss this loading indicator.
        showSimpleLoading();

        // The request starts before the adapters exist. Its result is delivered through the
        // main-thread scheduler after this method returns, by which time both adapters are set.
        getShoppingList();

        shoppingMachineTitleListAdapter = new ShoppingMachineTitleListAdapter(getActivity());
        mXytsShoppingListOne.setAdapter(shoppingMachineTitleListAdapter);

        shoppingMachineShopeListAdapter = new ShoppingGoodsAdapter(getActivity());
        mXytsShoppingListTwo.setAdapter(shoppingMachineShopeListAdapter);


        // Reads the tapped group at the given position from the group adapter's data, then refills
        // the header and replaces the product list with that group's products.
        shoppingMachineTitleListAdapter.setOnItemClick(new ShoppingMachineTitleListAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                ImageUtil.setImage(shoppingMachineTitleListAdapter.getDatas().get(position).getLogo(), getActivity(), mXytsShoppingGoodsImage);
                mXytsShoppingGoodsName.setText(shoppingMachineTitleListAdapter.getDatas().get(position).getRemark());
                mXytsShoppingGoodsDesc.setText(shoppingMachineTitleListAdapter.getDatas().get(position).getContent());

                shoppingMachineShopeListAdapter.setData(shoppingMachineTitleListAdapter.getDatas().get(position).getProducts(), true);

            }
        });

        shoppingMachineShopeListAdapter.setOnItemClick(new ShoppingGoodsAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {

                code = shoppingMachineShopeListAdapter.getDatas().get(position).getCode();

                int goodsId = shoppingMachineShopeListAdapter.getDatas().get(position).getId();
                String s = shoppingMachineShopeListAdapter.getDatas().get(position).getIsXiaoyaodou();
                boolean isBeans;
                // The flag is true only for the exact value "N": "N" gives true, while "Y", an
                // empty string or null give false. It is sent as the "isXyLegumes" extra.
                if (!TextUtils.isEmpty(s) && s.equals("N")) {
                    isBeans = true;
                } else {
                    isBeans = false;
                }
                Intent intent = new Intent(ShoppingListNewActivity.this.getActivity(), ShoppingDetailsNewActivity.class);
                intent.putExtra("goodsId", goodsId);
                intent.putExtra("code", code);
                intent.putExtra("isXyLegumes", isBeans);
                startActivity(intent);

            }
        });

        mXytsToCart.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                Intent intent = new Intent(ShoppingListNewActivity.this.getActivity(), ShoppingCarNewActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Same request pipeline as the setup fetch. For a null or empty result it only dismisses
     * loading, so both lists keep their previous contents.
     */
    public void getShoppingList() {
        addSubscribe(XytsApi().getShoppingGoodsList()
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) throws Exception {

                        List<ShoppingGoodsListBean> data = (List<ShoppingGoodsListBean>) new Gson().fromJson(json, new TypeToken<List<ShoppingGoodsListBean>>() {
                        }.getType());
                        dismissSimpleLoading();
                        Log.e("getShoppingList: ", json);
                        if (data != null && data.size() > 0) {
                            // Marks the first group as shown before the list is handed to the
                            // group adapter.
                            data.get(0).setShow(true);
                            shoppingMachineTitleListAdapter.setData(data, true);
                            // Substitutes an empty list when the first group has no products, so
                            // the product adapter always receives a non-null list.
                            shoppingMachineShopeListAdapter.setData(data.get(0).getProducts() != null ? data.get(0).getProducts() : new ArrayList<ShoppingGoodsListBean.ProductsBean>(), true);
                            ImageUtil.setImage(data.get(0).getLogo(), getActivity(), mXytsShoppingGoodsImage);
                            mXytsShoppingGoodsName.setText(data.get(0).getRemark());
                            mXytsShoppingGoodsDesc.setText(data.get(0).getContent());
                            // code changes only when the first group has at least one product;
                            // otherwise it keeps its earlier value.
                            if (data.get(0).getProducts() != null && data.get(0).getProducts().size() > 0) {
                                code = data.get(0).getProducts().get(0).getCode();
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Swaps the content for the network error page; onRetryClick undoes these
                        // steps in the same order.
                        dismissSimpleLoading();
                        showNetworkError();//显示网络错误的页面
                        hideContentView();
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_error);
                    }
                }));
    }

    /**
     * Reverses the failure handler's steps, hiding the error page and showing the content, then
     * fetches again with the loading indicator shown.
     */
    @Override
    public void onRetryClick() {
        super.onRetryClick();
        dismissNetworkError();//隐藏网络错误
        showContentView();//显示内容页面
        showSimpleLoading();
        getShoppingList();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_shopping_list_new;
    }

    /**
     * Shows loading and refetches each time the activity resumes, in addition to the fetch started
     * during setup; each successful result replaces both lists and the header.
     */
    @Override
    protected void onResume() {
        super.onResume();

        showSimpleLoading();

        getShoppingList();
    }
}
