/*
 * Shows member share posters in a swipeable banner, and three buttons act on the poster currently
 * in view. getPosters fetches the list, copies each image path into bannerList and builds the
 * banner from it. The save button downloads the current image; the two share buttons load it as a
 * Bitmap on a new thread and pass it to the share utility with its friend or moment target.
 * bannerList is the state that links the fetch to the buttons, so each button first checks the
 * banner's current index against its size. A failed fetch replaces the content with an error view
 * whose retry repeats the fetch.
 */
package com.quasavik.easybuy.activity.member.activity;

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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员中心---素材海报
 */
public class MemberSourceMaterialActivity extends BaseSwipeActivity implements BannerViewPager.OnPageClickListener {

    private XytsSimpleToolBar mXytsSourecMaterialTitle;
    private BannerViewPager mMainHomeInnovationBannerView;
    private LinearLayout mYsbMainHomeInnovationLinear;
    private LinearLayout mLinVxfriend;
    private LinearLayout mLinPyq;
    private LinearLayout mLinSave;
    /**
     * Holds image paths in server order, so an index here matches a banner position. The list is
     * empty until the first fetch that returns posters.
     */
    private List<String> bannerList = new ArrayList<>();

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MemberSourceMaterialActivity.class));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_member_source_material;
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

        //设置默认的返回键
        setToolBarLeftBackClickListener(mXytsSourecMaterialTitle);
        // The loading view is dismissed in both callbacks of getPosters.
        showSimpleLoading();
        getPosters();

        mLinSave.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                //保存图片到本地
                int currentItem = mMainHomeInnovationBannerView.getCurrentItem();
                // Before any posters are loaded the list is empty, so every index fails this check
                // and the tap is ignored.
                if (currentItem < 0 || currentItem >= bannerList.size()) {
                    return;
                }
                String path = bannerList.get(currentItem);
                // The stored path is turned into a full URL by ImageUtil.setUrl before it is
                // downloaded.
                DonwloadSaveImgNew.donwloadImg(getActivity(), ImageUtil.setUrl(path), null);
            }
        });

        mLinVxfriend.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                //转发微信好友
                int currentItem = mMainHomeInnovationBannerView.getCurrentItem();
                if (currentItem < 0 || currentItem >= bannerList.size()) {
                    return;
                }
                final String path = bannerList.get(currentItem);
                // Loading the Bitmap from a URL blocks on the network, so it runs on a new thread
                // instead of the main thread, and the share call is made from that same thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String url = ImageUtil.setUrl(path);
                        Log.e("====我是默认的====", url);
                        Bitmap p = BitMap.getInstance().returnBitMap(ImageUtil.setUrl(url));
                        WxShareAndLoginUtils.WxBitmapShare(getActivity(), p, WxShareAndLoginUtils.WECHAT_FRIEND);
                    }
                }).start();
            }
        });

        mLinPyq.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                //转发到朋友圈
                int currentItem = mMainHomeInnovationBannerView.getCurrentItem();
                if (currentItem < 0 || currentItem >= bannerList.size()) {
                    return;
                }
                final String path = bannerList.get(currentItem);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String url = ImageUtil.setUrl(path);
                        Bitmap p = BitMap.getInstance().returnBitMap(ImageUtil.setUrl(url));
                        WxShareAndLoginUtils.WxBitmapShare(getActivity(), p, WxShareAndLoginUtils.WECHAT_MOMENT);
                    }
                }).start();
            }
        });
    }

    /**
     * 设置banner
     */
    private void setBanner() {
        // Builds the banner only when there are paths, and it is called only right after
        // bannerList has been refilled.
        if (bannerList != null && bannerList.size() > 0) {
            // create(bannerList) hands the paths to ViewBindingSampleAdapter. Auto play is off, so
            // pages change only when swiped, and the indicator is hidden.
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

            mMainHomeInnovationBannerView.removeDefaultPageTransformer();
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        mXytsSourecMaterialTitle = findViewById(R.id.xyts_sourec_material_title);
        mMainHomeInnovationBannerView = findViewById(R.id.main_home_innovation_banner_view);
        mYsbMainHomeInnovationLinear = findViewById(R.id.ysb_main_home_innovation_linear);
        mLinVxfriend = findViewById(R.id.lin_vxfriend);
        mLinPyq = findViewById(R.id.lin_pyq);
        mLinSave = findViewById(R.id.lin_save);
    }

    /**
     * @海报列表
     **/
    public void getPosters() {
        // The request runs on the io scheduler, is mapped to a String by XytsResponseFunction, and
        // its callbacks run on the main thread.
        addSubscribe(XytsApi().getPosters()
                /**
                 * 请求结果的预处理，通过 map 解析成 String
                 **/
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        dismissSimpleLoading();
                        Gson gson = new Gson();
                        MemberSourceMaterialBean.Data data = gson.fromJson(result, new TypeToken<MemberSourceMaterialBean.Data>() {
                        }.getType());

                        if (data != null) {
                            List<MemberSourceMaterialBean.Data.ShareImgs> shareImgs = data.getShareImgs();
                            // A missing or empty list leaves the previous paths and banner as they
                            // were. Clearing before the refill keeps a retry from appending
                            // duplicates.
                            if (shareImgs != null && shareImgs.size() > 0) {
                                bannerList.clear();
                                for (int i = 0; i < shareImgs.size(); i++) {
                                    bannerList.add(shareImgs.get(i).getPath());
                                }
                                setBanner();
                            }
                        }
                        Log.e("=====会员海报=====", result + "");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissSimpleLoading();
                        // Hides the content behind the network error view, which onRetryClick
                        // later reverses.
                        hideContentView();
                        showNetworkError();
                        Log.e("=====会员海报=====", throwable + "");
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_member_toast);
                    }
                })
        );
    }

    /**
     * Taps on a page are received but do nothing; the action buttons work from the current item
     * instead.
     */
    @Override
    public void onPageClick(View view, int position) {

    }

    /**
     * Restores the content view, clears the error view and fetches the posters again under a
     * loading view.
     */
    @Override
    public void onRetryClick() {
        super.onRetryClick();
        showSimpleLoading();
        showContentView();
        dismissNetworkError();
        getPosters();
    }

}
