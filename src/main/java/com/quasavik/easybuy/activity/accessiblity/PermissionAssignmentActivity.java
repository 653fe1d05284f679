/*
 * Shows a screen for assigning a grade and points deadline to a user found by phone number, and
 * shows the remaining balance and the rule text. performanceRule loads the balance, rule lines and
 * grade list on start, after each successful assignment and on retry. The phone watcher, the user
 * lookup, the grade popup and the date popup fill the shared fields realName, userNo, mGradeName,
 * mGradeIntegral and mDate. Typing a non-empty number shorter than 11 characters clears them, and
 * so does a successful assignment. Submit checks them in a fixed order, shows a confirmation
 * popup, and only that popup's confirm calls assignment.
 */
package com.quasavik.easybuy.activity.accessiblity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseAppActivity;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.bean.PermissionAssignmentBean;
import com.quasavik.easybuy.bean.PermissionAssignmentNewBean;
import com.quasavik.easybuy.bean.PermissionAssignmentUserBean;
import com.quasavik.easybuy.net.exception.XytsResponseException;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.wiget.popup_winod.PermissionAssignmentCenter;
import com.quasavik.easybuy.wiget.popup_winod.PermissionAssignmentGradeDatePopupwinod;
import com.quasavik.easybuy.wiget.popup_winod.PermissionAssignmentGradePopupwinod;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import com.lxj.xpopup.XPopup;

public class PermissionAssignmentActivity extends BaseAppActivity {
    private TextView mJkPermissionAssifnmentIntegral;//积分
    private EditText mPermissionAssifnmentUserPhone;//推手手机号
    private TextView mPermissionAssifnmentUserName;//姓名
    private TextView mPermissionAssifnmentUserCode;//推手ID
    private Button mXytsPointsDetailsToBut;//积分明细
    private TextView mJkPermissionAssifnmentIntegralRule;//业绩规则
    private Button mJkPermissionAssifnmentBut;//立即赋权
    private ImageView mJkPermissionAssignmentBack;//返回
    /**
     * Created lazily on the first grade-row click and then reused, so its listener and the list it
     * was built with stay the same for the life of the screen.
     */
    private PermissionAssignmentGradePopupwinod permissionAssignmentGradePopupwinod;
    private TextView mPermissionAssifnmentUserGrade;//等级选择
    private RelativeLayout mPermissionAssifnmentUserDateRelativeLayout;//下一等级选择
    private TextView mPermissionAssifnmentUserDate;//日期选择
    private RelativeLayout mPermissionAssifnmentUserGradeRelativeLayout;//等级选择

    /**
     * Filled only by a lookup whose phone number still matches the input field; an empty value
     * means no user has been found for the current number.
     */
    private String realName;
    private String userNo;
    /**
     * Set together from the grade popup callback; the characters after the first one of mGradeName
     * are parsed as the numeric level.
     */
    private String mGradeName;
    private String mGradeIntegral;
    /**
     * Holds one entry per key of ruleIntegralMap; it is cleared and refilled in place, so the
     * field keeps the same list object across reloads.
     */
    private List<PermissionAssignmentNewBean> mList = new ArrayList<>();
    /**
     * Assigned from each performanceRule response; the on-screen total is set from the bean
     * directly.
     */
    private int balance; //赠送积分
    /**
     * Deadline sent with the assignment; it comes from the date popup for levels up to 4 or from
     * getDate for higher levels, and an empty value blocks submit.
     */
    private String mDate = "";

