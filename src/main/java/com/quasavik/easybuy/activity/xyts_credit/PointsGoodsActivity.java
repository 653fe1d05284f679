/*
 * Shows a points item passed in through the intent as up to two full-width images and, for one
 * item type, a download entry and an extra panel. Tapping submit opens a popup for the item that
 * can launch PurchaseAgreementActivity for a result. That result comes back to this activity and
 * is handed on to the popup. Images are loaded through Glide at original size, and each image view
 * is resized to the screen width while keeping the aspect ratio.
 */
package com.quasavik.easybuy.activity.xyts_credit;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.XytsCreditListBean;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;
import com.quasavik.easybuy.wiget.popup_winod.PointsGoodsPopupWinods;

import com.lxj.xpopup.XPopup;

public class PointsGoodsActivity extends BaseSwipeActivity {

    private XytsSimpleToolBar mXytsPointsGoodsToolbar;
    private ImageView mXytsPointsGoodsImageOne;
    private ImageView mXytsPointsGoodsImageTwo;
    private LinearLayout mXytsPointsGoodsDownload;
    private Button mXytsPointsGoodsSubmit;
    private LinearLayout mXytsPointsGoodsLinear;

    /**
     * Replaced on each submit tap; onActivityResult forwards results to the latest instance.
     */
    private PointsGoodsPopupWinods pointsGoodsPopupWinods;
    /**
     * Item read from the intent extra; the images, the type check and the popup all read it.
     */
    private XytsCreditListBean xytsCreditListBean;


    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        mXytsPointsGoodsToolbar = findViewById(R.id.xyts_points_goods_toolbar);
        mXytsPointsGoodsImageOne = findViewById(R.id.xyts_points_goods_image_one);
        mXytsPointsGoodsDownload = findViewById(R.id.xyts_points_goods_download);
        mXytsPointsGoodsImageTwo = findViewById(R.id.xyts_points_goods_image_two);
        mXytsPointsGoodsSubmit = findViewById(R.id.xyts_points_goods_submit);
        mXytsPointsGoodsLinear = findViewById(R.id.xyts_points_goods_linear);
        setToolBarLeftBackClickListener(mXytsPointsGoodsToolbar);
        // Expects the item as a Serializable extra under this key, and expects its type to be
        // non-null for the equals check below.
        if (getIntent() != null) {
            xytsCreditListBean = (XytsCreditListBean) getIntent().getSerializableExtra("XytsCreditListBean");
            String type = xytsCreditListBean.getType();
            setImage(mXytsPointsGoodsImageOne, xytsCreditListBean.getImage1());
            setImage(mXytsPointsGoodsImageTwo, xytsCreditListBean.getImage2());
            // Only SAN_HAO_SERVE shows the download entry and the extra panel. Any other type
            // hides the second image and leaves those two views as the layout set them.
            if (type.equals("SAN_HAO_SERVE")) {
                mXytsPointsGoodsDownload.setVisibility(View.VISIBLE);
                mXytsPointsGoodsLinear.setVisibility(View.VISIBLE);
            } else {
                mXytsPointsGoodsImageTwo.setVisibility(View.GONE);
            }
        }

        mXytsPointsGoodsDownload.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                ResourceDownloadActivity.start(getActivity());
            }
        });

        mXytsPointsGoodsSubmit.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // A new popup is made on each tap, so it always carries the current item.
                pointsGoodsPopupWinods = new PointsGoodsPopupWinods(getActivity(), xytsCreditListBean);
                pointsGoodsPopupWinods.setOnItemClick(new PointsGoodsPopupWinods.OnItemClick() {
                    @Override
                    public void onItemClick() {
                        Intent intent = new Intent(getActivity(), PurchaseAgreementActivity.class);
                        // Request code 101 is not checked on return; onActivityResult passes every
                        // result to the popup.
                        startActivityForResult(intent, 101);
                    }
                });

                // The popup can be closed only from its own controls, not by touching outside it
                // or by pressing back.
                new XPopup.Builder(getActivity())
                        .dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false)
                        .asCustom(pointsGoodsPopupWinods)
                        .show();
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_points_goods;
    }


    /**
     * A non-empty value without an http prefix is treated as a server file path and appended to a
     * fixed download address. An empty or null value becomes an empty string before loading.
     */
    public void setImage(ImageView image, String url) {
        if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith("http")) {
                url = "https://shop.example/dirsell-mobile-front/file/downloadFile?filePath=" + url;
            }
        } else {
            url = "";
        }

        // Load at original size, then scale the view to the screen width keeping the aspect ratio
        Glide.with(getActivity()).load(url).dontTransform().format(DecodeFormat.PREFER_ARGB_8888).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                image.setImageDrawable(resource);
                // Scales to the display width. For example, a display width of 1080 and a drawable
                // minimum width of 540 give a scale of 2.0, so a 540x300 image is laid out at
                // 1080x600.
                float scale = (float) getActivity().getWindowManager().getDefaultDisplay().getWidth() / (float) resource.getMinimumWidth();
                int w = (int) (resource.getMinimumWidth() * scale);
                int h = (int) (resource.getMinimumHeight() * scale);
                ViewGroup.LayoutParams lp = image.getLayoutParams();
                // Fixed sizes replace whatever the layout set, and dontTransform leaves the
                // drawable itself unscaled.
                lp.width = w;
                lp.height = h;
                image.setLayoutParams(lp);

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null until the submit button has been tapped, so results that arrive before then are not
        // forwarded.
        if (null != pointsGoodsPopupWinods) {
            pointsGoodsPopupWinods.onActivityResult(requestCode, resultCode, data);
        }
    }
}
