/*
 * Shows the point-to-cash exchange goods for one bank product and works out what a typed point
 * total would buy from each of them. On start the codes from the Intent drive getGoodsExchange,
 * whose result fills the top list and stores the exchange link. The calculate button reads the
 * goods back from that list's adapter, builds a header row plus one row per good, and shows them
 * in the second list. The exchange button opens the stored link in WebSimpleActivity, so both
 * buttons rely on the request having succeeded first.
 */
package com.quasavik.easybuy.activity.point_exchange;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.WebSimpleActivity;
import com.quasavik.easybuy.activity.point_exchange.adapter.BankExchangeGoodAdapter;
import com.quasavik.easybuy.activity.point_exchange.adapter.BankExchangeOneAdapter;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.BankExchangeGoodBean;
import com.quasavik.easybuy.bean.BankExchangeOneBean;
import com.quasavik.easybuy.bean.WebBuilder;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.DoubleUtils;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行 兑换额度
 */
public class BankExchangeActivity extends BaseSwipeActivity {

    /**
     * Rows for the result table, reused across taps: the calculate click clears it, adds the
     * header row and then one row per good.
     */
    private List<BankExchangeGoodBean> bankExchangeGoodBeanList = new ArrayList<>();

    private XytsSimpleToolBar mXytsBankExchangeToolbar;

    private RecyclerView mXytsBankExchangeRecyclerView;

    private EditText mXytsBankExchangeCalculator;

    private Button mXytsBankExchangeCalcylatorBut;

    private RecyclerView mXytsBankExchangeCalcylatorRecycler;

    private Button mXytsBankExchangeBut;

    private int tenThousandUnit = 10000;

    private String mBankExchangeCalculator;
    private TextView mXytsBankExchangeDesc;

