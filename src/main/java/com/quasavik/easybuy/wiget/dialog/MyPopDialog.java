/*
 * A full-screen sharing dialog that previews the image at url with rounded corners. The friend,
 * moments and save buttons each call getEwm with type 1, 2 or 3. getEwm asks the server for a
 * poster for materialNo, passing isShow as "true" or "false". The poster URL is then either
 * fetched as a bitmap and sent to a WeChat friend (type 1) or to moments (type 2), or handed to
 * saveOnItemClick (type 3). The close button dismisses the dialog and reports code 1001. The
 * WeChat handler methods have empty bodies.
 */
package com.quasavik.easybuy.wiget.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.bean.PostersBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.BitMap;
import com.quasavik.easybuy.utils.ImageUtil;
import com.quasavik.easybuy.utils.WxShareAndLoginUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MyPopDialog extends XytsDialog implements IWXAPIEventHandler {


    LinearLayout lin_vxfriend;
    LinearLayout lin_pyq;
    ImageView img_close;
    String url;
    private LinearLayout lin_save;
    private OnItemClick onItemClick;
    private Bitmap bitmap;
    /**
     * This scene value is what a type 1 share passes to WxBitmapShare.
     */
    private int mFriendScene = WxShareAndLoginUtils.WECHAT_FRIEND;
    private int mMomentScene = WxShareAndLoginUtils.WECHAT_MOMENT;
    private boolean isShow = false;
    private String materialNo;

    public MyPopDialog(Context context, String url, String materialNo, boolean isShow) {
        super(context);
        this.url = url;
        this.isShow = isShow;
        this.materialNo = materialNo;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog);
        resetWindowSize(QMUIDisplayHelper.getScreenWidth(getContext()), QMUIDisplayHelper.getScreenHeight(getContext()));
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        lin_vxfriend = findViewById(R.id.lin_vxfriend);
        lin_pyq = findViewById(R.id.lin_pyq);
        img_close = findViewById(R.id.img_close);
        lin_save = findViewById(R.id.lin_save);
        ImageView imageView = findViewById(R.id.dialog_imgdetail);
        // Loads the preview from url into the image view with rounded corners.
        ImageUtil.setImageFillet(url, getContext(), imageView, 15);

        lin_vxfriend.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                // Records an analytics event before the poster request.
                analyse("xyts_wxhy", "照片分享");
                // The boolean isShow is turned into the string flag that getGenerateposter takes;
                // the three buttons differ only in the type code they pass.
                if (!isShow) {
                    getEwm(materialNo, "false", 1);
                } else {
                    getEwm(materialNo, "true", 1);
                }

            }
        });
        lin_pyq.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                analyse("xyts_xypyq", "照片分享");
                if (!isShow) {
                    getEwm(materialNo, "false", 2);
                } else {
                    getEwm(materialNo, "true", 2);
                }
            }
        });

        lin_save.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                if (!isShow) {
                    getEwm(materialNo, "false", 3);
                } else {
                    getEwm(materialNo, "true", 3);
                }

            }
        });
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the callback runs, so onItemClick(1001) already
                // sees it closed.
                MyPopDialog.this.dismiss();
                if (onItemClick != null) {
                    onItemClick.onItemClick(1001);
                }
            }
        });

    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onItemClick(int code);

        void saveOnItemClick(String bmp);
    }

    /**
     * The request is subscribed on the io scheduler and its result is delivered on the main
     * thread. XytsResponseFunction maps the response to a JSON string, which is parsed into a
     * DataBean. The subscription is passed to addSubscribe, and type picks the action once the
     * poster path arrives.
     */
    public void getEwm(String materialNo, String isShowFlag, int type) {
        addSubscribe(XytsApi().getGenerateposter(materialNo, isShowFlag)
                .map(new XytsResponseFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Gson gson = new Gson();
                        PostersBean.DataBean dataBean = gson.fromJson(s, PostersBean.DataBean.class);
                        String posterPath = dataBean.getPosterPath();

                        switch (type) {
                            case 1:
                                // Fetching the bitmap and sharing run on a new plain thread so
                                // they do not block the main thread where this consumer is called.
                                new Thread(new Runnable() {
                                    public void run() {
                                        ImageUtil.setUrl(url);
                                        Log.e("====我是默认的====", url);
                                        // posterPath goes through ImageUtil.setUrl, and the
                                        // returned string is what gets fetched as a bitmap.
                                        Bitmap bitmap = BitMap.getInstance().returnBitMap(ImageUtil.setUrl(posterPath));
                                        WxShareAndLoginUtils.WxBitmapShare(getContext(), bitmap, mFriendScene);
                                    }
                                }).start();
                                break;
                            case 2:
                                new Thread(new Runnable() {
                                    public void run() {
                                        ImageUtil.setUrl(url);
                                        Bitmap bitmap = BitMap.getInstance().returnBitMap(ImageUtil.setUrl(posterPath));
                                        // Moments sharing passes WECHAT_MOMENT directly, the same
                                        // value mMomentScene is initialised with.
                                        WxShareAndLoginUtils.WxBitmapShare(getContext(), bitmap, WxShareAndLoginUtils.WECHAT_MOMENT);
                                    }
                                }).start();
                                break;
                            case 3:

                                // Unlike the share cases, saving runs on the main thread and only
                                // passes the poster URL to the callback, which does the actual
                                // saving.
                                if (onItemClick != null) {
                                    String picurl = ImageUtil.setUrl(posterPath);
                                    onItemClick.saveOnItemClick(picurl);
                                }

                                break;
                        }

                        Log.e("=====二维码素材请求成功=====", s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        // Request failures are only logged; the dialog gives the user no feedback
                        // and stays open.
                        Log.e("=====二维码素材请求失败=====", "" + throwable);
                    }
                }));

    }


    /**
     * onReq and onResp fulfil IWXAPIEventHandler with empty bodies, so WeChat requests and
     * responses are ignored here.
     */
    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {

    }
}
