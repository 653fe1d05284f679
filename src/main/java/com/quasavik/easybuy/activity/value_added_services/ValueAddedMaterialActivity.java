/*
 * Shows the share images for one product in a banner and lets the user save the current image or
 * share it through WxShareAndLoginUtils to the WECHAT_FRIEND or WECHAT_MOMENT target. The product
 * code and the toolbar title come from the extras that start puts in the intent. The product code
 * drives getValueAddedShareAddedPosters, which fills bannerList with image paths and then builds
 * the banner in setBanner. bannerList is the shared state: each of the three buttons reads the
 * path at the banner's current position, passes it through ImageUtil.setUrl and hands it to the
 * download or share helper. A failed load swaps in the network error view, and onRetryClick
 * repeats the request.
 */
package com.quasavik.easybuy.activity.value_added_services;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.member.adapter.ViewBindingSampleAdapter;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.MemberSourceMaterialBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.BitMap;
import com.quasavik.easybuy.utils.DonwloadSaveImgNew;
import com.quasavik.easybuy.utils.ImageUtil;
import com.quasavik.easybuy.utils.WxShareAndLoginUtils;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;
import com.zhpan.bannerview.BannerViewPager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 素材页
 */

public class ValueAddedMaterialActivity extends BaseSwipeActivity implements BannerViewPager.OnPageClickListener {


    private XytsSimpleToolBar mXytsSourecMaterialTitle;
    private BannerViewPager<String> mMainHomeInnovationBannerView;
    /**
     * Image paths in response order, so a banner position is also an index into this list.
     */
    private List<String> bannerList = new ArrayList<>();
    private LinearLayout mYsbMainHomeInnovationLinear;
    private LinearLayout mLinVxfriend;
    private LinearLayout mLinPyq;
    private LinearLayout mLinSave;

    private String title;
    /**
     * Kept from the intent so that onRetryClick can repeat the same request.
     */
    private String mProductCode;