    /**
     * Values read from the launching Intent in initEndOfOnCreate; integralExchangeUrl is filled
     * only by a successful getGoodsExchange response.
     */
    private String groupProductCode,productCode,toolbar,desc,integralExchangeUrl;
    private BankExchangeOneAdapter bankExchangeOneAdapter;
    private List<BankExchangeOneBean.IntegralConvertGoodsBean> integralConvertGoods;

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);

        mXytsBankExchangeToolbar = findViewById(R.id.xyts_bank_exchange_toolbar);
        mXytsBankExchangeRecyclerView = findViewById(R.id.xyts_bank_exchange_recycler_view);
        mXytsBankExchangeCalculator = findViewById(R.id.xyts_bank_exchange_calculator);
        mXytsBankExchangeCalcylatorBut = findViewById(R.id.xyts_bank_exchange_calcylator_but);
        mXytsBankExchangeCalcylatorRecycler = findViewById(R.id.xyts_bank_exchange_calcylator_recycler);
        mXytsBankExchangeBut = findViewById(R.id.xyts_bank_exchange_but);
        mXytsBankExchangeDesc = findViewById(R.id.xyts_bank_exchange_desc);
        setToolBarLeftBackClickListener(mXytsBankExchangeToolbar);

        // Each RecyclerView gets its own manager because a LayoutManager can be attached to only
        // one RecyclerView; with vertical scrolling turned off, neither list scrolls on its own.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        mXytsBankExchangeRecyclerView.setLayoutManager(linearLayoutManager);
        mXytsBankExchangeCalcylatorRecycler.setLayoutManager(linearLayoutManager2);

        if (getIntent() != null){
            groupProductCode = getIntent().getStringExtra("groupProductCode");
            productCode = getIntent().getStringExtra("productCode");
            toolbar = getIntent().getStringExtra("toolbar");
            desc = getIntent().getStringExtra("desc");
        }
        // The title is the toolbar extra followed by the fixed suffix, so the Intent is expected
        // to carry that extra.
        mXytsBankExchangeToolbar.setTitle(toolbar+"兑换");
        mXytsBankExchangeDesc.setText(desc);

        // The request is started before the adapter exists, which still works: results are
        // delivered through AndroidSchedulers.mainThread(), so they cannot arrive until this
        // method has returned and the adapter is set.
        showSimpleLoading();
        getGoodsExchange();
        bankExchangeOneAdapter = new BankExchangeOneAdapter(getActivity());
        mXytsBankExchangeRecyclerView.setAdapter(bankExchangeOneAdapter);

        mXytsBankExchangeCalcylatorBut.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                // 计算当前可兑换多少钱 剩余多少积分
                mBankExchangeCalculator = mXytsBankExchangeCalculator.getText().toString();
                // Empty text, and text that is not a decimal int within int range, are rejected
                // before Integer.parseInt is used below.
                if (TextUtils.isEmpty(mBankExchangeCalculator)) {
                    showToast("请输入您的积分");
                    return;
                }
                try {
                    Integer.parseInt(mBankExchangeCalculator);
                } catch (NumberFormatException e) {
                    showToast("请输入您的积分");
                    return;
                }

                // The calculation uses the goods already shown in the top list; if the request has
                // not loaded yet or returned nothing, the tap does nothing and shows no message.
                List<BankExchangeOneBean.IntegralConvertGoodsBean> datas = bankExchangeOneAdapter.getmDatas();
                if (datas != null && datas.size() > 0) {
                    // Clearing first keeps repeated taps from stacking old rows under the new
                    // header.
                    bankExchangeGoodBeanList.clear();
                    bankExchangeGoodBeanList.add(new BankExchangeGoodBean("名称", "价格", "可兑换次数", "可兑换金额", "剩余积分"));
                    for (int i = 0; i < datas.size(); i++) {//循环
                        String remainingPoints, exchangeAmount;
                        // A good whose minimum point amount exceeds the input yields zero money
                        // and keeps every point as remaining.
                        if (Integer.parseInt(mBankExchangeCalculator) >= datas.get(i).getIntegralInitialNum()) {//当积分总数大于等于最小的抵扣积分
                            // Integer division floors to whole exchange units: for 25000 points
                            // and an initial number of 10000, 25000/10000 = 2, 2*10000 = 20000, so
                            // 5000 points remain.
                            remainingPoints = String.valueOf(Integer.parseInt(mBankExchangeCalculator) - Integer.parseInt(mBankExchangeCalculator)/datas.get(i).getIntegralInitialNum()*datas.get(i).getIntegralInitialNum());
                            // The unit count, still floored by integer division, is multiplied by
                            // the convert price and formatted by DoubleUtils: 2 units at a price
                            // of 5.0 give 10.0 before formatting.
                            exchangeAmount = DoubleUtils.getDoubleString(Double.valueOf((Double.valueOf(Integer.parseInt(mBankExchangeCalculator)/datas.get(i).getIntegralInitialNum())*datas.get(i).getIntehralConvertPrice())))+"元";
                        }else {
                            remainingPoints = String.valueOf(Integer.parseInt(mBankExchangeCalculator));
                            exchangeAmount = "0.00"+"元";
                        }
                        // Arguments follow the header order: count, then amount (exchangeAmount), then
                        // remaining points (remainingPoints). The price column is labelled per ten thousand
                        // points.
                        bankExchangeGoodBeanList.add(new BankExchangeGoodBean(datas.get(i).getGoodsName(), datas.get(i).getIntehralConvertPrice() + "元/万分", String.valueOf(Integer.parseInt(mBankExchangeCalculator)/datas.get(i).getIntegralInitialNum()),exchangeAmount , remainingPoints));
                    }
                    // A fresh adapter is set on every tap with the rebuilt list.
                    BankExchangeGoodAdapter bankExchangeGoodAdapter = new BankExchangeGoodAdapter(getActivity(), bankExchangeGoodBeanList);
                    mXytsBankExchangeCalcylatorRecycler.setAdapter(bankExchangeGoodAdapter);
                    bankExchangeGoodAdapter.notifyDataSetChanged();
                }
            }
        });

        // Opens the link from the last successful goods response without the web page's own
        // toolbar; before that response the URL is still null.
        mXytsBankExchangeBut.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                WebBuilder webBuilder = new WebBuilder();
                webBuilder.setShowToolBar(false);
                webBuilder.setUrl(integralExchangeUrl);
                WebSimpleActivity.start(getActivity(), webBuilder);
            }
        });
    }

    /**
     * Requests the goods for the stored group and product codes on the io scheduler, unwraps the
     * reply with XytsResponseFunction into a JSON string, and parses it on the main thread into
     * BankExchangeOneBean.
     */
    public void getGoodsExchange() {
        Observable<String> goodsExchange = XytsApi().getGoodsExchange(groupProductCode, productCode);
        addSubscribe(goodsExchange
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        BankExchangeOneBean bankExchangeOneBean = new Gson().fromJson(s, new TypeToken<BankExchangeOneBean>() {
                        }.getType());
                        // The loading view opened in initEndOfOnCreate is closed on both the
                        // success and the error path.
                        dismissSimpleLoading();
                        //得到链接
                        integralExchangeUrl = bankExchangeOneBean.getIntegralExchangeUrl();
                        integralConvertGoods = bankExchangeOneBean.getIntegralConvertGoods();
                        // A null or empty goods list leaves the top list unchanged, so the
                        // calculate button has nothing to work on.
                        if (integralConvertGoods != null && integralConvertGoods.size() > 0){
                            bankExchangeOneAdapter.setData(integralConvertGoods, true);
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // On failure the content is hidden and a network error state is shown, and
                        // AppUtil reports the exception with the given message resource.
                        dismissSimpleLoading();
                        showNetworkError();
                        hideContentView();
                        AppUtil.dealException(getActivity(), e, R.string.xyts_replacement_record_toast_error);
                    }

                })
        );
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_bank_exchange;
    }
}
