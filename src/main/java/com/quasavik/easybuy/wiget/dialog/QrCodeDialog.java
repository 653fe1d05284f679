/*
 * Shows a full-screen dialog that loads a QR code image from the given address into a zoomable
 * PhotoView with Glide and offers to save it to the gallery. Tapping the image or the close icon
 * dismisses it. The save button calls ImageEngine.downLoad behind a loading overlay, registers the
 * subscription through addSubscribe, and reports success with the saved path or failure in a
 * toast.
 */
package com.quasavik.easybuy.wiget.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.utils.ImageEngine;
import com.quasavik.easybuy.utils.ToastUtil;
import com.quasavik.easybuy.wiget.photo.PhotoView;
import com.quasavik.easybuy.wiget.photo.PhotoViewAttacher;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUILoadingView;

public final class QrCodeDialog extends XytsDialog implements PhotoViewAttacher.OnViewTapListener {
    private static final String TAG = "QrCodeDialog";
    private QMUILoadingView mLoaingView;
    private LinearLayout mLoadingLl;

    private boolean isSaving = false;

    private String qrCode;
    private PhotoView qrIv;
    private Activity context;

    private static final int CODE_SAVE_SUCCESS = 0x10;
    private static final int CODE_SAVE_FAILURE = 0x11;
    private RequestOptions options;

    /**
     * Glide options: no disk caching so each load fetches the image again, placeholder and failure
     * drawables, and a 15000 ms (15 s) timeout.
     */
    public QrCodeDialog(Activity context,String code) {
        super(context);
        qrCode=code;
        this.context=context;
        options=new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.img_load_default)
                .error(R.drawable.img_load_failure)
                .timeout(15000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout_wechat_qr_code);
        // Stretches the window to the full screen width and height so the zoomable image can use
        // the whole display.
        resetWindowSize(QMUIDisplayHelper.getScreenWidth(getContext()), QMUIDisplayHelper.getScreenHeight(getContext()));

        ImageView closeIv = findViewById(R.id.dialog_layout_wechat_qr_code_close_iv);
        qrIv = findViewById(R.id.dialog_layout_wechat_qr_code_photo_view);
        TextView saveTv = findViewById(R.id.dialog_layout_wechat_qr_code_save_tv);

        mLoadingLl = findViewById(R.id.layout_state_page_loading_container_ll);
        mLoaingView = findViewById(R.id.layout_state_page_loading_view);

        qrIv.setOnViewTapListener(this);

        if (closeIv != null) {
            closeIv.setOnClickListener(new BaseOnClickListener() {
                @Override
                public void click(View view) {
                    getDialog().dismiss();
                }
            });
        }

        if (saveTv != null) {
            saveTv.setOnClickListener(new SaveClickListener());
        }
        Glide.with(getContext()).load(qrCode).apply(options).into(qrIv);
    }

    public void showSimpleLoading() {
        // The visibility check keeps a second call from restarting the loading animation.
        if (mLoadingLl.getVisibility() != View.VISIBLE) {
            mLoadingLl.setVisibility(View.VISIBLE);
            mLoaingView.start();
        }
    }

    public void dismissSimpleLoading() {
        mLoadingLl.setVisibility(View.GONE);
        mLoaingView.stop();
    }

    private void saveImageToGallery() {
        // isSaving is set before the download starts and cleared in both callbacks, so taps during
        // a save are ignored and at most one download runs at a time.
        if (isSaving) {
            return;
        }

        showSimpleLoading();

        isSaving =true;
        // The subscription goes through addSubscribe from XytsDialog; the success message includes
        // the saved file path.
        addSubscribe(ImageEngine.downLoad(context, qrCode, new ImageEngine.CallBack() {
            @Override
            public void onSuccess(String filePath) {
                ToastUtil.showToast(context.getString(R.string.xyts_image_save_success,filePath));
                isSaving = false;
                dismissSimpleLoading();
            }
            @Override
            public void onFailure(Throwable e) {
                ToastUtil.showToast(context.getString(R.string.xyts_image_save_failure));
                isSaving = false;
                dismissSimpleLoading();
            }
        }));
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        // Any tap on the image closes the dialog, just as the close icon does.
        dismiss();
    }

    private class SaveClickListener extends BaseOnClickListener {

        @Override
        public void click(View view) {
            saveImageToGallery();
        }
    }

}
