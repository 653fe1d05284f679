/*
 * Shows one exchange record passed in through the launching Intent and, depending on the viewer's
 * role, lets them approve or reject it. initEndOfOnCreate binds the views, reads the record and
 * the role from the extras, sets the header from the record's status, fills the detail rows and
 * then wires the buttons. Approving or rejecting goes through getPointCpHandleApply, which sends
 * the decision to the server and closes the screen when the server reports success. The record
 * field is set only in initEndOfOnCreate, and the approve and reject handlers read it again when
 * clicked.
 */
package com.quasavik.easybuy.activity.integral;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseAppActivity;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.bean.ReplacementRecordFragmentBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.wiget.popup_winod.ReplacementRecordRejectPopupWinod;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.lxj.xpopup.XPopup;

/**
 * Every view field below stays null until initView has run at the start of initEndOfOnCreate, so
 * nothing may touch them earlier.
 */
public class ReplacementRecordDetailsActivity extends BaseAppActivity {
    private RelativeLayout mRelativeLayout;
    private LinearLayout mJkReplacementRecordDetailsStateLinear;
    private ImageView mJkReplacementRecordType;
    private TextView mJkReplacementRecordDetailsState;
    private TextView mJkReplacementRecordDetailsStateTxt;
    private LinearLayout mLinearLayout;
    private TextView mJkReplacementRecordDetailsUserName;
    private TextView mJkReplacementRecordDetailsUserPhone;
    private TextView mJkReplacementRecordDetailsProduct;
    private TextView mJkReplacementRecordDetailsNumber;
    private TextView mJkReplacementRecordDetailsIntegral;
    private TextView mJkReplacementRecordDetailsApplicationTime;
    private TextView mJkReplacementRecordDetailsCompletionTime;
    private Button mJkReplacementRecordDetailsBut;
    private ImageView mJkReplacementRecordDetailsBack;

    private LinearLayout mXytsReplacementRecordLinear;
    private TextView mXytsReplacementRecordInReject;
    private TextView mXytsReplacementRecordSubmit;

    /**
     * Role taken from the "type" extra: "ACCEPT" shows the record to the one who handles it,
     * "APPLY" to the one who asked for it; any other value fills only the shared rows.
     */
    private String mType;

