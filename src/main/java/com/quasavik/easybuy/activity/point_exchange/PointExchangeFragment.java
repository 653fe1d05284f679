/*
 * Shows the products of one group from the points-exchange tabs in a three-column grid. The group
 * code comes in through the fragment arguments set by newInstance, and initData uses it to request
 * the group's products, which fill the adapter and mList. Tapping an item takes the first
 * "feature" string from the product's user description. It then asks the server whether that
 * product has exchangeable goods, and either opens BankExchangeActivity with the group code,
 * product code, name and description or shows a toast. Network failures switch to the error view,
 * and retrying reloads only the product list.
 */
package com.quasavik.easybuy.activity.point_exchange;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.point_exchange.adapter.PointExchangeAdapter;
import com.quasavik.easybuy.base.BaseFragment;
import com.quasavik.easybuy.bean.BankExchangeOneBean;
import com.quasavik.easybuy.bean.PointExchangeListBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 积分兑换二级菜单
 */
public class PointExchangeFragment extends BaseFragment {

    /**
     * Argument keys shared by newInstance and initData; ARG_PARAM1 carries the group product code.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mGroupProductCode;
    private String mParam2;
    private RecyclerView mXytsFragmentPointExchangeRecyclerView;
    /**
     * Product list of the last successful load; the item-click handler indexes it by adapter
     * position, so it must match the data given to the adapter.
     */
    private List<PointExchangeListBean> mList;
    private PointExchangeAdapter pointExchangeAdapter;
    /**
     * Description of the most recently tapped item, reset on every tap.
     */
    private String desc;

    public PointExchangeFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param groupProductCode the product code of the group this tab shows.
     * @param param2 Parameter 2.
     * @return A new instance of fragment PointExchangeFragment.
     */
    public static PointExchangeFragment newInstance(String groupProductCode, String param2) {
        // Arguments are stored in a Bundle so the fragment gets the group code back through
        // getArguments when initData runs.
        PointExchangeFragment fragment = new PointExchangeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, groupProductCode);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View view) {
        mXytsFragmentPointExchangeRecyclerView = view.findViewById(R.id.xyts_fragment_point_exchange_recycler_view);
        // Three products per row.
        mXytsFragmentPointExchangeRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
    }

    @Override
    public void initData(FragmentActivity activity, View view) {

        // Without arguments, mGroupProductCode stays null and the menu is requested with a null code.
        if (getArguments() != null) {
            mGroupProductCode = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        showSimpleLoading();

        getSecondaryMenu(mGroupProductCode);


        pointExchangeAdapter = new PointExchangeAdapter(getContext());
        mXytsFragmentPointExchangeRecyclerView.setAdapter(pointExchangeAdapter);
        pointExchangeAdapter.setOnItemClick(new PointExchangeAdapter.OnItemClick() {
            @Override
            public void onItemClick(int itemId) {
                // itemId is used as a position in mList, which holds the same list passed to the
                // adapter in getSecondaryMenu.
                String userDesc = mList.get(itemId).getUserDesc();
                // Cleared first so that an item whose description fails to parse does not reuse
                // the previous item's text.
                desc = null;
                try {
                    JSONObject jsonObject = new JSONObject(userDesc);
                    JSONArray info = jsonObject.getJSONArray("feature");
                    if (info != null && info.length() > 0) {
                        // Only the first feature is used, e.g. {"feature":["a","b"]} gives "a"; an
                        // empty array leaves desc null.
                        desc = info.getString(0);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showSimpleLoading();
                // mGroupProductCode is the group code the tab was created with.
                getGoodsExchange(mGroupProductCode, mList.get(itemId).getProductCode(), mList.get(itemId).getProductName(), desc); /*单品规格*/
            }
        });

    }

    /*
        二级菜单
     */

    public void getSecondaryMenu(String productCode) {
        // Loads the product list of one group and hands it to the adapter; an empty or null
        // response leaves the adapter's previous data in place.
        addSubscribe(XytsApi()
                .getSecondaryMenu(productCode)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String data) throws Exception {
                        mList = new Gson().fromJson(data, new TypeToken<List<PointExchangeListBean>>() {
                        }.getType());
                        dismissSimpleLoading();
                        if (mList != null && mList.size() > 0) {
                            pointExchangeAdapter.setData(mList, true);

                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissSimpleLoading();
                        showNetworkError();
                        hideContentView();
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_replacement_record_toast_error);
                    }
                }));
    }

    /*
    单品兑换接口
     */

    public void getGoodsExchange(String groupProductCode, String productCode, String productName, String desc) {
        // Asks the server whether the tapped product has exchangeable goods before leaving this
        // screen; the goods list itself is not passed on, only the codes and texts.
        addSubscribe(XytsApi()
                .getGoodsExchange(groupProductCode, productCode)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String data) throws Exception {
                        BankExchangeOneBean bean = new Gson().fromJson(data, new TypeToken<BankExchangeOneBean>() {
                        }.getType());
                        dismissSimpleLoading();
                        List<BankExchangeOneBean.IntegralConvertGoodsBean> goods = bean.getIntegralConvertGoods();
                        // Null or empty goods means nothing can be exchanged, so the user stays
                        // here and sees a toast instead.
                        if (goods != null && goods.size() > 0) {
                            Intent intent = new Intent(getActivity(), BankExchangeActivity.class);
                            // Same value as groupProductCode for the one caller, which passes
                            // mGroupProductCode.
                            intent.putExtra("groupProductCode", mGroupProductCode);
                            // BankExchangeActivity reads the product name as its toolbar title
                            // under the key "toolbar"; desc may be null.
                            intent.putExtra("productCode", productCode);
                            intent.putExtra("toolbar", productName);
                            intent.putExtra("desc", desc);
                            startActivity(intent);
                        } else {
                            showToast("暂无可兑换商品!");
                        }


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        // Logs the failure before the common error handling, which hides the whole
                        // grid behind the network-error view.
                        Log.e("222", String.valueOf(throwable));
                        dismissSimpleLoading();
                        showNetworkError();
                        hideContentView();
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_replacement_record_toast_error);
                    }
                }));
    }

    @Override
    public void onRetryClick() {
        // Reloads only the product list of this group; a failed item lookup is not retried.
        super.onRetryClick();
        dismissNetworkError();
        showContentView();
        showSimpleLoading();
        getSecondaryMenu(mGroupProductCode);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_point_exchange;
    }
}
