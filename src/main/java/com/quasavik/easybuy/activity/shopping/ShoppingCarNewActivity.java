/*
 * Shopping cart screen that loads the user's cart from the server, lets the user select, remove
 * and re-count items, and starts checkout with the selected ones. Loaded items go into `list`,
 * where each item's `idType` works as a selection flag ("1" selected, "0" not), and every load
 * resets all flags to "0". Each adapter callback changes `list` and then calls
 * `AllTheSelected(false)`. That call syncs the select-all checkbox and runs `priceContro`, which
 * recomputes `totalCount` and `totalPrice`. Checkout reads those totals and flags to build the
 * order passed to `ConfirmOrderActivity`.
 */
package com.quasavik.easybuy.activity.shopping;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.login.IdentityCardActivity;
import com.quasavik.easybuy.adapter.shopping.ShoppingCarNewAdapter;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.ShoppingCarListBean;
import com.quasavik.easybuy.bean.ShoppingMachineBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.ButtonClick;
import com.quasavik.easybuy.utils.DoubleUtils;
import com.quasavik.easybuy.utils.ToastUtil;
import com.quasavik.easybuy.utils.UserManager;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车页面
 */
public class ShoppingCarNewActivity extends BaseSwipeActivity implements ShoppingCarNewAdapter.ItemClickListener, View.OnClickListener {

    private XytsSimpleToolBar mXytsShoppingCar;
    private RecyclerView mListView;
    private TextView mXytsPrice;
    private TextView mXytsPurchase;
    private TextView mXytsRmb;
    private CheckBox mXytsChexckbox;
    private LinearLayout mXytsAddLinear;
    /**
     * Current cart items, shared with the adapter. The field is replaced by a new list on every
     * server load, so item edits only last until the next reload.
     */
    private List<ShoppingCarListBean.DataBean> list = new ArrayList<>();
    private ShoppingCarNewAdapter shoppingCarNewAdapter;
    /**
     * 总价格累加
     */
    private double totalPrice = 0;
    /**
     * 总数量
     */
    private int totalCount = 0;
    /**
     * Empty-cart view, shown in place of the list and the bottom bar when the cart has no items.
     */
    private LinearLayout xytsIsShow;
    /**
     * Order lines handed to the confirm screen; the field is reused, so it is cleared and rebuilt
     * on each checkout click.
     */
    private ArrayList<ShoppingMachineBean.DataBean> shoppingMachineBean = new ArrayList<>();

    /**
     * Opens the cart screen from any activity without extras.
     */
    public static void start(Activity act) {
        Intent intent = new Intent(act, ShoppingCarNewActivity.class);
        act.startActivity(intent);
    }

    @Override
    public void initInOnCreate(@Nullable Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_shopping_car;
    }