    /**
     * Record being shown, read from the "ReplacementRecordFragmentBean" extra; its flowNo is what
     * the approve and reject requests send to identify it.
     */
    private ReplacementRecordFragmentBean.DetailList replacementRecordFragmentBean;
    /**
     * Starts the screen with no extras; the details are filled in only when the caller adds the
     * "ReplacementRecordFragmentBean" and "type" extras itself.
     */
    public static void start(Context context){
        context.startActivity (new Intent (context,ReplacementRecordDetailsActivity.class));
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate (savedInstanceState);
        setStatusBarTranslucent ();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate (savedInstanceState);
        initView ();
        mJkReplacementRecordDetailsBack.setOnClickListener (new BaseOnClickListener () {
            @Override
            public void click(View view) {
                finish ();
            }
        });
        Intent intent = getIntent ();
        // Both extras must be present; otherwise every detail view keeps its layout default and
        // the record field stays null.
        if(intent!=null&&intent.getSerializableExtra ("ReplacementRecordFragmentBean")!=null&&intent.getStringExtra ("type")!=null){
            replacementRecordFragmentBean = (ReplacementRecordFragmentBean.DetailList) intent.getSerializableExtra ("ReplacementRecordFragmentBean");
            mType = intent.getStringExtra ("type");
            /**
             * 区分 待处理 已同意  已驳回
             */
            String handleStatus = replacementRecordFragmentBean.handleStatus;
            // DEFAULT hides the completion-time row and swaps the header icon; FAIL tints the
            // outer layout and shows the reason line in place of the icon; SUCCESS changes only
            // the text; any other status leaves the header as laid out.
            switch (handleStatus){
                case "DEFAULT":
                    mJkReplacementRecordDetailsState.setText ("待处理");
                    mJkReplacementRecordDetailsCompletionTime.setVisibility (View.GONE);
                    mJkReplacementRecordType.setImageDrawable (getResources ().getDrawable (R.drawable.icon_submit_type2));
                    break;
                case "SUCCESS":
                    mJkReplacementRecordDetailsState.setText ("已同意");
                    break;
                case "FAIL":
                    mJkReplacementRecordDetailsState.setText ("已驳回");
                    mRelativeLayout.setBackgroundColor (getResources ().getColor (R.color.xyts_order_back));
                    mJkReplacementRecordDetailsStateTxt.setVisibility (View.VISIBLE);
                    mJkReplacementRecordType.setVisibility (View.GONE);
                    break;
            }
            // A handler sees the applicant's details and gets the approve/reject bar only while
            // the record is still DEFAULT. An applicant sees the receiver's details and gets the
            // re-apply button only after a FAIL. For example, name "A", number "7" and phone "9"
            // give "姓名：A(7)" followed by a new line and "9".
            if(mType.equals ("ACCEPT")){
                mJkReplacementRecordDetailsUserName.setText ("姓名："+replacementRecordFragmentBean.applyUserName+"("+replacementRecordFragmentBean.applyUserNo+")\n"+replacementRecordFragmentBean.applyUserPhone);
                if(replacementRecordFragmentBean.handleStatus.equals ("DEFAULT")){
                    mXytsReplacementRecordLinear.setVisibility (View.VISIBLE);
                }
            }else if(mType.equals ("APPLY")){
                if(replacementRecordFragmentBean.handleStatus.equals ("FAIL")){
                    mJkReplacementRecordDetailsBut.setVisibility (View.VISIBLE);
                }
                mJkReplacementRecordDetailsUserName.setText ("姓名："+replacementRecordFragmentBean.receiveUserName+"("+replacementRecordFragmentBean.receiveUserNo+")\n"+replacementRecordFragmentBean.receiveUserPhone);
            }
            // Joins province, city, area and street address with no separators, dropping each part
            // that is null or empty; for example, province "P", an empty city, area "A" and
            // address "R" give "PAR".
            mJkReplacementRecordDetailsUserPhone.setText ((TextUtils.isEmpty(replacementRecordFragmentBean.province)?"":replacementRecordFragmentBean.province)+
                    (TextUtils.isEmpty(replacementRecordFragmentBean.city)?"":replacementRecordFragmentBean.city)+
                    (TextUtils.isEmpty(replacementRecordFragmentBean.area)?"":replacementRecordFragmentBean.area)+
                    (TextUtils.isEmpty(replacementRecordFragmentBean.receiveAddress)?"":replacementRecordFragmentBean.receiveAddress));
            mJkReplacementRecordDetailsProduct.setText (replacementRecordFragmentBean.goodsName);
            mJkReplacementRecordDetailsNumber.setText (String.valueOf (replacementRecordFragmentBean.goodsCount));
            mJkReplacementRecordDetailsIntegral.setText (String.valueOf (replacementRecordFragmentBean.pointAmount));
            // createTime and handleTime are epoch milliseconds, turned into text by stampToDate.
            mJkReplacementRecordDetailsApplicationTime.setText ("申请时间："+stampToDate (replacementRecordFragmentBean.createTime));
            // The completion time is written only for a positive handleTime; null or zero leaves
            // the row's layout text, and for DEFAULT the row is already hidden.
            if(replacementRecordFragmentBean.handleTime!=null&&replacementRecordFragmentBean.handleTime>0){
                mJkReplacementRecordDetailsCompletionTime.setText ("完成时间："+stampToDate (replacementRecordFragmentBean.handleTime));
            }
            // The reason text is filled in whenever it is present, but the line showing it is made
            // visible only in the FAIL case above.
            if(!TextUtils.isEmpty(replacementRecordFragmentBean.rejectReason)){
                mJkReplacementRecordDetailsStateTxt.setText (replacementRecordFragmentBean.rejectReason);
            }
        }
        // Re-apply closes any open ReplacementRecordActivity as well as this screen.
        mJkReplacementRecordDetailsBut.setOnClickListener (new BaseOnClickListener () {
            @Override
            public void click(View view) {
                ActivityUtils.finishActivity (ReplacementRecordActivity.class);
                finish ();
            }
        });

        // Reject first asks for a reason in a popup that neither Back nor a tap outside can
        // dismiss, so the user has to press cancel or submit.
        mXytsReplacementRecordInReject.setOnClickListener (new BaseOnClickListener () {
            @Override
            public void click(View view) {
                ReplacementRecordRejectPopupWinod replacementRecordRejectPopupWinod = new ReplacementRecordRejectPopupWinod (getActivity ());
                replacementRecordRejectPopupWinod.setOnItemClick (new ReplacementRecordRejectPopupWinod.OnItemClick () {
                    @Override
                    public void onButCancleClick() {
                        replacementRecordRejectPopupWinod.dismiss ();
                    }

                    @Override
                    public void onButSubmitClick(String mString) {
                        replacementRecordRejectPopupWinod.dismiss ();
                        // The reason typed in the popup is sent together with result false.
                        getPointCpHandleApply (replacementRecordFragmentBean.flowNo,false,mString);
                    }
                });
                new XPopup.Builder (getActivity ())
                        .dismissOnBackPressed (false)
                        .dismissOnTouchOutside (false)
                        .autoFocusEditText (true)
                        .moveUpToKeyboard (true)
                        .asCustom (replacementRecordRejectPopupWinod)
                        .show ();
            }
        });
        mXytsReplacementRecordSubmit.setOnClickListener (new BaseOnClickListener () {
            @Override
            public void click(View view) {
                // Approval sends result true with an empty reason.
                getPointCpHandleApply (replacementRecordFragmentBean.flowNo,true,"");
            }
        });
    }

