/*
 * Opens a ZXingView camera scanner and returns the first decoded text to the caller as an activity
 * result. Callers launch it with start, passing a type, then read the text in their
 * onActivityResult using isScan and getScanResult, both keyed on request code 25. The camera
 * starts and begins detection in onStart and stops in onStop, so detection restarts each time the
 * screen comes back to the foreground. The back button and the back text both finish with
 * RESULT_CANCELED.
 */
package com.quasavik.easybuy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;

public final class QrScanActivity extends BaseSwipeActivity implements QRCodeView.Delegate {

    private static final String TAG = "CameraScan";

    private static final String EXTRA_TYPE = "extra_type";
    private static final String EXTRA_SCAN = "extra_scan";

    /**
     * A type of "barCode" (case ignored) selects the barcode frame style, and any other non-empty
     * value selects the QR style. A null or empty type makes the activity finish at once.
     */
    public static void start(Activity activity, String type) {
        Intent intent = new Intent(activity, QrScanActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        activity.startActivityForResult(intent, REQUEST_COE_CAMERA);
    }

    /**
     * Returns the scanned text only for request 25 with RESULT_OK and non-null data. Every other
     * case, including a cancel, gives an empty string.
     */
    public static String getScanResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (REQUEST_COE_CAMERA == requestCode &&
                Activity.RESULT_OK == resultCode &&
                null != data) {
            return data.getStringExtra(EXTRA_SCAN);
        }
        return "";
    }

    public static boolean isScan(int requestCode) {
        return REQUEST_COE_CAMERA == requestCode;
    }

    /**
     * Shared by start, getScanResult and isScan, so all three agree on which result belongs to
     * this screen.
     */
    private static final int REQUEST_COE_CAMERA = 25;

    private ZXingView mZXingView;

    private String type;

    @Override
    public int getContentViewId() {
        return R.layout.activity_qr_scan;
    }

    @Override
    protected boolean translucentFull() {
        return true;
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        mZXingView = (ZXingView) findViewById(R.id.function_scan_zxing_view);
        View backTextView = findViewById(R.id.activity_qr_scan_back_tv);
        backTextView.setOnClickListener(new BackClickListener());
        Intent intent = getIntent();
        if (null != intent) {
            type = intent.getStringExtra(EXTRA_TYPE);
        }
        // Finishing here returns before setDelegate, so the scanner never gets a delegate.
        if (TextUtils.isEmpty(type)) {
            finish();
            return;
        }
        mZXingView.setDelegate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (null != mZXingView) {
            // Guards equalsIgnoreCase against a null type.
            if (null == type) {
                type = "";
            }
            // The branches differ only in frame style; both call setType(BarcodeType.ALL, null),
            // so any supported format is decoded in either mode.
            if (type.equalsIgnoreCase("barCode")) {
                mZXingView.startCamera();
                mZXingView.changeToScanBarcodeStyle();
                mZXingView.setType(BarcodeType.ALL, null);
                mZXingView.startSpotAndShowRect();
            } else {
                mZXingView.startCamera();
                mZXingView.changeToScanQRCodeStyle();
                mZXingView.setType(BarcodeType.ALL, null);
                mZXingView.startSpotAndShowRect();
            }
        }
    }

    @Override
    protected void onStop() {
        if (null != mZXingView) {
            // The camera is stopped before super.onStop, pairing with startCamera in onStart.
            mZXingView.stopCamera();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (null != mZXingView) {
            mZXingView.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * The first successful decode vibrates for 200 ms, puts the text under EXTRA_SCAN and
     * finishes, so one launch returns one result.
     */
    @Override
    public void onScanQRCodeSuccess(String result) {
        log("onScanQRCodeSuccess: " + result);
        vibrate();
        Intent data = new Intent();
        data.putExtra(EXTRA_SCAN, result);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        log("onScanQRCodeOpenCameraError");
    }

    private static void log(@NonNull String info) {
        log(TAG, info);
    }


    //    震动效果需要权限 <uses-permission android:name="android.permission.VIBRATE" />
    private void vibrate() {
        // Any exception while vibrating is only logged, so onScanQRCodeSuccess still sets the
        // result and finishes.
        try {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(200);
        } catch (Exception e) {
            Log.e(TAG, "vibrate error", e);
        }
    }

    @Override
    protected void doOnBackPressed() {
        super.doOnBackPressed();
        // Sets RESULT_CANCELED explicitly, so getScanResult returns an empty string for this
        // launch.
        setResult(RESULT_CANCELED);
        finish();
    }

    private final class BackClickListener extends BaseOnClickListener {

        @Override
        public void click(View v) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

}