    @Override
    public void initEndOfOnCreate(@Nullable Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        mXytsShoppingCar = (XytsSimpleToolBar) findViewById(R.id.xyts_shopping_car);
        mXytsAddLinear = findViewById(R.id.xyts_add_linear);
        xytsIsShow = findViewById(R.id.xyts_isshow);
        mXytsChexckbox = findViewById(R.id.xyts_chexckbox);
        mXytsRmb = findViewById(R.id.xyts_rmb);
        mListView = findViewById(R.id.listView);
        mXytsPrice = findViewById(R.id.xyts_price);
        mXytsPurchase = findViewById(R.id.xyts_purchase);
        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        setToolBarLeftBackClickListener(mXytsShoppingCar);
        mXytsShoppingCar.setLeftBackClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                getActivity().finish();
            }
        });
        // The loading indicator is dismissed in both the success and error callbacks of the load
        // request.
        showSimpleLoading();
        getShoppingCarList();
        // The adapter is assigned after the request starts, but the response is delivered through
        // the main-thread scheduler, so it cannot arrive before this method returns and the
        // adapter exists.
        shoppingCarNewAdapter = new ShoppingCarNewAdapter(getActivity());
        shoppingCarNewAdapter.setOnItemClickListener(this);
        mListView.setAdapter(shoppingCarNewAdapter);
        // A tap on the select-all checkbox goes to `onClick`, which toggles every item through
        // `AllTheSelected(true)`.
        mXytsChexckbox.setOnClickListener(this);

        //结算
        mXytsPurchase.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // Users whose profile is not complete are sent to identity entry instead of
                // checkout.
                if (UserManager.getIsPerfectInfo().equals("N")) {
                    IdentityCardActivity.start(getActivity());
                }else {
                    // `totalCount` is the quantity summed over selected items by `priceContro`, so
                    // this check means at least one item is selected.
                    if (totalCount > 0) {
                        StringBuffer stringBuffer = new StringBuffer();
                        stringBuffer.setLength(0);
                        shoppingMachineBean.clear();
                        boolean isXyLegumes = false;
                        for (int i = 0; i < list.size(); i++) {
                            // Only items flagged "1" become order lines; the flag is set by item
                            // checkboxes or the select-all toggle.
                            if (list.get(i).getIdType().equals("1")) {
                                // The flag becomes true if any selected item reports "N" from
                                // `getIsXiaoyaodou`, and the confirm screen receives it as
                                // `isXyLegumes`.
                                if(list.get(i).getIsXiaoyaodou().equals("N")){
                                    isXyLegumes = true;
                                }
                                shoppingMachineBean.add(new ShoppingMachineBean.DataBean(list.get(i).getPrice(), list.get(i).getName(),list.get(i).getLogo(),list.get(i).getId(),list.get(i).getDesc(),list.get(i).getCount()));
                                // Product codes of the selected items are comma-joined without a
                                // trailing comma; for example, codes A1 then B2 give "A1,B2".
                                if (stringBuffer.length() == 0) {
                                    stringBuffer.append(list.get(i).getProductCode());
                                } else {
                                    stringBuffer.append("," + list.get(i).getProductCode());
                                }
                            }
                        }

                        // `isCar` tells the confirm screen that the order comes from the cart, and
                        // `code` carries the joined product codes.
                        Intent intent = new Intent(getActivity(), ConfirmOrderActivity.class);
                        intent.putParcelableArrayListExtra("ShoppingMachineBean", shoppingMachineBean);
                        intent.putExtra("isCar", true);
                        intent.putExtra("code", stringBuffer.toString());
                        intent.putExtra("isXyLegumes", isXyLegumes);
                        startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), "请选择要付款的商品~", Toast.LENGTH_SHORT).show();
                    }
                }


            }
        });
    }

    /**
     * Fetches the cart on an IO thread and handles the result on the main thread. On success it
     * resets every item to unselected and fills the adapter, or shows the empty view when nothing
     * comes back. On failure it swaps the content for the network-error view that `onRetryClick`
     * undoes.
     */
    public void getShoppingCarList() {
        //正常获取数据流程
        addSubscribe(XytsApi().getShoppingCarList()
                        .map(new XytsResponseFunction())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                // The response string is parsed as a JSON array of cart items and
                                // replaces `list` entirely.
                                list = new Gson().fromJson(s, new TypeToken<List<ShoppingCarListBean.DataBean>>() {
                                }.getType());
                                dismissSimpleLoading();
                                if (list != null && list.size() > 0) {
                                    for (int i = 0; i < list.size(); i++){
                                        // Every reload starts with nothing selected; callers that
                                        // reload, such as `onRestart`, reset the checkbox and
                                        // totals to match.
                                        list.get(i).setIdType("0");
                                    }
                                    shoppingCarNewAdapter.setDatas(list,true);
                                    mXytsAddLinear.setVisibility(View.VISIBLE);
                                    mListView.setVisibility(View.VISIBLE);
                                    xytsIsShow.setVisibility(View.INVISIBLE);
                                } else {
                                    xytsIsShow.setVisibility(View.VISIBLE);
                                    mListView.setVisibility(View.INVISIBLE);
                                    mXytsAddLinear.setVisibility(View.INVISIBLE);
                                }
                                Log.e("s",s);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // The content is hidden behind the network-error view until the
                                // user taps retry.
                                dismissSimpleLoading();
                                showNetworkError();
                                hideContentView();
                                AppUtil.dealException(getActivity(), throwable, R.string.xyts_replacement_record_toast_error);
                            }
                        })
        );
    }

    @Override
    public void ItemClickListener(View view, int pos, boolean isCheck) {
        // The selection flag comes from the checked state of the tapped view, which must be a
        // CheckBox; the `isCheck` argument is not read.
        ShoppingCarListBean.DataBean dataBean = list.get(pos);
        if (((CheckBox) view).isChecked()) {
            dataBean.setIdType("1");
        } else {
            dataBean.setIdType("0");
        }
        //判断全选或者是否为单选
        AllTheSelected(false);
    }

    @Override
    public void ItemDeleteClickListener(View view, final int pos) {
        if (!ButtonClick.isFastDoubleClick()) {
            // The server removal is requested with count 0 and type 1, and its success handler
            // reloads the whole cart. The local removal below updates the screen right away,
            // before that reload arrives.
            AddShoppingCar(list.get(pos).getId(), 0, 1);
            //判断全选或者是否为单选
            list.remove(pos);
            // Totals are recomputed without the removed item; if it was selected, the price drops
            // at once.
            AllTheSelected(false);
            // Removing the last item switches to the empty-cart view without waiting for the
            // server reload.
            if (list == null || list.size() == 0) {
                xytsIsShow.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.INVISIBLE);
                mXytsAddLinear.setVisibility(View.INVISIBLE);
            }

        }
    }

    @Override
    public void ItemAddClickListener(View view, int pos) {
        // The new count goes to the server only when it stays within the 100000000 cap. For
        // example, a count of 5 becomes 6 and is sent with type 0, which shows no toast and does
        // not reload.
        int val = list.get(pos).getCount() + 1;
        if (val > 100000000) {
            Toast.makeText(this, "亲，已达库存上限~", Toast.LENGTH_SHORT).show();
        } else {
            list.get(pos).setCount(val);
            AddShoppingCar(list.get(pos).getId(), list.get(pos).getCount(), 0);
        }
        AllTheSelected(false);
    }

    @Override
    public void ItemReduceClickListener(View view, int pos) {
        // The count cannot go below 1; at count 1 a minus tap only shows a toast, and removal is
        // done with the delete action.
        int val = list.get(pos).getCount() - 1;
        if (val < 1) {
            Toast.makeText(this, "受不了了，宝贝不能再减少了哦~", Toast.LENGTH_SHORT).show();
        } else {
            list.get(pos).setCount(val);
            AddShoppingCar(list.get(pos).getId(), list.get(pos).getCount(), 0);
        }
        AllTheSelected(false);
    }


    /**
     * 当全选或者非全选的时候的的处理方法
     */
    private void AllTheSelected(Boolean IsAllTheSelected) {
        // Counts selected items, then either toggles all of them (`IsAllTheSelected` true) or only
        // syncs the select-all checkbox to the current flags (false). It always ends by refreshing
        // the adapter and recomputing totals.
        int selectedCount = 0;
        for (int i = 0; i < list.size(); i++) {
            //判断是否被选中
            String idType = list.get(i).getIdType();
            if (idType.equals("1")) {
                selectedCount++;
            }
        }
        // When toggling, a fully selected cart is cleared; in every other case, none or some
        // selected, all items become selected. For example, with 2 of 3 selected, the tap selects
        // all 3.
        if (IsAllTheSelected) {
            if (selectedCount == list.size()) {
                for (int j = 0; j < list.size(); j++) {
                    list.get(j).setIdType("0");
                }
                mXytsChexckbox.setChecked(false);
                shoppingCarNewAdapter.notifyDataSetChanged();
            } else if (selectedCount == 0) {
                //单个都没有选中的时候

                for (int j = 0; j < list.size(); j++) {
                    list.get(j).setIdType("1");
                }
                mXytsChexckbox.setChecked(true);
                shoppingCarNewAdapter.notifyDataSetChanged();
            } else {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setIdType("1");
                }
                mXytsChexckbox.setChecked(true);
                shoppingCarNewAdapter.notifyDataSetChanged();
            }
        } else {
            // The checkbox is checked only when the selected count equals the list size.
            if (selectedCount == list.size()) {
                mXytsChexckbox.setChecked(true);
                shoppingCarNewAdapter.notifyDataSetChanged();
            } else {
                mXytsChexckbox.setChecked(false);
                shoppingCarNewAdapter.notifyDataSetChanged();
            }
        }
        shoppingCarNewAdapter.notifyDataSetChanged();
        //判断全选后统计得到的商品的数量和价格
        priceContro();
    }

    /**
     * 全选或非全选购物车商品的价格控制中心
     */
    private void priceContro() {
        // Sums quantity and count times price over selected items only. For example, selected
        // items with count 2 at price 3.5 and count 1 at price 10 give `totalCount` 3 and
        // `totalPrice` 17.0. The price is shown through `DoubleUtils.getDoubleString`.
        totalCount = 0;
        totalPrice = 0;
        for (int i = 0; i < list.size(); i++) {
            //只是针对选中的
            if (list.get(i).getIdType().equals("1")) {
                totalCount = totalCount + Integer.valueOf(list.get(i).getCount());
                double val = Integer.valueOf(list.get(i).getCount()) * Double.valueOf(list.get(i).getPrice());
                totalPrice = totalPrice + val;
            }
        }
        mXytsPrice.setText("" + DoubleUtils.getDoubleString(totalPrice));
    }

    /**
     * Sends the new count for a cart item to the server. `type` 1 marks a delete, which on success
     * shows a toast and reloads the cart; `type` 0 is a quantity change, which only changes local
     * state.
     */
    public void AddShoppingCar(int machineGoodsID, int Num, final int type) {
        addSubscribe(XytsApi().getAddShoppingCar(machineGoodsID, Num)
                        .map(new XytsResponseFunction())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                if (type == 1) {
                                    ToastUtil.showToast("删除成功");
                                    getShoppingCarList();
                                }

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                dismissSimpleLoading();
                                AppUtil.dealException(getActivity(), throwable, R.string.xyts_hopping_delect_good_toast_error);
                            }
                        })
        );
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xyts_chexckbox:
                // The checkbox's own checked state is overwritten inside `AllTheSelected` to match
                // the result of the toggle.
                AllTheSelected(true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRestart() {
        // Returning to the screen, for example back from checkout, reloads the cart. Because that
        // load clears every selection, the select-all box and the shown total are reset to zero
        // here as well.
        super.onRestart();
        getShoppingCarList();
        mXytsChexckbox.setChecked(false);
        totalCount = 0;
        totalPrice = 0;
        mXytsPrice.setText("" + DoubleUtils.getDoubleString(totalPrice));
    }

    @Override
    public void onRetryClick() {
        // Undoes the error state set by the load failure handler, then shows loading and repeats
        // the load.
        super.onRetryClick();
        dismissNetworkError();
        showContentView();
        showSimpleLoading();
        getShoppingCarList();
    }
}
