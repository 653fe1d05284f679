/*
 * Shows a vending machine's goods as two vertical lists, a title list and a product list, and
 * opens a details screen or the cart from them. initView binds the two RecyclerViews and the scan
 * icon, then initData gives each list its own adapter and wires the click handlers.
 * showShppingList fetches the products on an IO thread, parses the JSON reply into
 * mShoppingMachineList and passes that same list to the product adapter on the main thread. Item
 * clicks index into mShoppingMachineList, so they rely on a successful load having run first, and
 * both click paths forward whatever mCode holds at that moment as the "code" extra.
 */
package com.quasavik.easybuy.fragment.shopping;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.shopping.ShoppingCarNewActivity;
import com.quasavik.easybuy.activity.shopping.ShoppingDetailsActivity;
import com.quasavik.easybuy.adapter.ShoppingMachineShopeListAdapter;
import com.quasavik.easybuy.adapter.ShoppingMachineTitleListAdapter;
import com.quasavik.easybuy.base.BaseFragment;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.bean.ShoppingGoodsListBean;
import com.quasavik.easybuy.bean.ShoppingMachineBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.ButtonClick;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 移动售货信息Fragment
 */
public class ShoppingMachineFragment extends BaseFragment {

    private RecyclerView mXytsLabel;
    private RecyclerView mXytsShoppingRecyclerView;
    private ImageView mXytsSaosao;
    private List<String> mTitleList = new ArrayList<>();
    /**
     * Filled only by a successful showShppingList and null until then; the product adapter
     * receives this same list, so adapter positions line up with its indexes.
     */
    private List<ShoppingMachineBean.DataBean> mShoppingMachineList;
    private ShoppingMachineTitleListAdapter shoppingMachineTitleListAdapter;
    private ShoppingMachineShopeListAdapter shoppingMachineShopeListAdapter;

    private RecyclerView xytLabelRecyclerView;
    /**
     * Read when a click happens, not captured when the handlers are set up, and sent as the "code"
     * extra to both the details and cart screens.
     */
    public String mCode = "";
    private List<ShoppingGoodsListBean.ProductsBean> products;

    /**
     * Packs the title and goods list into the arguments Bundle, which Android keeps when it
     * re-creates the fragment; the list is cast to ArrayList, so the caller must pass an ArrayList
     * of Parcelable items or the cast throws.
     */
    public static ShoppingMachineFragment newInstance(String title, List<ShoppingGoodsListBean> goodsListBeans) {
        ShoppingMachineFragment fragment = new ShoppingMachineFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putParcelableArrayList("ShoppingGoodsListBean", (ArrayList<? extends Parcelable>) goodsListBeans);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(View parentView) {
        mXytsLabel = parentView.findViewById(R.id.xyts_label);
        mXytsShoppingRecyclerView = parentView.findViewById(R.id.xyts_shopping_recyclerView);
        mXytsSaosao = parentView.findViewById(R.id.xyts_saosao);

    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_shopping_machine;
    }


    @Override
    public void initData(FragmentActivity activity, View parentView) {
        getArguments().getString("title");
        getArguments().getParcelableArrayList("ShoppingGoodsListBean");

        shoppingMachineTitleListAdapter = new ShoppingMachineTitleListAdapter(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mXytsLabel.setLayoutManager(layoutManager);
        mXytsLabel.setAdapter(shoppingMachineTitleListAdapter);


        shoppingMachineShopeListAdapter = new ShoppingMachineShopeListAdapter(getActivity());
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity());
        mXytsShoppingRecyclerView.setLayoutManager(layoutManager1);
        mXytsShoppingRecyclerView.setAdapter(shoppingMachineShopeListAdapter);

        shoppingMachineShopeListAdapter.setOnItemClick(new ShoppingMachineShopeListAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                // Drops a tap that comes too soon after the previous one, so a quick double tap
                // does not open two details screens.
                if (ButtonClick.isFastDoubleClick()) {
                    return;
                }
                // The adapter's position indexes this field because the adapter was given this
                // same list in showShppingList; before a load the field is null.
                ShoppingMachineBean.DataBean itemEntity = mShoppingMachineList.get(position);

                Intent intent = new Intent(getActivity(), ShoppingDetailsActivity.class);
                intent.putExtra("ShoppingMachineBean", itemEntity);
                intent.putExtra("code", mCode);
                getActivity().startActivity(intent);
            }
        });
        // Opens the cart screen, which needs no loaded product list, only mCode.
        mXytsSaosao.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                Intent intent = new Intent(getActivity(), ShoppingCarNewActivity.class);
                intent.putExtra("code", mCode);
                startActivity(intent);
            }
        });
    }

    /**
     * 请求售货机商品列表
     */
    public void showShppingList(int parentPosition) {
        // XytsResponseFunction maps each reply to the string that the success consumer parses;
        // subscribeOn runs the request on the IO scheduler and observeOn delivers both outcomes on
        // the main thread, where the views can be touched. parentPosition goes straight through as
        // the request argument.
        addSubscribe(((Observable) XytsApi().getShoppingMachuneList(parentPosition))
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The anonymous TypeToken carries the generic List of DataBean type, which
                        // Gson cannot get from a plain class literal because of type erasure.
                        mShoppingMachineList = new Gson().fromJson(s,
                                new TypeToken<List<ShoppingMachineBean.DataBean>>() {
                                }.getType());
                        dismissSimpleLoading();
                        // Loading is dismissed first, then the adapter is handed the newly parsed
                        // list.
                        shoppingMachineShopeListAdapter.setData(mShoppingMachineList, true);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failure also dismisses loading, and AppUtil.dealException reports the
                        // error with the request-failure string resource.
                        dismissSimpleLoading();
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_request_failure);
                    }
                }));
    }
}
