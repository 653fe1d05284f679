/*
 * Collects identity-card photos, name, ID number, bank card number and an SMS code, and submits
 * them through IdentityCardPresenter to complete the user's profile. Tapping a card image asks for
 * camera permission, records the side in cardType and opens the camera. onActivityResult passes
 * the photo to upImageFile, which compresses and uploads it off the main thread and stores the
 * returned URL in imageFace or imageBack. A successful back upload sends the front URL for
 * recognition, which prefills the name and ID number. The back photo is refused until a front URL
 * exists, and submit runs only after checkInput passes.
 */
package com.quasavik.easybuy.activity.login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.BaseAlbumActivity;
import com.quasavik.easybuy.activity.MainTabActivity;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.mvp.contract.IdentityCardContract;
import com.quasavik.easybuy.mvp.presenter.IdentityCardPresenter;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.ImageEngine;
import com.quasavik.easybuy.utils.ImageUtil;
import com.quasavik.easybuy.utils.UserManager;
import com.quasavik.easybuy.wiget.XytsNewEditText;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.utils.MediaStoreCompat;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Screen for the identity step. It relies on inherited helpers such as showSimpleLoading,
 * showToast, XytsApi and addSubscribe, and receives presenter results through the
 * IdentityCardContract.View callbacks.
 */
public class IdentityCardActivity extends BaseAlbumActivity implements IdentityCardContract.View {

    /**
     * Tag used by the static log helper and by the failure callbacks when they log a throwable.
     */
    private static final String TAG = "CompleteInfoActivity";

    /**
     * 开户标识
     */
    private String openId = "";
    /**
     * 协议地址
     */
    private String urlAgreement = "";
    /**
     * 用户编号
     */
    private String userNo = "";
    /**
     * 来源类型
     */
    private int type = TYPE_ONE;

    /**
     * Extra keys read back in initEndOfOnCreate. start(Activity, int) uses the literal key "type"
     * instead, which feeds typeNew rather than type.
     */
    private static final String EXTRA_OPEN_ID = "extra_open_id";
    private static final String EXTRA_URL_AGREEMENT = "extra_url_agreement";
    private static final String EXTRA_USER_NO = "extra_user_no";
    private static final String EXTRA_FROM_TYPE = "extra_from_type";

    private XytsSimpleToolBar xytsToolBar;
    private XytsNewEditText xytsPhone;
    private XytsNewEditText xytsVerificationCode;
    private TextView rightTextView;
    private TextView xytsSubmit;
    /**
     * Filled by checkInput and the SMS listener from the form fields. SubmitClickListener reads
     * them only after validation has passed.
     */
    private String inputPhone;
    private String inputCode;

    private XytsNewEditText xytsName;
    private XytsNewEditText xytsId;
    private XytsNewEditText xytsYhCard;

    private ImageView xytsCardPositive;
    private ImageView xytsCardBack;
    /**
     * 切换页面类型 1 为返回时进入home页 其他默认
     */
    private int typeNew;
    /**
     * Created in initEndOfOnCreate after initView. Both click listeners check it for null before
     * use.
     */
    private IdentityCardPresenter identityCardPresenter;

    /**
     * Holds the running SMS resend countdown. startCountDown replaces it and stopCountDown clears
     * it.
     */
    private CountDownTimer timer;
    /**
     * Values for the type field (16, 17 and 18). type falls back to TYPE_ONE when the launching
     * intent carries none.
     */
    public static final int TYPE_ONE = 0x10;
    public static final int TYPE_TWO = 0x11;
    public static final int TYPE_THREE = 0x12;

    public static final int SCAN_IDCARD_REQUEST = 1;
    private int clickAlbumFromPosition;

    /**
     * Created lazily by openCamera and reused on later calls.
     */
    private MediaStoreCompat compat;
    private String inputName;
    private String inputIdCard;
    private String inpuYhCard;
    /**
     * -1没选择 1上传头像照 2上传国徽照
     */
    private int cardType = -1;

