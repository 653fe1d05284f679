/*
 * Centered popup that shows a remote image with a close button. The constructor stores a file
 * path, and onCreate binds the views, loads the image when the path is non-empty, and makes the
 * close button dismiss the popup. setImage appends the path as the filePath query value of a fixed
 * download endpoint and loads the result with Glide, decoded as ARGB_8888. It skips both the disk
 * cache and the memory cache, so each display fetches the file again.
 */
package com.quasavik.easybuy.wiget.popup_winod;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.quasavik.easybuy.R;
import com.quasavik.easybuy.base.BaseOnClickListener;

import com.lxj.xpopup.core.CenterPopupView;

public class DebtCasePopupWinod extends CenterPopupView {
    private ImageView mXytsCancel;
    private String mUrl="";
    private ImageView mPopDebtCaseCenterImg;
    public DebtCasePopupWinod(@NonNull Context context, String url) {
        super(context);
        this.mUrl=url;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_debt_case_center_image;
    }
    @Override
    protected void onCreate() {
        super.onCreate();
        mXytsCancel = findViewById(R.id.xyts_cancel);
        mPopDebtCaseCenterImg = findViewById(R.id.pop_debt_case_center_img);
        // A null or empty path leaves the image view empty instead of requesting the endpoint with
        // no file.
        if (!TextUtils.isEmpty(mUrl)){
            setImage(mUrl,mPopDebtCaseCenterImg);
        }
        mXytsCancel.setOnClickListener(new BaseOnClickListener() {
            @Override
            public void click(View v) {
                dismiss();
            }
        });
    }

    /*
     * 加载网络图片
     * */
    public void setImage(String path, ImageView islLogo) {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE) //关闭硬盘缓存
                .skipMemoryCache(true);//关闭内存缓存
        Glide.with(getContext())
                .load("https://shop.example/dirsell-mobile-front/file/downloadFile?filePath=" + path)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .apply(options)
                .into(islLogo);
    }
}
