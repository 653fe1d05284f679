/*
 * Shows a two-tab list of downloadable materials with a detail image, and downloads a chosen file
 * to local storage before handing it to a share helper. On creation it wires the views, marks the
 * first tab selected and requests the material list; the response JSON is parsed with Gson and its
 * first two data-list entries become the two tabs' data. Tab buttons swap the adapter's items and
 * the detail image through setSelect and setImage. Item clicks either download the file with
 * OkHttp or open a popup with the item's thumbnail or sample image. A failed load swaps the
 * content for the network error state, and onRetryClick reloads.
 */
package com.quasavik.easybuy.activity.xyts_credit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.activity.xyts_credit.adapter.ResourceDownloadAdapter;
import com.quasavik.easybuy.base.BaseOnClickListener;
import com.quasavik.easybuy.base.BaseSwipeActivity;
import com.quasavik.easybuy.bean.ResourceDownloadBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.WxShareAndLoginUtils;
import com.quasavik.easybuy.wiget.XytsSimpleToolBar;
import com.quasavik.easybuy.wiget.popup_winod.DebtCasePopupWinod;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.lxj.xpopup.XPopup;

public class ResourceDownloadActivity extends BaseSwipeActivity {
    private XytsSimpleToolBar mXytsResourceDownloadToolbar;
    private TextView mXytsResourceDownloadButOne, mXytsResourceDownloadButTwo;
    private RecyclerView mXytsDebtCaseRecycler;
    private ResourceDownloadAdapter resourceDownloadAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Last parsed response; its first and second data-list entries are cached below so that tab
     * clicks can switch without a new request.
     */
    private ResourceDownloadBean bean;
    private ResourceDownloadBean.DataListBean firstTabData;
    /**
     * Null when the response holds fewer than two entries, in which case the second tab button
     * changes its highlight but leaves the list unchanged.
     */
    private ResourceDownloadBean.DataListBean secondTabData;
    private ImageView mXytsDebtCaseDetalis;

