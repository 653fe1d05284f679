/*
 * Product detail screen that fetches its data by goods id rather than receiving the product whole.
 * initEndOfOnCreate binds the views, reads goodsId, code and isXyLegumes from the Intent and calls
 * showShppingList, which parses the server's JSON into the list field and shows the first item's
 * two images through setImage. The pay button either sends users to identity entry or opens a
 * ShoppingPopupWinod built from that same list, and choosing goods there calls AddShoppingCar,
 * which closes the popup on success. setImage sizes each image view so the picture fills the
 * screen width at its own aspect ratio.
 */
package com.quasavik.easybuy.activity.shopping;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.login.IdentityCardActivity;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.ShoppingMachineBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.UserManager;
import com.quasavik.easybuy.wiget.ResizableImageView;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;
import com.quasavik.easybuy.wiget.popup_winod.ShoppingPopupWinod;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

public class ShoppingDetailsNewActivity extends BaseSwipeActivity {

    private XytsSimpleToolBar mXytsToolBar;
    private NestedScrollView mXytsNestedScrollview;
    private ImageView mXytsShoppingImage;
    private ResizableImageView mXytsShoppingEndImage;
    private LinearLayout mXytsShoppingCar;
    private TextView mXytsAddCar;
    private TextView mXytsToPay;
    private TextView mXytsPrice;
    private TextView mXytsShoppingName;
    /**
     * Goods returned by showShppingList; it stays null until that request succeeds and is handed
     * as is to the purchase popup.
     */
    private List<ShoppingMachineBean.DataBean> list;
    private TextView mXytsDesc;
    private String code;
    /**
     * Flag from the Intent, false when absent, passed through to ShoppingPopupWinod.
     */
    private boolean isXyLegumes;
    @Override
    public int getContentViewId() {
        return R.layout.activity_shopping_details_new;
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        mXytsToolBar = findViewById(R.id.xyts_tool_bar);
        mXytsNestedScrollview = findViewById(R.id.xyts_nested_scrollview);
        mXytsShoppingImage = findViewById(R.id.xyts_shopping_image);
        mXytsShoppingEndImage = findViewById(R.id.xyts_shopping_end_image);
        mXytsShoppingCar = findViewById(R.id.xyts_shopping_car);
        mXytsAddCar = findViewById(R.id.xyts_add_car);
        mXytsToPay = findViewById(R.id.xyts_to_pay);
        mXytsPrice = findViewById(R.id.xyts_price);
        mXytsShoppingName = findViewById(R.id.xyts_shopping_name);
        mXytsDesc = findViewById(R.id.xyts_desc);
        setToolBarLeftBackClickListener(mXytsToolBar);
        // -1 stands for a missing goodsId extra and is still sent to the server.
        int goodsId = getIntent().getIntExtra("goodsId", -1);
        code = getIntent().getStringExtra("code");
        isXyLegumes = getIntent().getBooleanExtra("isXyLegumes", false);
        // Dismissed in either callback of showShppingList.
        showSimpleLoading();
        showShppingList(goodsId);
        analyse("xyts_shopping_detail");//分析购物
        mXytsToPay.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // Users whose info flag is "N" go to IdentityCardActivity; all others get the
                // popup.
                if (UserManager.getIsPerfectInfo().equals("N")) {
                    IdentityCardActivity.start(getActivity());
                } else {
                    // A new popup is built on each tap, using the list, code and flag as they
                    // stand at that moment.
                    ShoppingPopupWinod winod = new ShoppingPopupWinod(getActivity(), list, code, isXyLegumes);
                    winod.setOnItemClickListener(new ShoppingPopupWinod.ItemClickListener() {
                        @Override
                        public void onItemClickListener(int goodsId, int goodsNum) {
                            showSimpleLoading();
                            // The popup is passed along so the success callback can close it; on
                            // error nothing here dismisses it.
                            AddShoppingCar(goodsId, goodsNum, winod);
                        }
                    });
                    // Back press and outside taps are turned off, so neither of them closes the
                    // popup.
                    new XPopup.Builder(getActivity())
                            .dismissOnBackPressed(false)
                            .dismissOnTouchOutside(false)
                            .asCustom(winod)
                            .show();
                }
            }
        });
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();//修改状态栏的颜色为浅色
    }

    public void AddShoppingCar(int goodsId, int goodsNum, BasePopupView view) {
        // The request runs on the io scheduler and results arrive on the main thread;
        // XytsResponseFunction maps the response to a String before either callback sees it.
        addSubscribe(XytsApi().getAddShoppingCar(goodsId, goodsNum)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        dismissSimpleLoading();
                        showToast("加入购物车成功");
                        // Closes the popup only after the server has accepted the add.
                        view.dismiss();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissSimpleLoading();
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_shopping_add_card_toast_error);

                    }
                })
        );
    }

    public void showShppingList(int goodsId) {
        addSubscribe(XytsApi().getShoppingMachuneList(goodsId)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        // Parses the string as a JSON array of DataBean; Gson returns null for an
                        // empty string, which the check below covers.
                        list = new Gson().fromJson(result, new TypeToken<List<ShoppingMachineBean.DataBean>>() {
                        }.getType());
                        dismissSimpleLoading();
                        // Only the first item supplies the page images; a null or empty list
                        // leaves both image views untouched.
                        if (list != null && list.size() > 0) {
                            ShoppingMachineBean.DataBean dataBean = list.get(0);
                            setImage(mXytsShoppingImage, dataBean.getImage1());
                            setImage(mXytsShoppingEndImage, dataBean.getImage2());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissSimpleLoading();
                        // Failures here use the general request-failure message.
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_request_failure);
                    }
                })
        );
    }

    /**
     * Builds a full address from a stored path, loads the picture at its original size and resizes
     * the view to match the screen width.
     */
    public void setImage(ImageView imageView, String url){
        if (!TextUtils.isEmpty(url)) {
            // Values that already start with http, https included, are used as they are; anything
            // else is treated as a file path and appended to a fixed download prefix.
            if (!url.startsWith("http")) {
                url = "https://shop.example/dirsell-mobile-front/file/downloadFile?filePath=" + url;
            }
        } else {
            // Null or empty input becomes an empty string before loading.
            url = "";
        }

        // Loads without transforms, in ARGB_8888 and at SIZE_ORIGINAL, so getMinimumWidth and
        // getMinimumHeight give the picture's own size for the scaling below.
        Glide.with(getActivity())
                .load(url)
                .dontTransform()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .into(new SimpleTarget<Drawable>() {

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        imageView.setImageDrawable(resource);
                        // scale the image to the screen width, keeping its aspect ratio
                        float scale = (float) getActivity().getWindowManager().getDefaultDisplay().getWidth() / (float) resource.getMinimumWidth();
                        // With a 1080-pixel-wide screen and a 540 by 900 picture, scale is 2.0 and
                        // the view becomes 1080 by 1800, so the width always comes out at about
                        // the screen width.
                        int imageWidth = (int) (scale * resource.getMinimumWidth());
                        int imageHeight = (int) (scale * resource.getMinimumHeight());

                        ViewGroup.LayoutParams imageViewParam = imageView.getLayoutParams();
                        imageViewParam.width = imageWidth;
                        imageViewParam.height = imageHeight;
                        // Setting the params back makes the view lay out again at the new size.
                        imageView.setLayoutParams(imageViewParam);
                    }
                });
    }

}