    /**
     * Holds the latest camera-permission subscription. Each tap on a card image overwrites it.
     */
    private Disposable subscribePermission;
    /**
     * Request code passed to the capture intent in openCamera. The card photo flow uses 101
     * instead, through EasyPhotos.
     */
    private static final int REQUEST_CODE_CAMERA = 0x21;
    /**
     * 正反面照的url
     */
    private String imageFace = "";
    private String imageBack = "";
    /**
     * Weak, so a closed dialog can be garbage collected. showCameraPermissionNoteDialog dismisses
     * and clears the previous dialog before building a new one.
     */
    private WeakReference<QMUIDialog> wrPermissionDialog;
    private String urlRule;

    /**
     * Full launch with account data. The extras land in openId, userNo, urlAgreement and type.
     */
    public static void start(Activity activity, String openId, String userNo, String urlAgreement, int fromType) {
        Intent intent = new Intent(activity, IdentityCardActivity.class);
        intent.putExtra(EXTRA_OPEN_ID, openId);
        intent.putExtra(EXTRA_USER_NO, userNo);
        intent.putExtra(EXTRA_URL_AGREEMENT, urlAgreement);
        intent.putExtra(EXTRA_FROM_TYPE, fromType);
        activity.startActivity(intent);
    }

    /**
     * Launch that only sets typeNew. Passing 1 makes back navigation open MainTabActivity instead
     * of finishing.
     */
    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, IdentityCardActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * Launch without extras. typeNew becomes -1, so back simply finishes, and type stays TYPE_ONE.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, IdentityCardActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_identity_card;
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        analyse("xyts_identity_card");
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null for a missing key. After the two shorter start
            // overloads, these fields therefore hold null rather than the empty string they start
            // with.
            openId = intent.getStringExtra(EXTRA_OPEN_ID);
            urlAgreement = intent.getStringExtra(EXTRA_URL_AGREEMENT);
            userNo = intent.getStringExtra(EXTRA_USER_NO);
            // Defaults to TYPE_ONE, the field's initial value.
            type = intent.getIntExtra(EXTRA_FROM_TYPE, TYPE_ONE);
            // Falls back to -1 when absent, which selects the plain finish branch on back.
            typeNew = intent.getIntExtra("type", -1);
        }
        // initView must run before the toolbar listener is set, because xytsToolBar is only
        // assigned there.
        initView();
        setToolBarLeftBackClickListener(xytsToolBar);
        identityCardPresenter = new IdentityCardPresenter(this);
        // The toolbar arrow follows the same rule as the hardware back key in onKeyDown: typeNew 1
        // opens the main tab screen, and any other value finishes.
        xytsToolBar.setLeftBackClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                if (typeNew == 1) {
                    MainTabActivity.start(getActivity());
                } else {
                    finish();
                }
            }
        });

    }


    private void initView() {
        xytsToolBar = findViewById(R.id.xyts_tool_bar);
        xytsCardPositive = findViewById(R.id.xyts_card_positive);
        xytsCardBack = findViewById(R.id.xyts_card_back);
        xytsName = findViewById(R.id.xyts_name);
        xytsId = findViewById(R.id.xyts_id);
        xytsYhCard = findViewById(R.id.xyts_yh_card);
        xytsPhone = findViewById(R.id.xyts_phone);
        xytsVerificationCode = findViewById(R.id.xyts_verification_code);
        xytsSubmit = findViewById(R.id.xyts_submit);

        // Length caps: name 30, ID 18, bank card 19, phone 11 and SMS code 6 characters.
        xytsName.getRealEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        xytsId.getRealEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        xytsYhCard.getRealEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});
        xytsPhone.getRealEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        xytsVerificationCode.getRealEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

        // The ID field gets the custom listener so the check character X can be typed. The other
        // numeric fields just get a number input type.
        xytsId.getRealEditText().setKeyListener(new IdCardNumberKeyListener());
        xytsYhCard.getRealEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        xytsPhone.getRealEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        xytsVerificationCode.getRealEditText().setInputType(InputType.TYPE_CLASS_NUMBER);

        // The verification field's right-side text serves both as the send-code button and as the
        // countdown display.
        rightTextView = xytsVerificationCode.getRightTextView();
        rightTextView.setOnClickListener(new SmsCodeClickListener());
        xytsSubmit.setOnClickListener(new SubmitClickListener());
        xytsCardPositive.setOnClickListener(new BaseClickListener());
        xytsCardBack.setOnClickListener(new BaseClickListener());
        String userPhoneNo = UserManager.getUserPhoneNo();
        // Masks the middle four digits of the stored number, so 12345678901 becomes 123****8901.
        // This relies on the stored number having at least 7 characters; otherwise substring
        // throws.
        String phone = userPhoneNo.substring(0, 3) + "****" + userPhoneNo.substring(7, userPhoneNo.length());
        xytsPhone.getRealEditText().setText(phone);
        // Not focusable, so the masked text cannot be edited. The SMS and submit requests use
        // UserManager's unmasked number, not this text.
        xytsPhone.getRealEditText().setFocusable(false);
    }

    @Override
    public void responseCompleteUserInfoSuccess(String responseData) {
        // Sets the perfect-info flag to "Y" before closing, so the profile is recorded as
        // complete.
        dismissSimpleLoading();
        UserManager.setIsPerfectInfo("Y");
        finish();
    }

    @Override
    public void responseCompleteUserInfoFailure(Throwable throwable) {
        log(TAG, "responseCompleteUserInfoFailure()", throwable);
        dismissSimpleLoading();
        // Hands the error to AppUtil.dealException together with a string resource naming the
        // failed action.
        AppUtil.dealException(this, throwable, R.string.complete_user_info_failure);
    }

    @Override
    public void responseGetSmsCodeSuccess() {
        dismissSimpleLoading();
        // The countdown starts only after the presenter reports that the code request succeeded.
        startCountDown();
    }

    @Override
    public void responseGetSmsCodeFailure(Throwable throwable) {
        log(TAG, "responseGetSmsCodeFailure()", throwable);
        dismissSimpleLoading();
        AppUtil.dealException(this, throwable, R.string.xyts_get_login_sms_code_failure);
    }


    public void startCountDown() {

        // Cancels any running timer, so a repeated request restarts from the full 60 seconds
        // instead of two timers writing to the same label.
        stopCountDown();
        // Runs 60,000 ms in total, ticking every 1,000 ms.
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                try {
                    // Keeps the button disabled while counting. Integer division truncates, so
                    // 42,300 ms remaining shows "42s".
                    rightTextView.setEnabled(false);
                    rightTextView.setText(String.valueOf(millisUntilFinished / 1000) + "s");
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinish() {

                try {
                    // Re-enables the button and shows the retry text so another code can be
                    // requested.
                    rightTextView.setEnabled(true);
                    rightTextView.setText(R.string.xyts_sms_code_try_again);
                } catch (Exception e) {
                }
            }
        };
        timer.start();
    }

    private void stopCountDown() {

        if (timer != null) {

            timer.cancel();
        }

        // Nulling after cancel lets the null check above mean that no timer is active.
        timer = null;
    }

    @Override
    protected void onDestroy() {
        // Stops the timer before teardown so no tick touches the views of a destroyed screen.
        stopCountDown();
        super.onDestroy();
    }

    /**
     * Checks run in a fixed order and stop at the first failure with one toast, so the user sees
     * only the earliest missing item. Each passed field's text is kept in the input fields for the
     * submit request.
     */
    private boolean checkInput() {
        // Photo URLs are set only by successful uploads in upImageFile.
        if (TextUtils.isEmpty(imageFace)) {
            showToast("请先上传身份证正面图片！");
            return false;
        }
        if (TextUtils.isEmpty(imageBack)) {
            showToast("请先上传身份证背面图片！");
            return false;
        }
        inputName = xytsName.getInputText();
        if (TextUtils.isEmpty(inputName)) {
            showToast(R.string.xyts_complete_info_input_name_tips);
            return false;
        }
        inputIdCard = xytsId.getInputText();
        if (TextUtils.isEmpty(inputIdCard)) {
            showToast(R.string.xyts_complete_info_input_id_card_tips);
            return false;
        }
        inpuYhCard = xytsYhCard.getInputText();
        if (TextUtils.isEmpty(inpuYhCard)) {
            showToast("请输入正确的银行卡号码！");
            return false;
        }
        // The phone field holds the masked text, so only emptiness is checked here. The format
        // check uses the stored number below.
        inputPhone = xytsPhone.getInputText();
        if (TextUtils.isEmpty(inputPhone)) {
            showToast(R.string.xyts_login_input_phone_tips);
            return false;
        }
        if (!AppUtil.isPhone(UserManager.getUserPhoneNo())) {

            showToast(R.string.xyts_login_input_right_phone);
            return false;
        }
        inputCode = xytsVerificationCode.getInputText();
        if (TextUtils.isEmpty(inputCode)) {
            showToast(R.string.xyts_login_input_code_tips);
            return false;
        }
        return true;
    }

    /**
     * Static wrapper that tags messages with TAG. The compression code in upImageFile uses it.
     */
    private static void log(String log) {

        log(TAG, log);
    }

    private final class SubmitClickListener extends BaseOnClickListener {

        @Override
        public void click(View v) {
            // A null presenter means initEndOfOnCreate has not finished, so the tap is ignored.
            if (identityCardPresenter == null) {
                return;
            }
            if (checkInput()) {
                // Loading stays visible until responseCompleteUserInfoSuccess or
                // responseCompleteUserInfoFailure dismisses it. The request sends both uploaded
                // photo URLs and the unmasked stored phone number.
                showSimpleLoading();
                identityCardPresenter.requestCompleteUserInfoForNewLogin(imageFace, imageBack, inputName, inputIdCard, inpuYhCard, UserManager.getUserPhoneNo(), inputCode);
            }
        }
    }

    /**
     * Applies the same phone checks as checkInput, then asks for a code for the stored number. The
     * countdown starts from responseGetSmsCodeSuccess.
     */
    private class SmsCodeClickListener extends BaseOnClickListener {

        @Override
        public void click(View v) {
            inputPhone = xytsPhone.getInputText();
            if (TextUtils.isEmpty(inputPhone)) {
                showToast(R.string.xyts_login_input_phone_tips);
                return;
            }
            if (!AppUtil.isPhone(UserManager.getUserPhoneNo())) {
                showToast(R.string.xyts_login_input_right_phone);
                return;
            }
            if (identityCardPresenter != null) {
                showSimpleLoading();
                identityCardPresenter.requestGetSmsCode(UserManager.getUserPhoneNo());
            }
        }
    }

    /**
     * 自定义键盘类型, 只用于输入Id(只能为0-9和X)
     */
    private final class IdCardNumberKeyListener extends NumberKeyListener {

        /**
         * Only digits and upper-case X pass the filter, so a lower-case x is rejected.
         */
        @Override
        protected char[] getAcceptedChars() {

            return "0123456789X".toCharArray();
        }

        /**
         * Reports a number input type so the soft keyboard opens in numeric mode.
         */
        @Override
        public int getInputType() {

            return InputType.TYPE_CLASS_NUMBER;
        }
    }

    /**
     * Handles taps on both card images, distinguished by view id.
     */
    private class BaseClickListener extends BaseOnClickListener {

        @Override
        public void click(View v) {

            switch (v.getId()) {

                // The back side requires a front URL first, because a successful back upload
                // triggers recognition with imageFace.
                case R.id.xyts_card_back:
                    if (TextUtils.isEmpty(imageFace)) {
                        showToast("请先上传身份证正面图片！");
                        return;
                    }
                    // The permission result arrives asynchronously. cardType is set only on grant,
                    // just before the camera opens, so a denial leaves the previously chosen side
                    // unchanged.
                    RxPermissions permissions2 = new RxPermissions((FragmentActivity) getActivity());
                    subscribePermission = permissions2.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) {
                            if (aBoolean) {
                                cardType = 2;
                                // The camera result returns with request code 101 to
                                // onActivityResult. The authority must match the app's declared
                                // file provider.
                                EasyPhotos.createCamera(getActivity(),false)
                                        .setFileProviderAuthority("com.quasavik.easybuy.fileProvider")
                                        .start(101);
                            } else {
                                // On denial, shows the explanatory dialog with a shortcut to the
                                // app settings.
                                showCameraPermissionNoteDialog();
                            }
                        }
                    });
                    break;
                case R.id.xyts_card_positive:
                    RxPermissions permissions3 = new RxPermissions((FragmentActivity) getActivity());
                    subscribePermission = permissions3.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) {
                            if (aBoolean) {
                                cardType = 1;
                                EasyPhotos.createCamera(getActivity(),false)
                                        .setFileProviderAuthority("com.quasavik.easybuy.fileProvider")
                                        .start(101);
                            } else {
                                showCameraPermissionNoteDialog();
                            }
                        }
                    });

                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 101 is processed on success. A cancelled result shows a short toast.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode==101) {
                // Only the first returned photo is uploaded. These are the extra keys EasyPhotos
                // uses for its result.
                ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                boolean selectedOriginal = data.getBooleanExtra("keyOfEasyPhotosResultSelectedOriginal", false);
                if (resultPhotos!=null&&resultPhotos.size()>0)
                {
                    showSimpleLoading();
                    upImageFile(resultPhotos.get(0).path);
                }else {
                    showToast(R.string.xyts_take_photo_error);
                }
            }
        } else if (Activity.RESULT_CANCELED == resultCode) {
            Toast.makeText(getApplicationContext(), "cancel", Toast.LENGTH_SHORT).show();
        }
    }

    private void showCameraPermissionNoteDialog() {

        // Dismisses any dialog still showing from an earlier denial, so at most one is on screen.
        if (wrPermissionDialog != null) {

            QMUIDialog dialog = wrPermissionDialog.get();
            if (dialog != null && dialog.isShowing()) {

                dialog.dismiss();
            }

            wrPermissionDialog.clear();
        }

        QMUIDialog dialog = new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle(R.string.xyts_permission_title)
                .setMessage(R.string.xyts_camera_permission_tips)
                .addAction(R.string.xyts_cancel, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(R.string.xyts_settings, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        AppUtil.openSettings(getActivity());
                    }
                }).create();
        // Neither back nor a touch outside closes the dialog, so the user must pick cancel or
        // settings.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        wrPermissionDialog = new WeakReference<>(dialog);
        dialog.show();
    }

    /**
     * 上传图片
     *
     * @param imagePath
     */
    public void upImageFile(String imagePath) {
        // Anonymous source that captures the context and path through setData, because subscribe
        // runs later, on the io scheduler.
        ObservableOnSubscribe<File> observableOnSubscribe = new ObservableOnSubscribe<File>() {
            private String filePath;
            private Context context;

            private ObservableOnSubscribe<File> setData(Context context, String filePath) {
                this.filePath = filePath;
                this.context = context;
                return this;
            }

            @Override
            public void subscribe(ObservableEmitter<File> observableEmitter) throws Exception {
                log("start to compress image. ");
                //在这里开始压缩图片
                File file = ImageEngine.compress(context, filePath);
                if (file != null) {
                    long fileSize = file.length();
                    String resultFilePath = file.getAbsolutePath();
                    log("after compress save path: " + resultFilePath);
                    log("after compress file size: " + fileSize);
                    //图片仍大于2000000字节时再压缩一次
                    if (fileSize > 2000000) {
                        log("file size > 200kb,we need compress again.");
                        file = ImageEngine.compress(context, resultFilePath);
                        if (file == null) {
                            observableEmitter.onError(new RuntimeException("compress image error,file path: " + resultFilePath));
                            return;
                        }
                        fileSize = file.length();
                        log("try again after compress save path: " + file.getAbsolutePath());
                        log("try again after compress file size: " + fileSize);
                    }
                    // Emits exactly one file and then completes, so concatMap starts a single
                    // upload.
                    observableEmitter.onNext(file);
                    observableEmitter.onComplete();
                } else {
                    observableEmitter.onError(new RuntimeException("compress image error,file path: " + filePath));
                }
            }
        }.setData(getActivity(), imagePath);

        // subscribeOn(io) runs compression and upload in the background. observeOn(main) delivers
        // the URL or the error on the UI thread, where the views are updated.
        addSubscribe(Observable.create(observableOnSubscribe)
                .concatMap(new Function<File, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(File file) throws Exception {
                        log("compress image successful. ");
                        // The side sent to the server follows cardType: 1 uploads as "face", and
                        // any other value as "back".
                        return (ObservableSource) XytsApi().getUserUploadRealimage(cardType == 1 ? "face" : "back", file);
                    }
                })
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissSimpleLoading();
                        Log.e("图片路径", s);
                        if (cardType == 1) {  //拍摄头像照返回
                            imageFace = s;
                            ImageUtil.setImage(s, getActivity(), xytsCardPositive);
                        } else if (cardType == 2) {  //拍摄国徽面返回
                            imageBack = s;
                            ImageUtil.setImage(s, getActivity(), xytsCardBack);
                            // After a back upload the loading indicator is shown again while the
                            // front URL, passed through ImageUtil.setUrl, is sent for recognition.
                            showSimpleLoading();
                            getUserIdEntifyReaInfo(ImageUtil.setUrl(imageFace));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e("图片路径", throwable + "");
                        // Any failure in compression, upload or response mapping ends here, and no
                        // URL field changes.
                        dismissSimpleLoading();
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_update_image);
                    }
                }));
    }

    /**
     * Starts a capture with REQUEST_CODE_CAMERA through a lazily built MediaStoreCompat. Failures
     * are logged and shown as a toast instead of being thrown.
     */
    private void openCamera() {

        try {
            if (compat == null) {

                compat = new MediaStoreCompat(this);
                compat.setCaptureStrategy(new CaptureStrategy(true, "com.quasavik.easybuy.fileProvider"));
            }

            compat.dispatchCaptureIntent(this, REQUEST_CODE_CAMERA);
        } catch (Exception ex) {

            log(TAG, "open camera failure.", ex);
            showToast(R.string.xyts_open_camera_failure);
        }
    }

    /**
     * @param faceUrl 上传人脸提取信息
     */
    public void getUserIdEntifyReaInfo(String faceUrl) {
        // Called after the back photo upload. The name and number from the response overwrite
        // whatever the user had typed.
        Observable userIdEntifyReaInfo = (Observable) XytsApi().getUserIdEntifyReaInfo(faceUrl);
        addSubscribe(userIdEntifyReaInfo
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissSimpleLoading();
                        // optString yields an empty string for a missing key, so a response
                        // without name or num clears that field.
                        JSONObject jsonObject = new JSONObject(s);
                        String name = jsonObject.optString("name");
                        String num = jsonObject.optString("num");
                        xytsName.getRealEditText().setText(name);
                        xytsId.getRealEditText().setText(num);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissSimpleLoading();
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_updata_user);
                    }
                }));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key mirrors the toolbar rule. Returning true consumes the event, so the default
        // back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (typeNew == 1) {
                MainTabActivity.start(getActivity());
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
