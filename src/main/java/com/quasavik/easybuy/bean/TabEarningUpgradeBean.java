/*
 * Turns earnings-bottom sub items into simple image-and-link entries, and holds one such entry.
 * covert builds a fresh list and copies two fields from each sub item, so later changes to the
 * source items do not reach the result.
 */
package com.quasavik.easybuy.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 收益页"收益提升"列表中的一项：图片和点击后打开的链接
 */
public final class TabEarningUpgradeBean {
    private String imageUrl;
    private String jumpUrl;

    /**
     * One bean per sub item, in order: imgUrl becomes imageUrl and h5Url becomes jumpUrl.
     */
    public static ArrayList<TabEarningUpgradeBean> covert(List<TabEarningBottomDataBean.SubDataBean> subData) {
        ArrayList<TabEarningUpgradeBean> list = new ArrayList<>();
        // Order is kept: for sub items A and B the result is two beans, A then B. An empty input
        // gives an empty list; a null subData throws at size().
        for (int i = 0; i < subData.size(); i++) {
            TabEarningBottomDataBean.SubDataBean item = subData.get(i);
            TabEarningUpgradeBean bean = new TabEarningUpgradeBean();
            bean.setImageUrl(item.getImgUrl());
            bean.setJumpUrl(item.getH5Url());
            list.add(bean);
        }
        return list;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    @Override
    public String toString() {
        // Both fields are printed inside quotes, so a null field shows as 'null'.
        return "TabEarningUpgradeBean{" + "imageUrl='" + imageUrl + '\'' + ", jumpUrl='" + jumpUrl + '\'' + '}';
    }
}