    /**
     * initView
     */
    private void initView(){
        /**
         * 最外层相对布局，用来区分颜色
         */
        mRelativeLayout = (RelativeLayout) findViewById (R.id.relativeLayout);
        /**
         * 标题
         */
        mJkReplacementRecordDetailsStateLinear = (LinearLayout) findViewById (R.id.jk_replacement_record_details_state_linear);
        /**
         * 标题图片
         */
        mJkReplacementRecordType = (ImageView) findViewById (R.id.jk_replacement_record_type);
        /**
         * 标题文字
         */
        mJkReplacementRecordDetailsState = (TextView) findViewById (R.id.jk_replacement_record_details_state);
        /**
         * 标题备注文字
         */
        mJkReplacementRecordDetailsStateTxt = (TextView) findViewById (R.id.jk_replacement_record_details_state_txt);
        /**
         * 内容布局
         */
        mLinearLayout = (LinearLayout) findViewById (R.id.linearLayout);
        /**
         * 姓名，电话
         */
        mJkReplacementRecordDetailsUserName = (TextView) findViewById (R.id.jk_replacement_record_details_user_name);
        /**
         * 地址
         */
        mJkReplacementRecordDetailsUserPhone = (TextView) findViewById (R.id.jk_replacement_record_details_user_phone);
        /**
         * 产品名称
         */
        mJkReplacementRecordDetailsProduct = (TextView) findViewById (R.id.jk_replacement_record_details_product);
        /**
         * 数量
         */
        mJkReplacementRecordDetailsNumber = (TextView) findViewById (R.id.jk_replacement_record_details_number);
        /**
         * 积分
         */
        mJkReplacementRecordDetailsIntegral = (TextView) findViewById (R.id.jk_replacement_record_details_integral);
        /**
         * 申请时间
         */
        mJkReplacementRecordDetailsApplicationTime = (TextView) findViewById (R.id.jk_replacement_record_details_application_time);
        /**
         * 完成时间
         */
        mJkReplacementRecordDetailsCompletionTime = (TextView) findViewById (R.id.jk_replacement_record_details_completion_time);
        /**
         * 重新申请按钮
         */
        mJkReplacementRecordDetailsBut = (Button) findViewById (R.id.jk_replacement_record_details_but);
        /**
         * 返回
         */
        mJkReplacementRecordDetailsBack = (ImageView) findViewById (R.id.jk_replacement_record_details_back);
        /**
         *  按钮区域
         */
        mXytsReplacementRecordLinear = (LinearLayout) findViewById (R.id.xyts_replacement_record_linear);
        /**
         * 驳回
         */
        mXytsReplacementRecordInReject = (TextView) findViewById (R.id.xyts_replacement_record_in_reject);
        /**
         * 提交
         */
        mXytsReplacementRecordSubmit = (TextView) findViewById (R.id.xyts_replacement_record_submit);
    }

    /**
     * Formats epoch milliseconds as "yyyy-MM-dd HH:mm:ss" in the device's default time zone; for
     * example, 0 in a UTC zone gives "1970-01-01 00:00:00". A new formatter is built on each call,
     * so callers share no formatter state.
     */
    public static String stampToDate(long s) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
        Date date = new Date (s);
        return simpleDateFormat.format (date);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_replacement_record_details;
    }

    /**
     * 驳回/同意
     */
    public void getPointCpHandleApply (String flowNo, boolean result, String rejectReason) {
        // The request is subscribed on the io scheduler and its reply handled on the main thread.
        // XytsResponseFunction turns the response into the String given to the success consumer,
        // and the subscription is passed to addSubscribe.
        addSubscribe (((Observable) XytsApi().getPointCpHandleApply(flowNo,result,rejectReason)).map(new XytsResponseFunction()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String ss) throws Exception {
                dismissSimpleLoading();
                // The toast names the decision that was sent, and the screen then closes.
                if(result){
                    showToast ("同意换机！");
                }else {
                    showToast ("驳回成功！");
                }
                finish ();
                Log.e ("换机消息--->ss",""+ss);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable ee) throws Exception {
                dismissSimpleLoading();
                Log.e ("换机消息--->ee",""+ee);
                // On failure the screen stays open, so the user can press approve or reject again;
                // the error and a fallback message resource are passed to AppUtil.dealException.
                AppUtil.dealException (getActivity (), ee, R.string.xyts_classroom_toast_eore);
            }
        }));
    }

}
