/*
 * Collects a phone number and looks up the matching record. On success it moves to
 * MemberDetailsSelectActivity. The click handler validates the number and stores it in the phone
 * field, and setCheckOrder then sends that stored value. The request runs on the IO scheduler and
 * its result is parsed on the main thread. The phone, the record ID and the VIP list are passed to
 * the next screen as extras, and this screen closes. A failure or a null parse result leaves the
 * user here, so the number can be corrected and sent again.
 */
package com.quasavik.easybuy.activity.member.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.MemberDetailsBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.ToastUtil;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.List;

public class MemberDetailsActivity extends BaseSwipeActivity {


    private EditText mXytsMemberPhone;
    private XytsSimpleToolBar mXytsMemberDetailsToolbar;
    private TextView mXytsMemberSubmit;
    /**
     * Shared between the click handler, which sets it, and setCheckOrder, which reads it. So
     * setCheckOrder depends on a click having stored a validated number first.
     */
    private String phone = "";

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MemberDetailsActivity.class));
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);

        initView();

        setToolBarLeftBackClickListener(mXytsMemberDetailsToolbar);

        mXytsMemberSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty number and one that fails AppUtil.isPhone each stop here with their own
                // toast, before any loading dialog is shown.
                phone = mXytsMemberPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToast(R.string.xyts_login_input_phone_tips);
                    return;
                }
                if (!AppUtil.isPhone(phone)) {
                    showToast(R.string.xyts_login_input_right_phone);
                    return;
                }
                showSimpleLoading();
                setCheckOrder();
            }
        });
    }

    private void initView() {
        mXytsMemberPhone = (EditText) findViewById(R.id.xyts_member_phone);
        mXytsMemberDetailsToolbar = (XytsSimpleToolBar) findViewById(R.id.xyts_member_details_toolbar);
        mXytsMemberSubmit = (TextView) findViewById(R.id.xyts_member_submit);

        mXytsMemberPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The input takes digits only and is capped at 11 characters.
        mXytsMemberPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
    }

    public void setCheckOrder() {
        addSubscribe(
                XytsApi().setCheckOrder(phone).map(new XytsResponseFunction())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String response) throws Exception {
                                dismissSimpleLoading();
                                // The response string is parsed as a single Data object. A JSON
                                // null yields null and skips the navigation.
                                MemberDetailsBean.Data memberDetailsResponse = (MemberDetailsBean.Data) new Gson().fromJson(response,
                                        new TypeToken<MemberDetailsBean.Data>() {
                                        }.getType());

                                if (memberDetailsResponse != null) {
                                    List<MemberDetailsBean.Data.FindVipList> vipList = memberDetailsResponse.getFindVipList();
                                    Intent intent = new Intent(getActivity(), MemberDetailsSelectActivity.class);
                                    intent.putExtra("phone", phone);
                                    intent.putExtra("detailId", memberDetailsResponse.getId());
                                    // The cast to Serializable needs the list that Gson built at
                                    // runtime to implement Serializable. Otherwise it throws here,
                                    // inside the success consumer.
                                    intent.putExtra("findVipList", (Serializable) vipList);
                                    startActivity(intent);
                                    // Finishing means that going back from the selection screen
                                    // skips this phone-entry screen.
                                    finish();
                                }
                                Log.e("=====会员领取=====", "" + response);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                dismissSimpleLoading();
                                Log.e("=====会员领取=====", "" + throwable);
                                // Only the loading dialog is closed and the error is reported, and
                                // the entered number stays in the field so the user can submit it
                                // again.
                                AppUtil.dealException(getActivity(),throwable,R.string.xyts_member_toast);

                            }
                        }));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_member_details;
    }
}