    public static void start(Activity context) {
        Intent intent = new Intent(context, PermissionAssignmentActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        //设置顶部透明和底部状态栏
        setStatusBarTranslucent();
        //设置浅色样式状态栏
        setStatusBarLightMode();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_permission_assignment;
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        //赠送总积分
        mJkPermissionAssifnmentIntegral = findViewById(R.id.jk_permission_assifnment_integral);
        //推手手机号
        mPermissionAssifnmentUserPhone = findViewById(R.id.permission_assifnment_user_phone);
        //推手姓名
        mPermissionAssifnmentUserName = findViewById(R.id.permission_assifnment_user_name);
        //推手ID
        mPermissionAssifnmentUserCode = findViewById(R.id.permission_assifnment_user_code);
        //积分明细
        mXytsPointsDetailsToBut = findViewById(R.id.xyts_points_details_to_but);
        //业绩规则
        mJkPermissionAssifnmentIntegralRule = findViewById(R.id.jk_permission_assifnment_integral_rule);
        //立即赋权
        mJkPermissionAssifnmentBut = findViewById(R.id.jk_permission_assifnment_but);
        //返回
        mJkPermissionAssignmentBack = findViewById(R.id.jk_permission_assignment_back);
        //等级选择
        mPermissionAssifnmentUserGrade = findViewById(R.id.permission_assifnment_user_grade);
        //下一等级日期选择
        mPermissionAssifnmentUserDateRelativeLayout = findViewById(R.id.permission_assifnment_user_date_relative_layout);
        //日期明细
        mPermissionAssifnmentUserDate = findViewById(R.id.permission_assifnment_user_date);
        //等级选择
        mPermissionAssifnmentUserGradeRelativeLayout = findViewById(R.id.permission_assifnment_user_grade_relative_layout);

        //点击空白回收键盘
        setHideKeyboardView(mPermissionAssifnmentUserPhone);

        // The first rule request runs behind a loading indicator; both the success and the failure
        // consumer of performanceRule dismiss it.
        showSimpleLoading();
        performanceRule();

        mPermissionAssifnmentUserPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A field emptied entirely leaves the state as it is; submit still rejects it
                // through its empty-phone check.
                if (!TextUtils.isEmpty(s.toString())) {
                    // Below 11 characters every lookup and selection value is cleared and the date
                    // row hidden, so a partial number cannot keep an earlier user's grade or date.
                    // At 11 or more characters each further edit starts a new lookup.
                    if (s.toString().length() < 11) {
                        realName = "";
                        userNo = "";
                        mDate = "";
                        mGradeName = "";
                        mGradeIntegral = "";

                        mPermissionAssifnmentUserName.setText("");
                        mPermissionAssifnmentUserCode.setText("");
                        mPermissionAssifnmentUserDate.setText("");
                        mPermissionAssifnmentUserGrade.setText("");
                        mPermissionAssifnmentUserDateRelativeLayout.setVisibility(View.GONE);
                    } else {
                        hideKeyboard();
                        showSimpleLoading();
                        // The current text is passed along and compared again when the response
                        // arrives, which drops answers for numbers that have since changed.
                        getFindUserByPhoneNo(mPermissionAssifnmentUserPhone.getText().toString());
                    }
                }
            }
        });

        // Checks run in order: non-empty phone, at least 11 characters, found user, chosen grade,
        // set date; the first failing check shows a toast and stops.
        mJkPermissionAssifnmentBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(mPermissionAssifnmentUserPhone.getText().toString())) {
                    showToast("请输入正确推手手机号");
                    return;
                }

                if (mPermissionAssifnmentUserPhone.getText().toString().length() < 11) {
                    showToast("请输入正确推手手机号");
                    return;
                }

                // Passes when either userNo or realName is non-empty.
                if (TextUtils.isEmpty(userNo) && TextUtils.isEmpty(realName)) {
                    showToast("请查询正确的用户");
                    return;
                }

                if (TextUtils.isEmpty(mGradeName)) {
                    showToast("请先选择等级");
                    return;
                }

                if (TextUtils.isEmpty(mDate)) {
                    showToast("请先选择时间");
                    return;
                }
                // The popup is built with the values as they are now; its confirm callback reads
                // the fields again at the moment of the click.
                PermissionAssignmentCenter permissionAssignmentCenter = new PermissionAssignmentCenter(getActivity(), mPermissionAssifnmentUserPhone.getText().toString(), realName, userNo, mGradeName, mGradeIntegral, mDate);
                permissionAssignmentCenter.setOnItemClickListener(new PermissionAssignmentCenter.ItemClickListener() {
                    @Override
                    public void submitClickListener() {
                        permissionAssignmentCenter.dismiss();
                        showSimpleLoading();
                        assignment(mPermissionAssifnmentUserPhone.getText().toString(), realName, userNo, mGradeName, mGradeIntegral, mDate);
                    }
                });
                // The confirmation can only be closed through its own controls, not by an outside
                // touch, the back key or a drag.
                new XPopup.Builder(getActivity())
                        .dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false)
                        .enableDrag(false)
                        .asCustom(permissionAssignmentCenter)
                        .show();
            }
        });
        mJkPermissionAssignmentBack.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                finish();
            }
        });

        // The date row is only visible for levels 4 and below; a new date popup is built on each
        // click and the picked string becomes mDate.
        mPermissionAssifnmentUserDateRelativeLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                if (TextUtils.isEmpty(mGradeName)) {
                    showToast("请先选择等级");
                    return;
                }
                PermissionAssignmentGradeDatePopupwinod permissionAssignmentGradeDatePopupwinod = new PermissionAssignmentGradeDatePopupwinod(getActivity());
                permissionAssignmentGradeDatePopupwinod.setOnItemClick(new PermissionAssignmentGradeDatePopupwinod.OnItemClick() {
                    @Override
                    public void onItemClick(String string) {
                        mDate = string;
                        mPermissionAssifnmentUserDate.setText(string);
                    }
                });
                new XPopup.Builder(getActivity())
                        .dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false)
                        .enableDrag(false)
                        .asCustom(permissionAssignmentGradeDatePopupwinod)
                        .show();
            }
        });


        mPermissionAssifnmentUserGradeRelativeLayout.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // A grade can only be picked after a lookup has produced a userNo for the current
                // number.
                if (TextUtils.isEmpty(mPermissionAssifnmentUserPhone.getText().toString()) || TextUtils.isEmpty(userNo)) {
                    showToast("请先查询推手");
                    return;
                }
                // Only the first click builds the popup and attaches the listener; later clicks
                // show the same instance again.
                if (permissionAssignmentGradePopupwinod == null) {
                    permissionAssignmentGradePopupwinod = new PermissionAssignmentGradePopupwinod(getActivity(), mList);
                    permissionAssignmentGradePopupwinod.setOnItemClickListener(new PermissionAssignmentGradePopupwinod.ItemClickListener() {
                        @Override
                        public void submitClickListener(String gradeName, String gradeIntegral) {
                            permissionAssignmentGradePopupwinod.dismiss();

                            // The popup is already dismissed, so with neither value set only the
                            // toast appears and the state is unchanged.
                            if (TextUtils.isEmpty(gradeName) && TextUtils.isEmpty(gradeIntegral)) {
                                showToast("请选择修改的等级");
                                return;
                            }
                            // The level is every character after the first; for a grade name like
                            // X5 this gives "5", so parseInt yields 5 and the fixed-deadline
                            // branch runs.
                            String gradeLevel = gradeName.substring(1);

                            // Above level 4 the date row is hidden and mDate gets the computed
                            // deadline, so submit passes its date check without the date popup.
                            if (Integer.parseInt(gradeLevel) > 4) {//等级大于4时期限固定为六个月后的月末
                                mGradeName = gradeName;
                                mGradeIntegral = gradeIntegral;
                                mPermissionAssifnmentUserGrade.setText(mGradeName);
                                mPermissionAssifnmentUserDateRelativeLayout.setVisibility(View.GONE);
                                mDate = getDate();
                            } else if (Integer.parseInt(gradeLevel) < 5) {
                                //等级4及以下需手动选择日期
                                mGradeName = gradeName;
                                mGradeIntegral = gradeIntegral;
                                mPermissionAssifnmentUserGrade.setText(mGradeName);
                                // The date is reset on every low-level pick, so a deadline from an
                                // earlier choice never carries over and must be picked again.
                                mDate = "";
                                mPermissionAssifnmentUserDate.setText("");
                                mPermissionAssifnmentUserDateRelativeLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
                new XPopup.Builder(getActivity())
                        .dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false)
                        .enableDrag(false)
                        .asCustom(permissionAssignmentGradePopupwinod)
                        .show();
            }
        });

        mXytsPointsDetailsToBut.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                PointsDetailsActivity.start(getActivity());
            }
        });
    }

    /*
     *业绩规则
     * */
    public void performanceRule() {
        // The request runs on the io scheduler and the consumers run on the main thread, so they
        // can update views directly.
        addSubscribe(XytsApi().performanceRule()
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        //转换为相应的Bean对象
                        PermissionAssignmentBean bean = new Gson().fromJson(result, new TypeToken<PermissionAssignmentBean>() {
                        }.getType());
                        // Loading is dismissed as soon as the response is parsed, before any of
                        // the views are filled.
                        dismissSimpleLoading();
                        if (bean != null) {
                            //剩余总积分
                            balance = bean.getBalance();
                            mJkPermissionAssifnmentIntegral.setText(bean.getBalance() + "");

                            StringBuffer stringBuffer = new StringBuffer();
                            //清空stringBuffer内容
                            stringBuffer.delete(0, stringBuffer.length());
                            //将stringBuffer长度设置为0
                            stringBuffer.setLength(0);
                            List<String> permissionAssignmentBeanRuleList = bean.getRuleList();
                            // Rule text is only replaced when the list has entries; otherwise the
                            // previous text stays on screen.
                            if (permissionAssignmentBeanRuleList != null && permissionAssignmentBeanRuleList.size() > 0) {
                                for (int i = 0; i < permissionAssignmentBeanRuleList.size(); i++) {
                                    String msg = permissionAssignmentBeanRuleList.get(i);
                                    // Each rule ends with a CRLF, so the rules "A" and "B" become
                                    // "A\r\nB\r\n", one per line.
                                    stringBuffer.append(msg + "\r\n");
                                }
                                mJkPermissionAssifnmentIntegralRule.setText(stringBuffer.toString());
                            }

                            // Cleared first so that reloads after an assignment or a retry do not
                            // append duplicate grades.
                            mList.clear();
                            // The same response is parsed again as raw JSON to read
                            // ruleIntegralMap as key/value pairs; if the key is missing
                            // getJSONObject throws, and RxJava passes that to the error consumer
                            // below.
                            JSONObject jsonObjects = new JSONObject(result);
                            JSONObject jsonObject = jsonObjects.getJSONObject("ruleIntegralMap");

                            Iterator<String> iterator = jsonObject.keys();
                            String key = null;
                            String value = null;
                            // Each key becomes a grade name and its string value the grade's
                            // integral, in the order that JSONObject.keys() yields them.
                            while (iterator.hasNext()) {
                                key = iterator.next();
                                value = jsonObject.optString(key);

                                mList.add(new PermissionAssignmentNewBean(key, value));
                            }

                            // Serialized only for the log line that follows.
                            String json = new Gson().toJson(mList);
                            Log.e("json", json.toString());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // On failure the content is hidden and the network error view shown;
                        // onRetryClick reverses both and requests the rules again.
                        dismissSimpleLoading();
                        showNetworkError();
                        hideContentView();
                        AppUtil.dealException(getActivity(), e, R.string.xyts_data_get_failure);
                    }
                }));
    }

    /*
     *查询用户
     * */
    public void getFindUserByPhoneNo(final String phoneNo) {
        // Results arrive on the main thread, so the consumers can compare against the live text of
        // the phone field.
        addSubscribe(XytsApi().getFindUserByPhoneNo(phoneNo)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        //转换为相应的Bean对象
                        PermissionAssignmentUserBean bean = new Gson().fromJson(result, new TypeToken<PermissionAssignmentUserBean>() {
                        }.getType());
                        dismissSimpleLoading();
                        // The loading indicator is dismissed in every case, but the name and ID
                        // are applied only if the field still holds the number that was queried.
                        if (bean != null && phoneNo.equals(mPermissionAssifnmentUserPhone.getText().toString())) {
                            //赋值
                            realName = bean.getRealname();
                            userNo = bean.getUserNo();
                            mPermissionAssifnmentUserName.setText(realName);
                            mPermissionAssifnmentUserCode.setText(userNo);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        dismissSimpleLoading();

                        // Only an XytsResponseException with code "0001" clears the name and ID;
                        // other errors leave the earlier values, and every error is still passed
                        // to dealException.
                        if (e instanceof XytsResponseException) {
                            XytsResponseException e1 = (XytsResponseException) e;
                            String code = e1.getCode();
                            if (code.equals("0001")) {
                                realName = "";
                                userNo = "";
                                mPermissionAssifnmentUserName.setText("");
                                mPermissionAssifnmentUserCode.setText("");
                            }
                        }
                        AppUtil.dealException(getActivity(), e, R.string.xyts_data_get_failure);
                    }
                }));
    }

    /*
     *赋积分
     * */
    public void assignment(String phoneNo, String realname, String userNo, String levelName, String levelIntegral, String consumeIntegralDeadline) {
        // The values passed are those read when the confirmation was clicked; the success handler
        // clears the screen's shared state, not these parameters.
        addSubscribe(XytsApi().assignment(phoneNo, realname, userNo, levelName, levelIntegral, consumeIntegralDeadline)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        // On success every selection value and field is cleared so the next
                        // assignment starts from scratch.
                        showToast("设置成功");
                        dismissSimpleLoading();
                        realName = "";
                        // The qualified name is needed because the method parameter userNo hides
                        // the field here.
                        PermissionAssignmentActivity.this.userNo = "";
                        mDate = "";
                        mGradeName = "";
                        mGradeIntegral = "";

                        // Setting empty text fires the phone watcher, whose empty-text case does
                        // nothing, so no lookup starts.
                        mPermissionAssifnmentUserPhone.setText("");
                        mPermissionAssifnmentUserName.setText("");
                        mPermissionAssifnmentUserCode.setText("");
                        mPermissionAssifnmentUserDate.setText("");
                        mPermissionAssifnmentUserGrade.setText("");
                        mPermissionAssifnmentUserDateRelativeLayout.setVisibility(View.GONE);
                        // Reloads the balance and rule text after the assignment; the loading
                        // indicator is dismissed again by the performanceRule consumers.
                        showSimpleLoading();
                        performanceRule();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        dismissSimpleLoading();
                        AppUtil.dealException(getActivity(), e, R.string.xyts_data_get_failure);
                    }
                }));
    }

    @Override
    public void onRetryClick() {
        super.onRetryClick();
        // Reverses the error state set by a failed performanceRule before requesting the rules
        // again.
        dismissNetworkError();
        showContentView();
        showSimpleLoading();
        performanceRule();
    }

    /**
     * 获取六个月后所在月最后一天的时间
     */
    public static String getDate() {
        /** 当前年月日 */
        Date date = new Date();

        // Uses the device's default time zone through Calendar.getInstance().
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        /** 加六个月并取该月最后一天 */
        cal.add(Calendar.MONTH, 6);
        // The maximum is read after the six months are added, so it is the length of the target
        // month. A call on the 31st of month 8 first clamps to the end of month 2 of the next
        // year, then gets day 28 or 29.
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        // Moves the time to the end of the day; the 59 milliseconds do not appear, because the
        // format stops at seconds.
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 59);

        Date time = cal.getTime();
        // The result has a form such as yyyy-02-28 23:59:59 and goes into mDate as the deadline
        // string.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        return dateFormat.format(time);
    }
}