    /**
     * The keys "productCode" and "title" must match the ones read in initEndOfOnCreate.
     */
    public static void start(Activity activity, String productCode, String title) {
        Intent intent = new Intent(activity, ValueAddedMaterialActivity.class);
        intent.putExtra("productCode", productCode);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }


    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);

        setStatusBarLightMode();

    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);

        // Must run before the toolbar listener and the click listeners below, which use the views
        // it looks up.
        initView();

        setToolBarLeftBackClickListener(mXytsSourecMaterialTitle);

        Intent intent = getIntent();
        mProductCode = intent.getStringExtra("productCode");
        title = intent.getStringExtra("title");
        showSimpleLoading();
        getValueAddedShareAddedPosters(mProductCode);

        mXytsSourecMaterialTitle.setTitle(title);

        mLinSave.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // The banner was created from bannerList, so its current position selects the
                // matching path.
                int currentItem = mMainHomeInnovationBannerView.getCurrentItem();
                String url = bannerList.get(currentItem);
                String setUrl = ImageUtil.setUrl(url);
                DonwloadSaveImgNew.donwloadImg(getActivity(), setUrl,null);
            }

        });
        mLinVxfriend.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // BitMap.returnBitMap is given an image URL and returns a Bitmap, so the loading
                // and the share call run on a new thread instead of the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        int currentItem = mMainHomeInnovationBannerView.getCurrentItem();
                        String url = bannerList.get(currentItem);
                        String setUrl = ImageUtil.setUrl(url);
                        Log.e("====我是默认的====", setUrl);
                        Bitmap bitmap = BitMap.getInstance().returnBitMap(ImageUtil.setUrl(setUrl));
                        WxShareAndLoginUtils.WxBitmapShare(getActivity(), bitmap, WxShareAndLoginUtils.WECHAT_FRIEND);
                    }
                }).start();
            }
        });
        mLinPyq.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                // Same steps as the friend share, but sent to the WECHAT_MOMENT target.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        int currentItem = mMainHomeInnovationBannerView.getCurrentItem();
                        String url = bannerList.get(currentItem);
                        String setUrl = ImageUtil.setUrl(url);
                        Bitmap bitmap = BitMap.getInstance().returnBitMap(ImageUtil.setUrl(setUrl));
                        WxShareAndLoginUtils.WxBitmapShare(getActivity(), bitmap, WxShareAndLoginUtils.WECHAT_MOMENT);
                    }
                }).start();
            }
        });

    }



    private void setBanner() {
        // The banner is built only when there are paths, so an empty response leaves it unbuilt.
        if (bannerList != null && bannerList.size() > 0) {
            // Indicators are hidden and auto play is off. The page margin and reveal width leave
            // neighbouring pages partly visible, and the lifecycle registry ties the banner to
            // this activity. create hands bannerList to the adapter.
            mMainHomeInnovationBannerView
                    .setIndicatorSlideMode(4)
                    .setIndicatorVisibility(View.GONE)
                    .setIndicatorSliderRadius(getResources().getDimensionPixelOffset(R.dimen.dp_4), getResources().getDimensionPixelOffset(R.dimen.dp_5))
                    .setLifecycleRegistry(getLifecycle())
                    .setOnPageClickListener(this)
                    .setAdapter(new ViewBindingSampleAdapter(getActivity()))
                    .setInterval(5000)
                    .setAutoPlay(false)
                    .setPageMargin(getResources().getDimensionPixelOffset(R.dimen.dp_27))
                    .setRevealWidth(getResources().getDimensionPixelOffset(R.dimen.dp_25))
                    .setPageStyle(8)
                    .create(bannerList);

            // Runs after create, on the banner that has just been built.
            mMainHomeInnovationBannerView.removeDefaultPageTransformer();
        }
    }


    private void initView() {

        mXytsSourecMaterialTitle = (XytsSimpleToolBar) findViewById(R.id.xyts_sourec_material_title);
        mMainHomeInnovationBannerView = (BannerViewPager<String>) findViewById(R.id.main_home_innovation_banner_view);
        mYsbMainHomeInnovationLinear = (LinearLayout) findViewById(R.id.ysb_main_home_innovation_linear);

        mLinVxfriend = (LinearLayout) findViewById(R.id.lin_vxfriend);
        mLinPyq = (LinearLayout) findViewById(R.id.lin_pyq);
        mLinSave = (LinearLayout) findViewById(R.id.lin_save);


    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_member_source_material;
    }


    /**
     * @Description 素材
     */
    public void getValueAddedShareAddedPosters(String productId) {
        // The mapped response is parsed straight into MemberSourceMaterialBean.Data rather than
        // into a full wrapper bean.
        Observable observable = XytsApi().getValueAddedShareAddedPosters(productId);
        addSubscribe(observable.map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        dismissSimpleLoading();
                        MemberSourceMaterialBean.Data materialBeanData = new Gson().fromJson(response, new TypeToken<MemberSourceMaterialBean.Data>() {
                        }.getType());
                        if (materialBeanData != null) {
                            List<MemberSourceMaterialBean.Data.ShareImgs> shareImgs = materialBeanData.getShareImgs();
                            // A null or empty image list leaves bannerList and the banner as they
                            // were.
                            if (shareImgs != null && shareImgs.size() > 0) {
                                // Clearing first means a repeated load replaces the paths instead
                                // of adding duplicates.
                                bannerList.clear();
                                for (int i = 0; i < shareImgs.size(); i++) {
                                    bannerList.add(shareImgs.get(i).getPath());
                                }
                                setBanner();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // On failure the content is hidden and the network error view is shown;
                        // onRetryClick reverses this.
                        dismissSimpleLoading();
                        hideContentView();
                        showNetworkError();
                        AppUtil.dealException(getActivity(), e, R.string.xyts_member_toast);
                    }
                }));
    }

    @Override
    public void onRetryClick() {
        super.onRetryClick();
        showSimpleLoading();
        showContentView();
        dismissNetworkError();
        getValueAddedShareAddedPosters(mProductCode);

    }


    @Override
    public void onPageClick(View view, int position) {


    }
}
