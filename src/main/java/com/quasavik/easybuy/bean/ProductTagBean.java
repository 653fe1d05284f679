package com.quasavik.easybuy.bean;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 产品标签：选择产品弹窗中的一项
 */
public final class ProductTagBean {
    private String productCode;
    private String productName;
    private boolean isSelect; //是否选中，本地状态

    /**
     * json is a JSON array of {productCode, productName}; null or empty text gives an empty list.
     * Every parsed item starts unselected.
     */
    public static ArrayList<ProductTagBean> parse(String json) throws Exception {
        ArrayList<ProductTagBean> list = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            json = "[]";
        }
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            ProductTagBean bean = new ProductTagBean();
            bean.setProductCode(object.optString("productCode"));
            bean.setProductName(object.optString("productName"));
            list.add(bean);
        }
        return list;
    }

    /**
     * A new bean with the same values, so a cached list is not changed through a caller's copy.
     */
    public ProductTagBean copy() {
        ProductTagBean bean = new ProductTagBean();
        bean.setProductCode(productCode);
        bean.setProductName(productName);
        bean.setSelect(isSelect);
        return bean;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public String toString() {
        return "ProductTagBean{" + "productCode='" + productCode + '\'' + ", productName='" + productName + '\'' + ", isSelect=" + isSelect + '}';
    }
}
