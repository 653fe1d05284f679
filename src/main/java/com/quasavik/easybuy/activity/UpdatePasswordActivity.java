/*
 * Lets the user change their password by entering the current one and a new one. The submit click
 * reads both fields, checks that neither is empty, shows a loading indicator and calls
 * setUpdatePassword. That method sends both values through XytsApi; on success it shows a toast
 * and closes the screen, and on failure it dismisses the loading and passes the error to
 * AppUtil.dealException.
 */
package com.quasavik.easybuy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.wiget.XytsNewEditText;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class UpdatePasswordActivity extends BaseSwipeActivity {
    private XytsSimpleToolBar mXytsUpdatePassword;//标题
    private XytsNewEditText mXytsUsedPassword;
    private XytsNewEditText mXytsNewPassword;
    private Button mXytsSubmit;
    /**
     * These hold the text read on the latest submit click and stay empty until then.
     */
    private String usedPassword = "";
    private String newPassword = "";

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, UpdatePasswordActivity.class));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_update_password;
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);

        mXytsUpdatePassword = (XytsSimpleToolBar) findViewById(R.id.xyts_update_password);
        mXytsUsedPassword = (XytsNewEditText) findViewById(R.id.xyts_used_password);
        mXytsNewPassword = (XytsNewEditText) findViewById(R.id.xyts_new_password);
        mXytsSubmit = (Button) findViewById(R.id.xyts_submit);

        // Back navigation for the toolbar is handed to the base activity.
        setToolBarLeftBackClickListener(mXytsUpdatePassword);

        mXytsSubmit.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                // Text is read fresh on every click rather than tracked while typing. The old
                // password is checked first, so with both fields empty only the old-password toast
                // shows; no format or length check is made here.
                usedPassword = mXytsUsedPassword.getRealEditText().getText().toString();
                newPassword = mXytsNewPassword.getRealEditText().getText().toString();
                if (TextUtils.isEmpty(usedPassword)) {
                    showToast(R.string.xyts_used_password_toast);
                } else if (TextUtils.isEmpty(newPassword)) {
                    showToast(R.string.xyts_new_password_toast);
                } else {
                    // This loading indicator is dismissed by whichever of the two callbacks in
                    // setUpdatePassword runs.
                    showSimpleLoading();
                    setUpdatePassword(usedPassword, newPassword);
                }
            }
        });

    }

    public void setUpdatePassword(String usedPassword, String newPassword) {
        // Works from its parameters, not the fields, and runs the call on the IO scheduler with
        // both callbacks on the main thread.
        addSubscribe(XytsApi()
                .setUpdatePassword(usedPassword, newPassword)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                               @Override
                               public void accept(String s) throws Exception {
                                   dismissSimpleLoading();
                                   showToast("修改成功");
                                   // finish() only schedules the close, so the log line after it
                                   // still runs.
                                   finish();
                                   Log.e("=====订单详情=====", s + "");
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable e) throws Exception {
                                dismissSimpleLoading();
                                Log.e("=====订单详情=====", e + "");
                                // On failure the activity shows nothing beyond what dealException
                                // does and stays open for another try.
                                AppUtil.dealException(getActivity(), e, R.string.xyts_member_toast);
                            }
                        }));
    }
}
