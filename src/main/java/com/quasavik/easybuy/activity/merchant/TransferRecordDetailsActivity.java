/*
 * Shows the details of one transfer record. On creation it reads a record id and a type flag from
 * the launching Intent, shows a loading indicator and requests the record from the Xyts API. The
 * reply is parsed on the main thread into a TransferRecordDetailsBean.DataBean whose fields fill
 * the text views, with the last six characters of the POS serial number enlarged and coloured red.
 * The id is kept so that onRetryClick can repeat the same request after a network error. The type
 * flag decides whether the bottom button row is shown and whether leaving the screen opens
 * MerchantActivity.
 */
package com.quasavik.easybuy.activity.merchant;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.BaseAlbumActivity;
import com.quasavik.easybuy.activity.MainTabActivity;
import com.quasavik.easybuy.bean.TransferRecordDetailsBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 转移详情
 */
public class TransferRecordDetailsActivity extends BaseAlbumActivity implements View.OnClickListener {

    private View mXytsLeftBack;
    private TextView mXytsState;
    private TextView mXytsTransferName;
    private TextView mXytsTransferApplicant;
    private TextView mXytsProductName;
    private TextView mXytsSerialNumber;
    private TextView mXytsTransferUserName;
    private TextView mXytsTransferUserPhone;
    private TextView mXytsTransferJsName;
    private TextView mXytsTransferDate;
    /**
     * Record id from the Intent extra "id", reused by onRetryClick to reload the same record.
     */
    private String id;
    /**
     * Value of the Intent extra "type", or -1 when it is absent; only 1 shows the button row and
     * sends the back and next buttons to MerchantActivity.
     */
    private int type;
    private TextView mXytsNext;
    private TextView mXytsReturn;
    private LinearLayout mXytsNextLinear;

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        // Views must be looked up before the type check below, because that check changes the
        // visibility of mXytsNextLinear.
        initView();
        analyse("xyts_merchant_detail", "转移详情");
        id = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type", -1);
        if(type == 1){
            mXytsNextLinear.setVisibility(View.VISIBLE);
        }else {
            mXytsNextLinear.setVisibility(View.GONE);
        }
        showSimpleLoading();
        getMerchantTransferTransfertLogDetail(id);
    }

    private void initView() {
        mXytsLeftBack = findViewById(R.id.xyts_left_back);
        mXytsState = (TextView) findViewById(R.id.xyts_state);

        mXytsTransferName = (TextView) findViewById(R.id.xyts_transfer_name);

        mXytsTransferApplicant = (TextView) findViewById(R.id.xyts_transfer_applicant);

        mXytsProductName = (TextView) findViewById(R.id.xyts_product_name);

        mXytsSerialNumber = (TextView) findViewById(R.id.xyts_serial_number);

        mXytsTransferUserName = (TextView) findViewById(R.id.xyts_transfer_user_name);

        mXytsTransferUserPhone = (TextView) findViewById(R.id.xyts_transfer_user_phone);

        mXytsTransferJsName = (TextView) findViewById(R.id.xyts_transfer_js_name);

        mXytsTransferDate = (TextView) findViewById(R.id.xyts_transfer_date);
        mXytsNext = (TextView) findViewById(R.id.xyts_next);
        mXytsReturn = (TextView) findViewById(R.id.xyts_return);
        mXytsLeftBack.setOnClickListener(this);
        mXytsNext.setOnClickListener(this);
        mXytsReturn.setOnClickListener(this);
        mXytsNextLinear = (LinearLayout) findViewById(R.id.xyts_next_linear);




    }

    /**
     * 转移记录详情
     */
    public void getMerchantTransferTransfertLogDetail(String id){
        // The request runs on an IO thread through subscribeOn, and both callbacks run on the main
        // thread through observeOn, so they can update views directly; the subscription is handed
        // to addSubscribe rather than kept in a field here.
        addSubscribe(XytsApi().getMerchantTransferTransfertLogDetail(id)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String o) throws Exception {
                        // The mapped response is the JSON of the record object itself, so it is
                        // parsed straight into DataBean rather than into the outer
                        // TransferRecordDetailsBean.
                        TransferRecordDetailsBean.DataBean dataBean = new Gson().fromJson(o, new TypeToken<TransferRecordDetailsBean.DataBean>() {
                        }.getType());
                        dismissSimpleLoading();
                        mXytsTransferApplicant.setText(dataBean.getOperator());
                        mXytsProductName.setText(dataBean.getProductName());
                        String posSn = dataBean.getPosSn();
                        int length = posSn.length();
                        SpannableString posSnText = new SpannableString(dataBean.getPosSn());
                        //颜色
                        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
                        //大小
                        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(35);
                        // Styles the last six characters: for a 10-character serial the range is 4
                        // to 10, so those six are drawn at 35 pixels; with EXCLUSIVE_INCLUSIVE,
                        // text appended at the end would join the span.
                        posSnText.setSpan(sizeSpan, length - 6, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                        posSnText.setSpan(redSpan, length - 6, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        mXytsSerialNumber.setText(posSnText);
                        mXytsTransferUserName.setText(dataBean.getCustomerName());
                        mXytsTransferUserPhone.setText(dataBean.getCustomerPhone());
                        // The receiver is shown as name followed by phone in brackets, for example
                        // name(phone).
                        mXytsTransferJsName.setText(dataBean.getNewUserName() + "(" + dataBean.getNewUserPhone() +")");
                        // createTime is turned into a string here and parsed back into
                        // milliseconds inside stampToDate.
                        mXytsTransferDate.setText(stampToDate(String.valueOf(dataBean.getCreateTime())));

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the spinner is removed and the content is replaced by the
                        // network error view; onRetryClick reverses these steps.
                        dismissSimpleLoading();
                        showNetworkError();
                        hideContentView();
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_replacement_record_toast_error);
                    }
                }));

    }



    /**
     * 日期转换
     */
    public static String stampToDate(String s) {
        // Reads s as milliseconds since the epoch and formats it in the device's default time
        // zone; for example, "0" on a UTC device gives 1970-01-01 00:00:00.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lt = new Long(s);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Back and next behave the same: with type 1, MerchantActivity is opened first, and in
        // every case this screen then finishes.
        if (i == R.id.xyts_left_back || i == R.id.xyts_next) {
            if (type == 1) {
                startActivity(new Intent(getActivity(), MerchantActivity.class));
            }finish();

        } else if (i == R.id.xyts_return) {
            // Return closes this screen and opens MainTabActivity.
            finish();
            startActivity(new Intent(getActivity(), MainTabActivity.class));
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_transfer_record_details;
    }

    @Override
    public void onRetryClick() {
        // Undoes the error state set by the failure callback, shows the spinner again and repeats
        // the request with the stored id.
        super.onRetryClick();
        dismissNetworkError();
        showContentView();
        showSimpleLoading();
        getMerchantTransferTransfertLogDetail(id);
    }


}
