/*
 * Shows one points-shop item passed in through the Intent as a serialized XytsCreditListBean and
 * lets the user place an order for it. initEndOfOnCreate binds the views, fills them from the bean
 * and wires the pay button. The bean field is then shared by the click handler and the submitOrder
 * callback. A click shows a loading indicator and calls submitOrder. submitOrder posts the id,
 * quantity and total to the server and, on a non-empty reply, opens PointsGoodsPayActivity with
 * the returned order number and amount plus the item's type.
 */
package com.quasavik.easybuy.activity.xyts_credit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.XytsCreditListBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.ImageUtil;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class PointsGoodsDetailsActivity extends BaseSwipeActivity {

    private XytsSimpleToolBar mXytsPointsGoodsDetailsToolbar;
    private ImageView mItemPointsGoodsDetailsShoppingImage;
    private TextView mItemPointsGoodsDetailsShopeName;
    private TextView mItemPointsGoodsDetailsPrice;
    private TextView mXytsPointsGoodsDetailsAge;
    private TextView mXytsPointsGoodsDetailsMoney;
    private TextView mXytsPointsGoodsDetailsDate;
    private TextView mXytsPointsToPay;
    private TextView mXytsPointsGoodsTxt;
    /**
     * Item read from the Intent extra keyed "XytsCreditListBean"; set once in initEndOfOnCreate
     * and read again later by the pay button and by the success callback of submitOrder.
     */
    private XytsCreditListBean xytsCreditListBean;

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        mXytsPointsGoodsDetailsToolbar = findViewById(R.id.xyts_points_goods_details_toolbar);
        mItemPointsGoodsDetailsShoppingImage = findViewById(R.id.item_points_goods_details_shopping_image);
        mItemPointsGoodsDetailsShopeName = findViewById(R.id.item_points_goods_details_shope_name);
        mItemPointsGoodsDetailsPrice = findViewById(R.id.item_points_goods_details_price);
        mXytsPointsGoodsDetailsAge = findViewById(R.id.xyts_points_goods_details_age);
        mXytsPointsGoodsDetailsMoney = findViewById(R.id.xyts_points_goods_details_money);
        mXytsPointsGoodsDetailsDate = findViewById(R.id.xyts_points_goods_details_date);
        mXytsPointsToPay = findViewById(R.id.xyts_points_to_pay);
        mXytsPointsGoodsTxt = findViewById(R.id.xyts_points_goods_txt);
        setToolBarLeftBackClickListener(mXytsPointsGoodsDetailsToolbar);
        if (getIntent() != null) {
            xytsCreditListBean = (XytsCreditListBean) getIntent().getSerializableExtra("XytsCreditListBean");
            ImageUtil.setImage(xytsCreditListBean.getLogo(), getActivity(), mItemPointsGoodsDetailsShoppingImage);
            mItemPointsGoodsDetailsShopeName.setText(xytsCreditListBean.getName());
            mItemPointsGoodsDetailsPrice.setText("¥" + xytsCreditListBean.getPrice());
            // Multiplication binds before string concatenation, so this shows unit price times
            // quantity: price 20 and number 3 display 60 after the "¥" sign, formatted according
            // to the bean's numeric types. The same product is what the pay button sends as the
            // order amount.
            mXytsPointsGoodsDetailsMoney.setText("¥" + xytsCreditListBean.getPrice() * xytsCreditListBean.getNumber());
            // The order time shown is the device clock at the moment the screen opens, not a time
            // returned by the server.
            mXytsPointsGoodsDetailsDate.setText(getDate());
            // Only the SAN_HAO_SERVE type reveals the extra text; for any other type the view
            // keeps the visibility set in the layout.
            if (xytsCreditListBean.getType().equals("SAN_HAO_SERVE")) {
                mXytsPointsGoodsTxt.setVisibility(View.VISIBLE);
            }
        }
        mXytsPointsToPay.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                showSimpleLoading();
                // All three arguments are sent as strings, and the amount is recomputed from the
                // bean at click time, so it matches the value shown in the money field.
                submitOrder(String.valueOf(xytsCreditListBean.getId()), String.valueOf(xytsCreditListBean.getNumber()), String.valueOf(xytsCreditListBean.getPrice()*xytsCreditListBean.getNumber()));
            }
        });
    }

    /**
     * Formats the current time in the device's default time zone as year-month-day and
     * hour:minute:second, with 24-hour hours.
     */
    public String getDate() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(date);
    }

    public void submitOrder(String id, String number, String price) {
        // The request runs on an io thread and both callbacks run on the main thread; each
        // callback hides the loading indicator that the pay button showed.
        addSubscribe(XytsApi().submitOrder(id, number, price).map(new XytsResponseFunction()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String response) throws Exception {
                dismissSimpleLoading();
                // An empty reply is ignored: the loading indicator is gone but no screen opens. If
                // payAmount is missing, optDouble yields NaN, which the pay screen then displays
                // as text.
                if (!TextUtils.isEmpty(response)) {
                    JSONObject jsonObject = new JSONObject(response);
                    Intent intent = new Intent(getActivity(), PointsGoodsPayActivity.class);
                    intent.putExtra("orderNo", jsonObject.optString("orderNo"));
                    intent.putExtra("payAmount", jsonObject.optDouble("payAmount"));
                    // The type comes from the local bean, not from the reply; the pay screen uses
                    // it to decide whether paying with points is offered.
                    intent.putExtra("type", xytsCreditListBean.getType());
                    startActivity(intent);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                dismissSimpleLoading();
                AppUtil.dealException(getActivity(), throwable, R.string.xyts_error);
            }
        }));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_points_goods_details;
    }
}
