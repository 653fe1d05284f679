/*
 * Loads a list of material categories for the code passed in the arguments, shows them in a
 * horizontal list, and when a category is tapped pages its materials into a two-column grid with
 * pull-to-refresh and load-more. The page counter and the chosen type code are shared by the
 * category tap, refresh, load-more and the failure rollback, so each request reads or resets them
 * in turn. Tapping a material opens a dialog whose save action downloads the file to an external
 * folder, decodes it to a Bitmap and adds it to the gallery. Before Android Q the image is written
 * as a JPEG file and announced to the media scanner; from Q on it is inserted through MediaStore.
 */
package com.quasavik.easybuy.fragment.material;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.adapter.materview.MaterViewAdapter;
import com.quasavik.easybuy.adapter.materview.RvClassFitAdapter;
import com.quasavik.easybuy.base.BaseFragment;
import com.quasavik.easybuy.bean.SuCaiDetailBean;
import com.quasavik.easybuy.bean.SucaiTitleBean;
import com.quasavik.easybuy.net.function.XytsResponseFunction;
import com.quasavik.easybuy.utils.AppUtil;
import com.quasavik.easybuy.utils.DownloadUtil;
import com.quasavik.easybuy.utils.ToastUtil;
import com.quasavik.easybuy.wiget.dialog.MyPopDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProductScFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    RecyclerView mRvMaterView, mRvclassify;
    TextView mTverweima;
    ImageView imgCheck;
    boolean istrue = false;
    /**
     * Toggled by the check image and passed to each dialog only when it is created, so a change
     * affects only dialogs opened afterwards.
     */
    boolean ischeck = false;
    MaterViewAdapter adapter;
    RvClassFitAdapter mRvclassfitAdapter;
    List<SucaiTitleBean> mListTittle;
    private String mCode;
    /**
     * Set only by a category tap; refresh and load-more reuse it to request pages of the same
     * category.
     */
    private String mTypecode;
    private int orderConsumerStatus;
    private SmartRefreshLayout mXytsShoppingSmart;
    /**
     * 1-based number of the last detail page requested. A category tap or refresh resets it to 1,
     * load-more increments it before the request, and a failed later page steps it back.
     */
    private int page = 1;


    /**
     * The code is stored under "mCode" and read back in initData, which assumes the arguments were
     * set this way.
     */
    public static ProductScFragment newInstance(String mCode) {
        ProductScFragment fragment = new ProductScFragment();
        Bundle args = new Bundle();
        args.putString("mCode", mCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_materitem;
    }

    @Override
    public void initView(View view) {
        mRvMaterView = view.findViewById(R.id.rv_product);
        mRvclassify = view.findViewById(R.id.rv_listtype);
        mTverweima = view.findViewById(R.id.tv_ewm);
        imgCheck = view.findViewById(R.id.img_check);
        mXytsShoppingSmart = view.findViewById(R.id.xyts_shopping_smart);
    }

    @Override
    public void initData(FragmentActivity mActivity, View view) {
        mListTittle = new ArrayList<>();
        // The title request starts before the category adapter exists. Its result is posted to the
        // main thread, so it cannot run until this method has returned and the adapter has been
        // set.
        mCode = getArguments().getString("mCode");
        showSimpleLoading();
        getMarkList(mCode);
        mXytsShoppingSmart.setOnRefreshListener(this);
        mXytsShoppingSmart.setOnLoadMoreListener(this);
        mXytsShoppingSmart.setEnableLoadMore(true);
        mXytsShoppingSmart.setEnableRefresh(true);
        // Click select
        imgCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag and swaps the icon between the selected and unselected images.
                if (ischeck == false) {
                    ischeck = true;
                    imgCheck.setBackgroundResource(R.mipmap.icon_pitch);
                } else if (ischeck == true) {
                    ischeck = false;
                    imgCheck.setBackgroundResource(R.mipmap.icon_weixz);
                }
            }
        });

        // Two columns laid out vertically, so items fill rows of two.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvMaterView.setLayoutManager(manager);
        adapter = new MaterViewAdapter(getActivity());

        LinearLayoutManager mlinearLayoutManager = new LinearLayoutManager(getActivity());
        mlinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvclassify.setLayoutManager(mlinearLayoutManager);
        mRvclassfitAdapter = new RvClassFitAdapter(mListTittle);
        // A category tap stores its code for later refresh and load-more, resets the counter and
        // loads page 1, which replaces what the grid showed.
        mRvclassfitAdapter.setGetData(new RvClassFitAdapter.GetData() {
            @Override
            public void onclick(String data) {
                mTypecode = data;
                page = 1;
                showSimpleLoading();
                getDetailList(data, 1);
            }
        });
        mRvMaterView.setAdapter(adapter);
        mRvclassify.setAdapter(mRvclassfitAdapter);

        adapter.setOnItemClick(new MaterViewAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                // The clicked position indexes the adapter's current data; items without a
                // material open no dialog.
                SuCaiDetailBean.ObjectBean.MaterialBean materialBean = adapter.getDatas().get(position).getMaterial();
                if (materialBean != null) {
                    MyPopDialog dialog = new MyPopDialog(getActivity(), materialBean.getMaterialPath(), materialBean.getMaterialNo(), ischeck);
                    dialog.setOnItemClick(new MyPopDialog.OnItemClick() {
                        @Override
                        public void onItemClick(int position) {
                        }

                        @Override
                        public void saveOnItemClick(String url) {
                            // The download target comes from FileUtils, whose constructor creates
                            // the folder if it is missing.
                            DownloadUtil.get().download(getContext(), url, new FileUtils().getPath(), new DownloadUtil.OnDownloadListener() {
                                @Override
                                public void onDownloadSuccess(String paths) {
                                    Log.e("onDownloadSuccess", paths);
                                    // Results are posted through the activity to the UI thread. If
                                    // the fragment is no longer attached, getActivity returns null
                                    // and the save to the gallery is skipped.
                                    final FragmentActivity activity = getActivity();
                                    if (activity == null) {
                                        return;
                                    }
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The success toast is shown once the download
                                            // finishes, before the gallery step runs.
                                            ToastUtil.showToast("保存成功");
                                            // Below Q the bitmap is written straight to a file on
                                            // external storage. From Q on it goes through
                                            // MediaStore, whose relative path and pending columns
                                            // exist only from that level.
                                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                                //第二步：通过BitmapFactory工具类把图片数据读取到内存
                                                Bitmap bm = null;
                                                try {
                                                    bm = decodeFile(paths);
                                                    try {
                                                        //第三步：把图片保存到系统图库
                                                        saveImageToGallery(getContext(), bm);
                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                    }
                                                } catch (FileNotFoundException e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                Log.e("2", "222222222");
                                                Bitmap bm = null;
                                                try {
                                                    bm = decodeFile(paths);
                                                    //第三步：把图片保存到系统图库
                                                    saveImageToMediaStore(getContext(), bm);
                                                } catch (FileNotFoundException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onDownloading(int progress) {
                                    Log.e("onDownloading", String.valueOf(progress));
                                }

                                @Override
                                public void onDownloadFailed(Exception e) {
                                    // Failure is reported on the UI thread only while the fragment
                                    // is attached.
                                    FragmentActivity activity = getActivity();
                                    if (activity != null) {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtil.showToast("保存失败");
                                            }
                                        });
                                    }

                                }
                            });
                        }
                    });
                    dialog.show();
                }
            }
        });
    }

    public void setOrderConsumerStatus(int orderConsumerStatus) {
        this.orderConsumerStatus = orderConsumerStatus;
    }

    /**
     * Opens the file, decodes it and closes the stream in finally, so it is released even if
     * decoding throws. A close error is printed and ignored. A missing file raises
     * FileNotFoundException to the caller, and BitmapFactory returns null for data it cannot
     * decode.
     */
    private static Bitmap decodeFile(String paths) throws FileNotFoundException {
        FileInputStream in = new FileInputStream(new File(paths));
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests the titles with type 2 and the market code on the io scheduler, turns the response
     * into a JSON string through XytsResponseFunction, and handles it on the main thread.
     */
    private void getMarkList(String mMarketNo) {
        addSubscribe(
                XytsApi().getPtSucaiTitle(2, mMarketNo)
                        .map(new XytsResponseFunction())
                        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String jsonData) throws Exception {
                                dismissSimpleLoading();
                                List<SucaiTitleBean> list = new Gson().fromJson(jsonData, new TypeToken<List<SucaiTitleBean>>() {
                                }.getType());
                                // Titles replace the contents of the list the adapter already holds, so
                                // the adapter is notified instead of replaced.
                                if (list != null && list.size() > 0) {
                                    // A null or empty result leaves the previous titles in place.
                                    // Otherwise the shared list is refilled in order.
                                    mListTittle.clear();
                                    for (int i = 0; i < list.size(); i++) {
                                        mListTittle.add(list.get(i));
                                    }
                                    mRvclassfitAdapter.notifyDataSetChanged();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A failed title request swaps the content for the network error
                                // view; onRetryClick undoes this and asks again.
                                dismissSimpleLoading();
                                showNetworkError();
                                hideContentView();
                                AppUtil.dealException(getActivity(), throwable, R.string.xyts_my_sck_error);
                            }
                        })
        );
    }

    /**
     * The page parameter shadows the field. The response is judged by the page the request was
     * made for, so a reply that arrives after the counter has moved on still fills the grid
     * correctly.
     */
    public void getDetailList(String typeCode, int page) {
        addSubscribe(
                XytsApi().getSucaiDetail(typeCode, page)
                        .map(new XytsResponseFunction())
                        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String jsonData) throws Exception {
                                Log.e("产品俗称", jsonData);
                                dismissSimpleLoading();
                                SuCaiDetailBean suCaiDetailBean = new Gson().fromJson(jsonData, new TypeToken<SuCaiDetailBean>() {
                                }.getType());
                                if (suCaiDetailBean != null) {
                                    List<SuCaiDetailBean.ObjectBean> objectList = suCaiDetailBean.getObject();
                                    if (objectList != null && objectList.size() > 0) {
                                        mRvMaterView.setVisibility(View.VISIBLE);
                                        // Page 1 passes true to the adapter and later pages pass
                                        // false. Both branches end the refresh and load-more
                                        // animations so the layout does not stay stuck in either
                                        // state.
                                        if (page == 1) {
                                            adapter.setData(objectList, true);
                                            mXytsShoppingSmart.finishRefresh();
                                            mXytsShoppingSmart.finishLoadMore();
                                        } else {
                                            adapter.setData(objectList, false);
                                            mXytsShoppingSmart.finishRefresh();
                                            mXytsShoppingSmart.finishLoadMore();
                                        }
                                    } else if (page == 1) {
                                        mRvMaterView.setVisibility(View.GONE);
                                        mXytsShoppingSmart.finishRefresh();
                                        mXytsShoppingSmart.finishLoadMore();
                                    } else {
                                        mXytsShoppingSmart.finishRefresh();
                                        mXytsShoppingSmart.finishLoadMore();
                                        ToastUtil.showToast("已经到底了！");
                                    }
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                dismissSimpleLoading();
                                showNetworkError();
                                hideContentView();
                                // Steps back only for a failed later page, and only if no refresh
                                // or new load-more has changed the counter since. For example,
                                // load-more raises page to 3 and the request fails, so page
                                // returns to 2 and the next load-more asks for 3 again. If a
                                // refresh has already set page to 1, the counter is left alone.
                                if (page > 1 && ProductScFragment.this.page == page) {
                                    ProductScFragment.this.page = page - 1;
                                }
                                mXytsShoppingSmart.finishRefresh();
                                mXytsShoppingSmart.finishLoadMore();
                                AppUtil.dealException(getActivity(), throwable, R.string.xyts_my_sck_error);
                            }
                        })
        );
    }

    @Override
    public void onRetryClick() {
        super.onRetryClick();
        showSimpleLoading();
        getMarkList(mCode);
        dismissNetworkError();
        showContentView();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        showSimpleLoading();
        getDetailList(mTypecode, 1);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented before the request; getDetailList rolls it back if this page fails.
        page++;
        showSimpleLoading();
        getDetailList(mTypecode, page);

    }



    /**
     * Every construction rebuilds the path of the xyts_image folder under external storage and
     * creates the folder when it is absent. The result of mkdirs is not checked.
     */
    public static class FileUtils {

        private String path;

        public FileUtils() {
            //获取手机的存储目录
            path = Environment.getExternalStorageDirectory().toString() + "/xyts_image";

            File file = new File(path);

            // 如果文件夹不存在则创建
            if (!file.exists()) {
                file.mkdirs();
            }
        }

        public File createFile(String name) {
            return new File(path, name);
        }

        public String getPath() {
            return path;
        }
    }


    /**
     * Saves into a folder under the external storage root, named by the current milliseconds with
     * a .jpg extension, as JPEG at quality 60. The media-scan broadcast afterwards makes the
     * gallery pick up the new file. It returns whether compression succeeded, and false if writing
     * throws.
     */
    public static boolean saveImageToGallery(Context context, Bitmap bmp) throws IOException {

        String applicationName = "dearxy";//根据自己的需要设置app名称
        String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + applicationName;
        File filePic;
        File appDir = new File(savePath);

        // mkdir creates only the last folder level, which is enough here because the parent is the
        // storage root.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        filePic = new File(appDir, fileName);

        boolean compressed;
        try {
            FileOutputStream fos = new FileOutputStream(filePic);
            compressed = bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            fos.close();
            Uri uri = Uri.fromFile(filePic);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            context.sendBroadcast(intent);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return compressed;
    }

    /**
     * Inserts a pending MediaStore row under Pictures/xyts, streams the PNG into it, then clears
     * the pending flag and the expiry so the image becomes visible and permanent. It returns true
     * only when all of these steps succeed.
     */
    public static boolean saveImageToMediaStore(Context context, Bitmap bitmap) {
        String filePath = Environment.DIRECTORY_PICTURES + File.separator + "xyts";
        // The time is in milliseconds, while the MediaStore date columns take seconds. For
        // example, nowMillis = 5000 gives 5.
        Long nowMillis = System.currentTimeMillis();
        // The file name takes the form xyts_ plus a date and time to the second plus .png.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd-HHmmss");
        String timeText = sdf.format(new Date(nowMillis));
        final String title = String.format("xyts_%s.png", timeText);
        final ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.RELATIVE_PATH, filePath);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, title);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.DATE_ADDED, nowMillis / 1000);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, nowMillis / 1000);
        // The expiry is one day ahead, in seconds. With nowMillis = 5000 it is (5000 + 86400000) / 1000 =
        // 86405. It is set while pending so an unfinished row does not stay forever.
        values.put(MediaStore.MediaColumns.DATE_EXPIRES, (nowMillis + DateUtils.DAY_IN_MILLIS) / 1000);
        // While pending is 1, other apps do not see the row, so a half-written image never appears
        // in the gallery.
        values.put(MediaStore.MediaColumns.IS_PENDING, 1);
        ContentResolver resolver = context.getContentResolver();
        // The returned Uri names the new row and is used for the write, the final update and the
        // cleanup on error.
        final Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);




        try {
            // First, write the actual data for our image
            try (OutputStream out = resolver.openOutputStream(uri)) {
                // PNG ignores the quality value, and 100 is passed only because the method
                // requires one. A compression failure returns false while the row is still
                // pending, so the expiry set above applies to it.
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    return false;
                }
            }

            // notify system, the image has been inserted into the store
            values.clear();
            // Clearing pending and nulling the expiry together publish the image and keep the
            // system from removing it later.
            values.put(MediaStore.Images.Media.IS_PENDING, 0);
            values.putNull(MediaStore.MediaColumns.DATE_EXPIRES);
            resolver.update(uri, values, null, null);
            return true;
        } catch (IOException e) {

            // Don't leave an orphan entry in the MediaStore
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                resolver.delete(uri, null);
            return false;

        }

    }


}