    /**
     * 打开此界面
     *
     * @param activity
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ResourceDownloadActivity.class));
    }

    @Override
    public void initInOnCreate(Bundle savedInstanceState) {
        super.initInOnCreate(savedInstanceState);
        setStatusBarLightMode();
    }

    @Override
    public void initEndOfOnCreate(Bundle savedInstanceState) {
        super.initEndOfOnCreate(savedInstanceState);
        mXytsResourceDownloadToolbar = (XytsSimpleToolBar) findViewById(R.id.xyts_resource_download_toolbar);
        mXytsResourceDownloadButOne = (TextView) findViewById(R.id.xyts_resource_download_but_one);
        mXytsResourceDownloadButTwo = (TextView) findViewById(R.id.xyts_resource_download_but_two);
        mXytsDebtCaseRecycler = (RecyclerView) findViewById(R.id.xyts_debt_case_recycler);
        mXytsDebtCaseDetalis = (ImageView) findViewById(R.id.xyts_debt_case_detalis);
        // The list is laid out with vertical scrolling disabled, so the RecyclerView itself never
        // scrolls its items.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mXytsDebtCaseRecycler.setLayoutManager(layoutManager);
        // Starts with the first tab highlighted, matching getMaterial, which fills the list from
        // the first data-list entry.
        mXytsResourceDownloadButOne.setSelected(true);
        mXytsResourceDownloadButTwo.setSelected(false);
        mXytsResourceDownloadButOne.setTextColor(getResources().getColor(R.color.text_color_white));
        setToolBarLeftBackClickListener(mXytsResourceDownloadToolbar);
        // The loading indicator stays up until getMaterial's success or error consumer dismisses
        // it.
        showSimpleLoading();
        getMaterial();
        resourceDownloadAdapter = new ResourceDownloadAdapter(getActivity());
        resourceDownloadAdapter.setHasStableIds(true);
        mXytsDebtCaseRecycler.setAdapter(resourceDownloadAdapter);
        resourceDownloadAdapter.setOnItemClick(new ResourceDownloadAdapter.OnItemClick() {
            @Override
            public void onItemClick(int int_position) {
                // The item's filePath is appended to a fixed download endpoint as a query value;
                // downloadFile later takes the file name from the text after the last slash of
                // this whole string.
                String path = "https://files.example/dirsell-mobile-front/file/downloadFile?filePath=" + resourceDownloadAdapter.getDatas().get(int_position).getFilePath();
                downloadFile(path);
            }

            @Override
            public void onLookThumbnailClick(int int_position) {
                // Thumbnail and sample clicks differ only in which image path of the item is shown
                // in the popup.
                String str_imageUri = resourceDownloadAdapter.getDatas().get(int_position).getThumbnail(); //获取图片路径

                DebtCasePopupWinod windod = new DebtCasePopupWinod(getActivity(), str_imageUri); //加载一张图片
                new XPopup.Builder(getActivity())
                        .asCustom(windod)
                        .show();
            }

            @Override
            public void onLookSampleClick(int int_position) {
                String str_imageUri = resourceDownloadAdapter.getDatas().get(int_position).getSample(); //获取图片路径

                DebtCasePopupWinod windod = new DebtCasePopupWinod(getActivity(), str_imageUri); //加载一张图片
                new XPopup.Builder(getActivity())
                        .asCustom(windod)
                        .show();
            }
        });
        mXytsResourceDownloadButOne.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                // The highlight moves even when the tab has no items; the list and detail image
                // change only when that tab's data is non-null and non-empty.
                setSelect(mXytsResourceDownloadButOne);
                if (firstTabData != null) {
                    if (firstTabData.getData() != null && firstTabData.getData().size() > 0) {
                        resourceDownloadAdapter.setDatas(firstTabData.getData(), true);
                        setImage(mXytsDebtCaseDetalis, firstTabData.getDetailImg());
                    }
                }
            }
        });
        mXytsResourceDownloadButTwo.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View view) {
                setSelect(mXytsResourceDownloadButTwo);
                if (secondTabData != null) {
                    if (secondTabData.getData() != null && secondTabData.getData().size() > 0) {
                        resourceDownloadAdapter.setDatas(secondTabData.getData(), true);
                        setImage(mXytsDebtCaseDetalis, secondTabData.getDetailImg());
                    }
                }
            }
        });
    }

    public void getMaterial() {
        // XytsResponseFunction maps the API response to a JSON string, which is parsed below; the
        // network work runs on the io scheduler and the consumers on the main thread, where views
        // may be touched.
        Observable<String> observable = XytsApi().getMaterial().map(new XytsResponseFunction());
        addSubscribe(observable.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissSimpleLoading();
                        //有数据
                        Log.e("getMaterial", s);
                        Gson gson = new Gson();
                        bean = gson.fromJson(s, new TypeToken<ResourceDownloadBean>() {
                        }.getType());
                        // With an empty data list nothing is shown and both tab caches keep their
                        // earlier values; with one entry only the first tab has data.
                        if (bean != null) {
                            if (bean.getDataList().size() > 0) {
                                firstTabData = bean.getDataList().get(0);
                                // E.g. a data list of three entries uses entries 0 and 1 and
                                // ignores entry 2.
                                secondTabData = bean.getDataList().size() > 1 ? bean.getDataList().get(1) : null;
                                if (firstTabData != null) {
                                    resourceDownloadAdapter.setDatas(firstTabData.getData(), true);
                                    setImage(mXytsDebtCaseDetalis, firstTabData.getDetailImg());
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The error path hides the content view and shows the network error view,
                        // which onRetryClick reverses before requesting again.
                        dismissSimpleLoading();
                        showNetworkError();
                        hideContentView();
                        AppUtil.dealException(getActivity(), throwable, R.string.xyts_error);
                    }
                }));
    }

    @Override
    public void onRetryClick() {
        super.onRetryClick();
        dismissNetworkError();
        showContentView();
        showSimpleLoading();
        getMaterial();
    }

    /**
     * Clears selection and resets text color on both buttons first, so exactly one button ends up
     * selected with white text.
     */
    public void setSelect(TextView textView) {
        mXytsResourceDownloadButOne.setSelected(false);
        mXytsResourceDownloadButTwo.setSelected(false);
        mXytsResourceDownloadButOne.setTextColor(getResources().getColor(R.color.text_color_black));
        mXytsResourceDownloadButTwo.setTextColor(getResources().getColor(R.color.text_color_black));
        textView.setSelected(true);
        textView.setTextColor(getResources().getColor(R.color.text_color_white));
    }

