/*
 * Takes a phone number, checks that it is present and well formed, and sends it to the API, which
 * answers with JSON holding an order number and an amount. On a non-empty answer both values go to
 * XytsMemberPayActivity and this screen closes. Meanwhile two drawables are loaded through Glide
 * at their own pixel size, and each ImageView is resized to the full display width while keeping
 * the drawable's aspect ratio. A loading indicator shows for one second when the screen opens, and
 * again from each valid submit until a request callback hides it.
 */
package com.quasavik.easybuy.activity.member.activity;

import static com.bumptech.glide.request.target.Target.SIZE_ORIGINAL;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class NeteaseActivity extends BaseSwipeActivity {
    private ImageView mXytsNeteaseImage;
    private ImageView mXytsNeteaseMember;
    private EditText mXytsNeteaseEdit;
    private TextView mXytsNeteaseSubmit;
    private ImageView mXytsNeteaseBack;
    private View mXytsNeteaseLinear;
    private XytsSimpleToolBar mXytsNeteaseToolbar;

    public static void start(Activity sourceActivity) {
        Intent intent = new Intent(sourceActivity, NeteaseActivity.class);
        sourceActivity.startActivity(intent);
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {

        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();

    }

    /**
     * Holds the phone text read on the latest submit click and is overwritten on every click.
     */
    private String mPhone;

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        initView();
        setToolBarLeftBackClickListener(mXytsNeteaseToolbar);
        // dontTransform and override(SIZE_ORIGINAL, SIZE_ORIGINAL) stop Glide from cropping or
        // downsampling to the view, so the drawable's own width and height reach onResourceReady
        // and can drive the resize below.
        Glide.with(getActivity())
                .load(R.drawable.icon_netease_back)
                .dontTransform()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .override(SIZE_ORIGINAL, SIZE_ORIGINAL)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {

                        mXytsNeteaseImage.setImageDrawable(resource);
                        //获取缩放比例
                        float ratio = (float) getActivity().getWindowManager().getDefaultDisplay().getWidth()
                                / resource.getMinimumWidth();
                        //缩放后的宽高
                        int wi = (int) (resource.getMinimumWidth() * ratio);
                        int hi = (int) (resource.getMinimumHeight() * ratio);
                        // The ratio stretches the drawable to exactly the display width and scales
                        // the height by the same factor; a display 1080 wide and a drawable 540 by
                        // 800 give ratio 2.0 and a view of 1080 by 1600. The int casts drop any
                        // fraction.
                        ViewGroup.LayoutParams linearParams = mXytsNeteaseImage.getLayoutParams(); //取控件当前的布局参数
                        linearParams.width = wi;
                        linearParams.height = hi;
                        mXytsNeteaseImage.setLayoutParams(linearParams);


                    }
                });

        // Same loading and width-fitting steps as above, applied to the second image view with its
        // own drawable.
        Glide.with(getActivity())
                .load(R.drawable.icon_netease_member_back)
                .dontTransform()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .override(SIZE_ORIGINAL, SIZE_ORIGINAL)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {

                        mXytsNeteaseMember.setImageDrawable(resource);
                        //获取缩放比例
                        float ratio = (float) getActivity().getWindowManager().getDefaultDisplay().getWidth()
                                / resource.getMinimumWidth();
                        //缩放后的宽高
                        int wii = (int) (resource.getMinimumWidth() * ratio);
                        int hii = (int) (resource.getMinimumHeight() * ratio);
                        ViewGroup.LayoutParams linearParamsi = mXytsNeteaseMember.getLayoutParams(); //取控件当前的布局参数
                        linearParamsi.width = wii;
                        linearParamsi.height = hii;
                        mXytsNeteaseMember.setLayoutParams(linearParamsi);


                    }
                });

        // Checks run in order: an empty field shows the input-phone tip, a value AppUtil.isPhone
        // rejects shows the correct-phone tip, and only a value passing both shows loading and
        // starts the request, whose callbacks dismiss it.
        mXytsNeteaseSubmit.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                mPhone = mXytsNeteaseEdit.getText().toString();
                if (TextUtils.isEmpty(mPhone)) {
                    showToast(R.string.xyts_login_input_phone_tips);
                } else if (!AppUtil.isPhone(mPhone)) {
                    showToast(R.string.xyts_login_input_right_phone);
                } else {
                    showSimpleLoading();
                    getWYYX(mPhone);

                }


            }
        });
        mXytsNeteaseBack.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                finish();
            }
        });
        // A one-second countdown with a single interval; onTick does nothing and onFinish hides
        // the loading indicator, so it shows for about one second after the screen opens.
        showSimpleLoading();
        new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                dismissSimpleLoading();
            }
        }.start();


    }

    /**
     * Must run before any listener or Glide callback touches these fields, which is why
     * initEndOfOnCreate calls it first after the superclass.
     */
    private void initView() {
        mXytsNeteaseImage = findViewById(R.id.xyts_netease_image);
        mXytsNeteaseMember = findViewById(R.id.xyts_netease_member);
        mXytsNeteaseEdit = findViewById(R.id.xyts_netease_edit);
        mXytsNeteaseSubmit = findViewById(R.id.xyts_netease_submit);
        mXytsNeteaseBack = findViewById(R.id.xyts_netease_back);
        mXytsNeteaseLinear = findViewById(R.id.xyts_netease_linear);
        mXytsNeteaseToolbar = findViewById(R.id.xyts_netease_toolbar);

    }

    /**
     * Sends the phone number on an io thread and delivers the JSON string mapped by
     * XytsResponseFunction on the main thread, so both callbacks may touch views; addSubscribe
     * registers the subscription with the base activity.
     */
    public void getWYYX(String phone) {

        addSubscribe(
                XytsApi().getWYYX(phone)
                        .map(new XytsResponseFunction())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String json) throws Exception {
                                dismissSimpleLoading();
                                // An empty string keeps the user on this screen with no message;
                                // the response is still logged below.
                                if (!TextUtils.isEmpty(json)) {
                                    JSONObject object = new JSONObject(json);
                                    String orderNo = object.optString("orderNo");
                                    // optString and optDouble do not throw on a missing key; they
                                    // give an empty string and NaN, and NaN then reaches the
                                    // payment screen as the text "NaN".
                                    double payAmount = object.optDouble("payAmount");
                                    Intent intent = new Intent(getActivity(), XytsMemberPayActivity.class);
                                    intent.putExtra("orderno", orderNo);
                                    // The amount is sent as text because XytsMemberPayActivity
                                    // reads it with getStringExtra and shows it unchanged.
                                    intent.putExtra("payAmount", String.valueOf(payAmount));
                                    startActivity(intent);
                                    // Finishing here means leaving the payment screen does not
                                    // return to this phone form.
                                    finish();

                                }
                                Log.e("网易严选", "" + json);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Log.e("网易严选", "" + throwable);
                                dismissSimpleLoading();
                                AppUtil.dealException(getActivity(), throwable, R.string.xyts_value_added_services_eroor);
                            }
                        })
        );

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_netease;
    }
}
