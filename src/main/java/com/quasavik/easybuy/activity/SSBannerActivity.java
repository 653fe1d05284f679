/*
 * Fetches a list of share images from the server, passing the app's version name, and shows the
 * first one with rounded corners. The first image's URL is kept in url. Three buttons read url.
 * Two start a background thread that turns the URL into a Bitmap and hands it to
 * WxShareAndLoginUtils with the WECHAT_FRIEND or WECHAT_MOMENT target. The third passes it to
 * DonwloadSaveImg. url stays null until a request succeeds with at least one image.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 描述： 闪付收款banner 分享
 */
public class SSBannerActivity extends BaseAlbumActivity {
    private Banner mXytsBanner;
    private LinearLayout mXytsWx,mXytsFriends,mXytsSave;
    private List<String> mImageList = new ArrayList<>();
    private XytsSimpleToolBar mXytsToolBar;
    private ImageView mXytsImage;
    /**
     * Set only in the success path of getSSBannerList. It stays null before then or when the
     * returned list is empty.
     */
    private String url;

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        // Must run before the listeners below, because it finds the layout views they are attached
        // to.
        initView();
        getSSBannerList();
        mXytsWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts its own thread, so the Bitmap is built and the share call made
                // off the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String data = ImageUtil.setUrl(url);
                        Log.e("====我是默认的====",url + "");
                        // The URL string is turned into a Bitmap by the BitMap singleton, and the
                        // Bitmap is passed on as is.
                        Bitmap bitmap = BitMap.getInstance().returnBitMap(data);
                        WxShareAndLoginUtils.WxBitmapShare(getActivity(),bitmap,WxShareAndLoginUtils.WECHAT_FRIEND);

                    }
                }).start();
            }
        });

        mXytsFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String data = ImageUtil.setUrl(url);
                        Bitmap bitmap = BitMap.getInstance().returnBitMap(data);
                        WxShareAndLoginUtils.WxBitmapShare(getActivity(),bitmap,WxShareAndLoginUtils.WECHAT_MOMENT);

                    }
                }).start();
            }
        });

        mXytsSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs directly in the click handler, unlike the two share buttons, and gets the
                // same setUrl form of url.
                DonwloadSaveImg.donwloadImg(getActivity(),ImageUtil.setUrl(url));
            }
        });
    }

    private void initView() {
        mXytsToolBar = (XytsSimpleToolBar) findViewById(R.id.xyts_tool_bar);
        mXytsBanner = (Banner) findViewById(R.id.xyts_banner);
        mXytsWx = findViewById(R.id.xyts_wx);
        mXytsFriends = findViewById(R.id.xyts_friends);
        mXytsSave = findViewById(R.id.xyts_save);
        setToolBarLeftBackClickListener(mXytsToolBar);
        mXytsImage = findViewById(R.id.xyts_image);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_ssbanner;
    }

    //获取本地版本号
    public static String getVerName(Context context) {
        String verName = "";
        try {
            verName = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }

    /**
     * 闪付收款获取banner
     */
    public void getSSBannerList() {
        // The cast to a raw Observable lets the typed Consumer<String> subscribe after
        // XytsResponseFunction maps the response. Work is subscribed on the io scheduler, and
        // results are handled on the main thread.
        addSubscribe(((Observable) XytsApi().getSSBanner(getVerName(getActivity())))
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {

                        // The result string is parsed straight into SsBannerListBean.DataBean, not
                        // into the outer list bean.
                        SsBannerListBean.DataBean ssBeanData = new Gson().fromJson(result,new TypeToken<SsBannerListBean.DataBean>(){}.getType());
                        List<SsBannerListBean.DataBean.ShareImgsBean> shareImgs = ssBeanData.getShareImgs();

                        // Only the first share image is used. For example, with three images,
                        // index 0 becomes url and is drawn with corner radius 10.
                        if (shareImgs != null && shareImgs.size() > 0) {
                            url = ImageUtil.setUrl(shareImgs.get(0).getPath());
                            // setImageFillet is given the raw path, while url holds the
                            // ImageUtil.setUrl form of the same path.
                            ImageUtil.setImageFillet(shareImgs.get(0).getPath(), getActivity(), mXytsImage,10);
                        }
                        Log.e("=====闪付收款===ss==", result + "");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are only logged, so url keeps its previous value and the share
                        // buttons act on it.
                        Log.e("=====闪付收款===ee==", throwable + "");
                    }
                }));
    }
}
