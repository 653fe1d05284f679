/*
 * Shows one points order, passed in as a serialized PointsOrderBean extra, and offers the actions
 * its state allows. initEndOfOnCreate binds the views and fills them from the bean. It then picks
 * which action buttons to show from payStatus and contractStatus. Every button's listener reads
 * the same pointsOrderBean field. Paying and uploading a contract open other screens and close
 * this one, the express buttons open XPopup dialogs, and cancelling or adding an express number
 * calls XytsApi through RxJava with a loading indicator shown until the request ends.
 */
package com.quasavik.easybuy.activity.xyts_credit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.PointsOrderBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.DoubleUtils;
import com.quasavik.easybuy.utils.ImageUtil;
import com.quasavik.easybuy.utils.ToastUtil;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;
import com.quasavik.easybuy.wiget.popup_winod.PointsExpressPopupWinod;
import com.quasavik.easybuy.wiget.popup_winod.PointsOrderExpressPopupWinod;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.lxj.xpopup.XPopup;

public class PointsOrderDetailsActivity extends BaseSwipeActivity {
    private XytsSimpleToolBar mXytsPointsOrderDetailsToolbar;
    private TextView mXytsPointsOrderDetailsCode;
    private ImageView mItemPointsOrderDetailsShoppingImage;
    private TextView mItemPointsOrderDetailsShopeName;
    private TextView mItemPointsOrderDetailsPrice;
    private TextView mXytsPointsOrderDetailsAge;
    private TextView mXytsPointsOrderDetailsMoney;
    private TextView mXytsPointsOrderDetailsDate;
    private LinearLayout mXytsPointsPayLinear;
    private TextView mXytsPointsCancelOrder;
    private TextView mXytsPointsFillNo;
    private TextView mXytsPointsLookExpress;
    private TextView mXytsPointsToPay;
    private TextView mXytsPointsUploadContract;
    private TextView mXytsPointsMyContract;
    /**
     * Order shown on this screen, read once from the "PointsOrderBean" intent extra; the click
     * listeners below read its flow number, amounts and statuses from here.
     */
    private PointsOrderBean pointsOrderBean;
    /**
     * Extra text made visible only for orders whose product code is "SAN_HAO_SERVE".
     */
    private TextView mXytsPointsOrderDetailsTxt;

    /**
     * Layout this screen uses as its content view, supplied to the base activity.
     */
    @Override
    public int getContentViewId() {
        return R.layout.activity_points_order_details;
    }

