/*
 * Shows a share image fetched from the server for the app's version name and lets the user send it
 * to a WeChat chat or to moments, or save it. getQBBannerList stores the address of the first
 * share image in url when its response arrives, and the three button handlers read that field. The
 * two share handlers load the bitmap on a new thread and then pass it to the share helper. The
 * save handler passes the address to the download helper.
 */
package com.quasavik.easybuy.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.bean.SsBannerListBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.BitMap;
import com.quasavik.easybuy.utils.DonwloadSaveImg;
import com.quasavik.easybuy.utils.ImageUtil;
import com.quasavik.easybuy.utils.WxShareAndLoginUtils;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;
import com.youth.banner.Banner;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class QBDPSActivity extends BaseAlbumActivity {

    private Banner mXytsBanner;
    private ImageView mXytsImage;
    private LinearLayout mXytsLinear;
    private LinearLayout mXytsWx;
    private LinearLayout mXytsFriends;
    private LinearLayout mXytsSave;
    private XytsSimpleToolBar mXytsToolBar;
    /**
     * Address of the first share image, taken from the banner response; it stays null until a
     * response with at least one image has arrived.
     */
    private String url;

    @Override
    public int getContentViewId() {
        return R.layout.activity_qbdps;
    }

    @Override
    public void initInOnCreate(Bundle _savedInstanceState) {
        super.initInOnCreate(_savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        initView();
        getQBBannerList();

        mXytsWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bitmap is loaded from the image address off the main thread, and the share
                // call is made from that same worker thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String urlimg = ImageUtil.setUrl(url);
                        Log.e("====我是默认的====", url + "");
                        Bitmap bitmap1 = BitMap.getInstance().returnBitMap(urlimg);
                        WxShareAndLoginUtils.WxBitmapShare(getActivity(), bitmap1, WxShareAndLoginUtils.WECHAT_FRIEND);
                    }
                }).start();


            }
        });
        // Works the same way as the chat share, but targets moments.
        mXytsFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String urlimg = ImageUtil.setUrl(url);
                        Bitmap bitmap1 = BitMap.getInstance().returnBitMap(urlimg);
                        WxShareAndLoginUtils.WxBitmapShare(getActivity(), bitmap1, WxShareAndLoginUtils.WECHAT_MOMENT);
                    }
                }).start();
            }
        });
        mXytsSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DonwloadSaveImg.donwloadImg(getActivity(), ImageUtil.setUrl(url));

            }
        });
    }

    private void initView() {
        mXytsToolBar = findViewById(R.id.xyts_tool_bar);
        mXytsBanner = findViewById(R.id.xyts_banner);
        mXytsImage = findViewById(R.id.xyts_image);
        mXytsLinear = findViewById(R.id.xyts_linear);
        mXytsWx = findViewById(R.id.xyts_wx);
        mXytsFriends = findViewById(R.id.xyts_friends);
        mXytsSave = findViewById(R.id.xyts_save);
        setToolBarLeftBackClickListener(mXytsToolBar);//标题处理
    }

    public void getQBBannerList() {
        // The app's version name is sent with the request; the subscription runs on the IO
        // scheduler and results arrive on the main thread.
        Observable<String> observable = XytsApi().getQBBanner(QBDPSActivity.getVerName(getActivity())).map(new XytsResponseFunction());
        addSubscribe(observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Gson gson = new Gson();
                        // The response string is parsed directly into a DataBean, of which only
                        // the share image list is used.
                        SsBannerListBean.DataBean dataBean = gson.fromJson(s, new TypeToken<SsBannerListBean.DataBean>() {
                        }.getType());
                        List<SsBannerListBean.DataBean.ShareImgsBean> shareImgs = dataBean.getShareImgs();
                        // With no share images, url keeps its previous value and the image view is
                        // left unchanged. Otherwise only the first image is used, and it is shown
                        // through setImageFillet with 10 as the last argument.
                        if (shareImgs != null && shareImgs.size() > 0) {
                            url = ImageUtil.setUrl(shareImgs.get(0).getPath());
                            ImageUtil.setImageFillet(shareImgs.get(0).getPath(),getActivity(),mXytsImage,10);
                        }
                        Log.e("=====闪付收款===ss==", s + "");

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures are only logged, and the screen keeps whatever image it already
                        // shows.
                        Log.e("=====闪付收款===ee==", throwable + "");
                    }
                }));
    }


    /**
     * Returns the versionName from the package info, or an empty string if the package cannot be
     * found.
     */
    public static String getVerName(Context context) {
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }


}
