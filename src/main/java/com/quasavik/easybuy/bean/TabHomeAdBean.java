/*
 * Parses home-page ad entries, each an image link, a page link and a jump type, from a JSON array
 * text. getAbsoluteImgUrl builds the full image address through HttpFactory.createImageUrl and
 * keeps it in absoluteImgUrl for later calls.
 */
package com.quasavik.easybuy.bean;

import android.text.TextUtils;

import com.quasavik.easybuy.net.HttpFactory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TabHomeAdBean {
    //*$!图片链接、H5链接、跳转类型
    private String imgUrl;//图片链接
    private String h5Url;//H5链接
    private String jumpType;//跳转类型

    //解析
    public static ArrayList<TabHomeAdBean> parse(String jsonString) throws Exception {
        //广告集合
        ArrayList<TabHomeAdBean> list = new ArrayList<>();
        // A null or empty response is treated as "[]", so parse returns an empty list instead of
        // throwing.
        if (TextUtils.isEmpty(jsonString)) {
            jsonString = "[]";
        }
        //解析
        JSONArray jsonArray = new JSONArray(jsonString);
        for (int i = 0; i < jsonArray.length(); i++) {
            //item
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            //属性
            String imgUrl = jsonObject.optString("imgUrl");//图片链接
            String h5Url = jsonObject.optString("h5Url");//H5链接
            String jumpType = jsonObject.optString("jumpType");//跳转类型
            TabHomeAdBean bean = new TabHomeAdBean();
            bean.setImgUrl(imgUrl);
            bean.setH5Url(h5Url);
            bean.setJumpType(jumpType);
            list.add(bean);
        }
        return list;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getJumpType() {
        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    /**
     * Recomputes only while the cached value is empty; once it is set, a later setImgUrl does not
     * change what this returns.
     */
    public String getAbsoluteImgUrl() {
        if (TextUtils.isEmpty(absoluteImgUrl)) {
            //防止为空
            if (imgUrl == null) imgUrl = "";
            this.absoluteImgUrl = HttpFactory.createImageUrl(imgUrl);
        }
        return absoluteImgUrl;
    }

    //缓存一个绝对路径,避免重复拼接URL
    private String absoluteImgUrl;

    @Override
    public String toString() {
        return "TabHomeAdBean{" +
                "imgUrl='" + imgUrl + '\'' +
                ", h5Url='" + h5Url + '\'' +
                ", jumpType='" + jumpType + '\'' +
                '}';
    }

    //产生一个新的数据对象
    public TabHomeAdBean copy() {
        // Copies only the three parsed fields, so the copy starts with no cached absolute address
        // and builds its own on first request.
        TabHomeAdBean bean = new TabHomeAdBean();
        bean.setH5Url(getH5Url());
        bean.setImgUrl(getImgUrl());
        bean.setJumpType(getJumpType());
        return bean;
    }
}