    /**
     * Runs during onCreate before the views are bound; here it only switches the status bar to
     * light mode.
     */
    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        //设置状态栏模式-白天
        setStatusBarLightMode();
    }

    /**
     * Binds views, fills them from the order, chooses the visible action buttons and wires their
     * listeners, so the content view from getContentViewId must already be in place.
     */
    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        mXytsPointsOrderDetailsToolbar = (XytsSimpleToolBar) findViewById(R.id.xyts_points_order_details_toolbar);
        mXytsPointsOrderDetailsCode = (TextView) findViewById(R.id.xyts_points_order_details_code);
        mItemPointsOrderDetailsShoppingImage = (ImageView) findViewById(R.id.item_points_order_details_shopping_image);
        mItemPointsOrderDetailsShopeName = (TextView) findViewById(R.id.item_points_order_details_shope_name);
        mItemPointsOrderDetailsPrice = (TextView) findViewById(R.id.item_points_order_details_price);
        mXytsPointsOrderDetailsAge = (TextView) findViewById(R.id.xyts_points_order_details_age);
        mXytsPointsOrderDetailsMoney = (TextView) findViewById(R.id.xyts_points_order_details_money);
        mXytsPointsOrderDetailsDate = (TextView) findViewById(R.id.xyts_points_order_details_date);
        mXytsPointsPayLinear = (LinearLayout) findViewById(R.id.xyts_points_pay_linear);
        mXytsPointsCancelOrder = (TextView) findViewById(R.id.xyts_points_cancel_order);
        mXytsPointsFillNo = (TextView) findViewById(R.id.xyts_points_fill_no);
        mXytsPointsLookExpress = (TextView) findViewById(R.id.xyts_points_look_express);
        mXytsPointsToPay = (TextView) findViewById(R.id.xyts_points_to_pay);
        mXytsPointsUploadContract = (TextView) findViewById(R.id.xyts_points_upload_contract);
        mXytsPointsMyContract = (TextView) findViewById(R.id.xyts_points_my_contract);
        mXytsPointsOrderDetailsTxt = (TextView) findViewById(R.id.xyts_points_order_details_txt);
        setToolBarLeftBackClickListener(mXytsPointsOrderDetailsToolbar);


        Intent intent = getIntent();
        // The key must match the one the launching screen used; if the extra is absent, none of
        // the fields or button visibilities below are set.
        pointsOrderBean = (PointsOrderBean) intent.getSerializableExtra("PointsOrderBean");
       if (pointsOrderBean!=null){
           mXytsPointsOrderDetailsCode.setText("订单编号："+pointsOrderBean.getFlowNo());
           ImageUtil.setImage(pointsOrderBean.getImgPath(), getActivity(),mItemPointsOrderDetailsShoppingImage);
           mItemPointsOrderDetailsShopeName.setText(pointsOrderBean.getGoodsName());
           // Unit price is the total amount divided by the goods count converted through
           // DoubleUtils.getDouble, appended as a double; for example an amount of 100 and a count
           // of 4 show "¥25.0".
           mItemPointsOrderDetailsPrice.setText("¥"+pointsOrderBean.getAmount()/DoubleUtils.getDouble(pointsOrderBean.getGoodsCount()));
           mXytsPointsOrderDetailsAge.setText("x"+pointsOrderBean.getGoodsCount());
           mXytsPointsOrderDetailsMoney.setText("¥"+pointsOrderBean.getAmount());
           // createTime is turned into a Long and treated as epoch milliseconds by getDate.
           mXytsPointsOrderDetailsDate.setText(getDate(Long.valueOf(pointsOrderBean.getCreateTime())));
           if (pointsOrderBean.getProductCode().equals("SAN_HAO_SERVE")){
               mXytsPointsOrderDetailsTxt.setVisibility(View.VISIBLE);
           }

           // An order awaiting payment ("REPAY") offers only cancel and pay; the contract status
           // is consulted only when payment is not pending.
           if (pointsOrderBean.getPayStatus().equals("REPAY")){
               mXytsPointsCancelOrder.setVisibility(View.VISIBLE);
               mXytsPointsToPay.setVisibility(View.VISIBLE);
           }else{
               // REJECT and APPLY offer an upload, WAIT offers only the contract view, and SUCCESS
               // adds express handling; any other status makes none of these buttons visible.
               switch (pointsOrderBean.getContractStatus()){
                   case "REJECT":
                   case "APPLY":
                       mXytsPointsUploadContract.setVisibility(View.VISIBLE);
                       break;
                   case "WAIT":
                       mXytsPointsMyContract.setVisibility(View.VISIBLE);
                       break;
                   case "SUCCESS":
                       mXytsPointsFillNo.setVisibility(View.VISIBLE);
                       mXytsPointsMyContract.setVisibility(View.VISIBLE);
                       // Once an express number is stored, the fill button is hidden again and the
                       // view-express button takes its place.
                       if (!TextUtils.isEmpty(pointsOrderBean.getExpressNo())){
                           mXytsPointsFillNo.setVisibility(View.GONE);
                           mXytsPointsLookExpress.setVisibility(View.VISIBLE);
                       }
                       break;

               }


           }
       }
        //取消订单
        mXytsPointsCancelOrder.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // The loading indicator shown here is dismissed in both the success and error
                // paths of cancelOrder.
                showSimpleLoading();
                cancelOrder(pointsOrderBean.getFlowNo());
            }
        });
        //立即支付
        mXytsPointsToPay.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                Intent intent = new Intent(getActivity(), PointsGoodsPayActivity.class);
                intent.putExtra("orderNo",pointsOrderBean.getFlowNo());
                intent.putExtra("payAmount",pointsOrderBean.getAmount());
                intent.putExtra("type",pointsOrderBean.getProductCode());
                startActivity(intent);
                // This screen is closed after launching payment, so it is not left behind the
                // payment screen.
                finish();
            }
        });

        //填写物流
        mXytsPointsFillNo.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // The popup hands back the entered express number; it is dismissed before the
                // request starts, and the number is sent together with the order's flow number.
                PointsOrderExpressPopupWinod pointsOrderExpressPopupWinod = new PointsOrderExpressPopupWinod(getActivity());
                pointsOrderExpressPopupWinod.setOnItemClickListener(new PointsOrderExpressPopupWinod.ItemClickListener() {
                    @Override
                    public void onItemClickListener(String content) {
                        pointsOrderExpressPopupWinod.dismiss();
                        //填写物流
                        showSimpleLoading();
                        addExpress(pointsOrderBean.getFlowNo(),content);
                    }
                });
                new XPopup.Builder(getActivity()).asCustom(pointsOrderExpressPopupWinod).show();
            }
        });

        //上传合同
        mXytsPointsUploadContract.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // A rejected contract goes to UploadContractNewActivity and an APPLY contract to
                // UploadContractActivity; both receive the flow number as orderNo and recommUserNo
                // as contractCode, and this screen closes.
                if (pointsOrderBean.getContractStatus().equals("REJECT")){
                    Intent intent = new Intent(getActivity(), UploadContractNewActivity.class);
                    intent.putExtra("orderNo", pointsOrderBean.getFlowNo());
                    intent.putExtra("contractCode", pointsOrderBean.getRecommUserNo());
                    startActivity(intent);
                    finish();
                }else{
                    Intent intent = new Intent(getActivity(), UploadContractActivity.class);
                    intent.putExtra("orderNo", pointsOrderBean.getFlowNo());
                    intent.putExtra("contractCode", pointsOrderBean.getRecommUserNo());
                    startActivity(intent);
                    finish();
                }


            }
        });

        //查看物流
        mXytsPointsLookExpress.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // The stored express number is passed to the popup, which XPopup then shows as a
                // custom dialog.
                PointsExpressPopupWinod pointsExpressPopupWinod = new PointsExpressPopupWinod(getActivity(),pointsOrderBean.getExpressNo());
                new XPopup.Builder(getActivity()).asCustom(pointsExpressPopupWinod).show();
            }
        });
        //我的合同
        mXytsPointsMyContract.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // Only WAIT and SUCCESS make this button visible above; SUCCESS goes on to
                // MyContractActivity.
                if (pointsOrderBean.getContractStatus().equals("WAIT")) {
                    ToastUtil.showToast("合同审核中，请勿重复点击");
                } else {
                    Intent intent = new Intent(getActivity(), MyContractActivity.class);
                    intent.putExtra("orderNo", pointsOrderBean.getFlowNo());
                    intent.putExtra("contractCode",pointsOrderBean.getRecommUserNo());
                    startActivity(intent);
                }
            }
        });
    }



    /**
     * Formats epoch milliseconds in the device's default time zone as year-month-day and 24-hour
     * time; for example 0 gives "1970-01-01 00:00:00" when that zone is UTC. A new
     * SimpleDateFormat is built on each call.
     */
    public String getDate(Long time) {

        Date currentTime = new Date(time);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(currentTime);

    }

    /**
     * Sends the cancel request on the IO scheduler and handles the outcome on the main thread;
     * XytsResponseFunction maps the raw response to the String the success consumer receives, and
     * the subscription is registered through addSubscribe.
     */
    public void cancelOrder(String flowNo) {
        addSubscribe(XytsApi().cancelOrder(flowNo)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        dismissSimpleLoading();
                        showToast("取消订单成功");
                        // Success closes this screen after the toast.
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissSimpleLoading();
                        // Errors go to AppUtil.dealException together with the xyts_error string
                        // resource.
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_error);
                    }
                }));
    }




    /**
     * Uses the same threading, mapping and subscription handling as cancelOrder, sending the order
     * number with the express number entered in the popup.
     */
    public void addExpress(String orderNo,String expressNo) {
        addSubscribe(XytsApi().addExpress(orderNo,expressNo)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        dismissSimpleLoading();
                        // Unlike cancelling, success keeps the screen open and only shows a toast;
                        // the button visibility chosen in initEndOfOnCreate is not recomputed
                        // here.
                        showToast("添加成功");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissSimpleLoading();
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_error);
                    }
                }));
    }

}