    /**
     * Paths not starting with "http" are treated as server file paths and prefixed with the
     * download endpoint; an empty or null path is replaced with an empty string and passed to
     * Glide as is.
     */
    public void setImage(ImageView imageView, String imagePath) {
        String path = "";
        if (!TextUtils.isEmpty(imagePath)) {
            if (!imagePath.startsWith("http")) {
                imagePath = "https://files.example/dirsell-mobile-front/file/downloadFile?filePath=" + imagePath;
            }
        } else {
            imagePath = path;
        }

        // Loads at original size without transformation in ARGB_8888, so the drawable's own
        // dimensions drive the scaling below.
        Glide.with(getActivity())
                .load(imagePath)
                .dontTransform()
                .format(DecodeFormat.PREFER_ARGB_8888) //设置format
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        imageView.setImageDrawable(resource);
                        // Scales the view so its width equals the screen width and its height
                        // keeps the image's aspect ratio: for a 1080-pixel screen and a 540 by 300
                        // drawable, magnification is 2.0 and the view becomes 1080 by 600.
                        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
                        float magnification = (float) width / resource.getMinimumWidth();

                        int imageViewWidth = (int) (resource.getMinimumWidth() * magnification);
                        int imageViewHeight = (int) (resource.getMinimumHeight() * magnification);
                        ViewGroup.LayoutParams params = imageView.getLayoutParams();
                        params.width = imageViewWidth;
                        params.height = imageViewHeight;
                        imageView.setLayoutParams(params);
                    }
                });
    }


    /***
     * 下载文件
     * @param url
     */
    public void downloadFile(String url) {
        // The start time is kept only to log the total download duration once the file is written.
        long startTs = System.currentTimeMillis();
        Log.i("DOWNLOAD", "startTime=" + startTs);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();
        // enqueue runs the request asynchronously, so both callbacks run on an OkHttp background
        // thread rather than the main thread; failures are only logged and the user sees no
        // message.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                Log.i("DOWNLOAD", "download failed");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx response is closed right away, since its body is never read on this
                // path.
                if (!response.isSuccessful()) {
                    response.close();
                    Log.i("DOWNLOAD", "download failed");
                    return;
                }
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                String savePath;
                //储存下载文件的目录
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    savePath = getActivity().getExternalFilesDir(null).getAbsolutePath();
                } else {
                    savePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                }
                try {
                    is = response.body().byteStream();
                    response.body().contentLength();

                    // The file name is everything after the last slash in the URL, e.g. a URL
                    // ending in "/docs/report.pdf" saves as "report.pdf"; an existing file of that
                    // name is overwritten.
                    File file = new File(savePath, url.substring(url.lastIndexOf("/") + 1));
                    fos = new FileOutputStream(file);
                    // Copies the body in 2048-byte chunks until read returns -1 at end of stream.
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                    //下载完成
                    Log.i("DOWNLOAD", "Url" + savePath);
                    Log.i("DOWNLOAD", "download success" + Uri.fromFile(file) + "---" + file.getPath());
                    long totalTs = (System.currentTimeMillis() - startTs);
                    Log.i("DOWNLOAD", "totalTime=" + totalTs);
                    // Only reached after the whole body was written and flushed, so the share
                    // helper always receives a complete file; it is called from the background
                    // callback thread.
                    WxShareAndLoginUtils.shareFileToWeiXin(getActivity(), file);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("DOWNLOAD", "download failed", e);
                } finally {
                    // Each stream is closed in its own try so a failure closing the input still
                    // lets the output be closed; close errors are ignored.
                    try {

                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    @Override
    public int getContentViewId() {
        // Layout inflated by the base activity; it must contain every view id looked up in
        // initEndOfOnCreate.
        return R.layout.activity_resource_download;
    }
}
