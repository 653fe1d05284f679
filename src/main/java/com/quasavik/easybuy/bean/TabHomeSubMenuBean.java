/*
 * Converts JSON text into home-menu groups. parseAll reads the first two elements of a JSON array.
 * The private parse turns each one into a bean holding a group name, the group's products, and the
 * group object re-serialized as originJson. Each entry of a group's "products" array goes through
 * ProductBean.parse, which copies the product's fields and, when "menuRights" is non-empty, parses
 * it as an array of MenuRightsBean. Several getters turn a null field into "" or an empty list and
 * store that, so a bean built with the no-argument constructor does not hand those values out as
 * null.
 */
package com.quasavik.easybuy.bean;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页子菜单bean
 */
public final class TabHomeSubMenuBean {

    private String groupName;
    private ArrayList<ProductBean> productList;
    /**
     * Set by parse to the group object's JSONObject.toString() text, which includes the whole
     * products array and every key present, not only the fields read here.
     */
    private String originJson;

    /**
     * Only indices 0 and 1 are read, in that order, so extra elements are dropped and the result
     * holds two beans. If the array is shorter than two, or either index is not an object,
     * optJSONObject returns null and parse then throws NullPointerException. Text that is not a
     * JSON array throws JSONException from the constructor.
     */
    public static ArrayList<TabHomeSubMenuBean> parseAll(String allChildJson) throws Exception {
        ArrayList<TabHomeSubMenuBean> beanList = new ArrayList<>();
        JSONArray data = new JSONArray(allChildJson);
        JSONObject groupSale = data.optJSONObject(0);
        beanList.add(parse(groupSale));
        JSONObject groupNewPro = data.optJSONObject(1);
        beanList.add(parse(groupNewPro));
        return beanList;
    }

    public String getGroupName() {
        // The "" is stored back into the field, so later calls return it too. Calling
        // setGroupName(null) brings this default back on the next call.
        if (groupName == null) {
            groupName = "";
        }
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public ArrayList<ProductBean> getProductList() {
        // The lazily created list is kept in the field, so items a caller adds to the returned
        // list become part of this bean.
        if (productList == null) {
            productList = new ArrayList<>();
        }
        return productList;
    }

    public void setProductList(ArrayList<ProductBean> productList) {
        this.productList = productList;
    }


    public String getOriginJson() {
        if (originJson == null) {
            originJson = "";
        }
        return originJson;
    }

    public void setOriginJson(String originJson) {
        this.originJson = originJson;
    }

    @Override
    public String toString() {
        // Reads the fields directly, so an unset groupName or productList prints as null even
        // though the getters would return defaults. originJson is not printed.
        return "TabHomeSubMenuBean{" +
                "groupName='" + groupName + '\'' +
                ", productList=" + productList +
                '}';
    }

    private static TabHomeSubMenuBean parse(JSONObject group) throws Exception {

        // A missing "groupName" key gives "" rather than null, because optString falls back to an
        // empty string.
        String groupName = group.optString("groupName");

        // optJSONArray returns null when "products" is absent or not an array, and the length call
        // below then throws NullPointerException. So every group needs a products array; an empty
        // array yields an empty list.
        JSONArray productArr = group.optJSONArray("products");
        ArrayList<ProductBean> products = new ArrayList<>();
        int size = productArr.length();
        for (int i = 0; i < size; i++) {
            // A non-object element comes back as null, and ProductBean.parse then throws
            // NullPointerException when it calls toString on it.
            JSONObject product = productArr.optJSONObject(i);
            products.add(ProductBean.parse(product));
        }


        TabHomeSubMenuBean bean = new TabHomeSubMenuBean();
        bean.setGroupName(groupName);
        bean.setProductList(products);
        bean.setOriginJson(group.toString());
        return bean;
    }


    /**
     * One entry inside a group, built either by parse from a JSON object or by hand through the
     * two constructors.
     */
    public static class ProductBean {

        private String h5Url;
        private int id;
        private String imgUrl;
        private String jumpType;
        private String menuName;
        private String remark;
        private ArrayList<MenuRightsBean> menuRights;
        private String originJson;

        private String reaInfoUse;


        public String getReaInfoUse() {
            return reaInfoUse;
        }

        public void setReaInfoUse(String reaInfoUse) {
            this.reaInfoUse = reaInfoUse;
        }

        public ProductBean() {

        }


        /**
         * Fills only the jump type and menu name. Other strings stay null and id stays 0, though
         * getJumpType and getAndroidUrl still return "" for their nulls.
         */
        public ProductBean(String jumpType, String menuName) {
            this.jumpType = jumpType;
            this.menuName = menuName;
        }

        /**
         * Each string key is read with optString, so a missing key becomes "" rather than null,
         * and a missing "id" becomes 0. For example, {"id":5,"menuName":"A"} gives id 5, menuName
         * "A", h5Url "" and menuRights null.
         */
        private static ProductBean parse(JSONObject product) throws Exception {

            String originJson = product.toString();

            String androidUrl = product.optString("androidUrl");
            String h5Url = product.optString("h5Url");
            String imgUrl = product.optString("imgUrl");
            String jumpType = product.optString("jumpType");
            String menuName = product.optString("menuName");
            String reaInfoUse = product.optString("reaInfoUse");
            String remark = product.optString("remark");
            int id = product.optInt("id");

            ArrayList<MenuRightsBean> rights = null;
            // Reading "menuRights" as a string accepts either a JSON array or a string holding
            // array text; both are then parsed by the JSONArray constructor. When the key is
            // missing the text is "" and rights stays null, so getMenuRights can return null
            // rather than an empty list.
            String menuRightsJson = product.optString("menuRights");
            if (!TextUtils.isEmpty(menuRightsJson)) {

                rights = new ArrayList<>();
                // Text that is not a JSON array, such as an object, throws JSONException here and
                // fails the whole parseAll call.
                JSONArray rightList = new JSONArray(menuRightsJson);
                int size = rightList.length();
                for (int i = 0; i < size; i++) {
                    // A non-object element yields null, and MenuRightsBean.parse then throws
                    // NullPointerException on its first read.
                    MenuRightsBean bean = MenuRightsBean.parse(rightList.optJSONObject(i));
                    rights.add(bean);
                }
            }

            ProductBean bean = new ProductBean();
            bean.setH5Url(h5Url);
            bean.setId(id);
            bean.setImgUrl(imgUrl);
            bean.setJumpType(jumpType);
            bean.setMenuName(menuName);
            bean.setRemark(remark);
            bean.setMenuRights(rights);
            bean.setOriginJson(originJson);
            bean.setAndroidUrl(androidUrl);
            bean.setReaInfoUse(reaInfoUse);
            return bean;
        }


        private String androidUrl;

        /**
         * Returns "" for null and stores it. Unlike getH5Url or getImgUrl, this never returns
         * null, even for a hand-built bean.
         */
        public String getAndroidUrl() {
            if (androidUrl == null) {
                androidUrl = "";
            }
            return androidUrl;
        }

        public void setAndroidUrl(String androidUrl) {
            this.androidUrl = androidUrl;
        }

        public String getOriginJson() {
            return originJson;
        }

        public void setOriginJson(String originJson) {
            this.originJson = originJson;
        }

        public String getH5Url() {
            return h5Url;
        }

        public void setH5Url(String h5Url) {
            this.h5Url = h5Url;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getJumpType() {
            if (jumpType == null) {
                jumpType = "";
            }
            return jumpType;
        }

        public void setJumpType(String jumpType) {
            this.jumpType = jumpType;
        }

        public String getMenuName() {
            return menuName;
        }

        public void setMenuName(String menuName) {
            this.menuName = menuName;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * Null when the product was parsed without a non-empty "menuRights", and also when it was
         * built through a constructor.
         */
        public ArrayList<MenuRightsBean> getMenuRights() {
            return menuRights;
        }

        public void setMenuRights(ArrayList<MenuRightsBean> menuRights) {
            this.menuRights = menuRights;
        }

        @Override
        public String toString() {
            // Leaves out androidUrl, reaInfoUse and originJson, and prints raw fields, so unset
            // strings show as null.
            return "ProductBean{" +
                    "h5Url='" + h5Url + '\'' +
                    ", id=" + id +
                    ", imgUrl='" + imgUrl + '\'' +
                    ", jumpType='" + jumpType + '\'' +
                    ", menuName='" + menuName + '\'' +
                    ", remark='" + remark + '\'' +
                    ", menuRights=" + menuRights +
                    '}';
        }
    }


    /**
     * One entry from a product's "menuRights" array, holding two flags and three strings.
     */
    public static class MenuRightsBean {
        private boolean ableStatus;
        private String remark;
        private String rightName;
        private boolean rightStatus;
        private String rightType;

        /**
         * optBoolean yields false for a missing key and also accepts the strings "true" or
         * "false". Missing string keys become "".
         */
        private static MenuRightsBean parse(JSONObject right) throws Exception {

            boolean ableStatus = right.optBoolean("ableStatus");
            String remark = right.optString("remark");
            String rightName = right.optString("rightName");
            boolean rightStatus = right.optBoolean("rightStatus");
            String rightType = right.optString("rightType");

            MenuRightsBean bean = new MenuRightsBean();
            bean.setAbleStatus(ableStatus);
            bean.setRemark(remark);
            bean.setRightName(rightName);
            bean.setRightStatus(rightStatus);
            bean.setRightType(rightType);

            return bean;
        }


        public boolean getAbleStatus() {
            return ableStatus;
        }

        public void setAbleStatus(boolean ableStatus) {
            this.ableStatus = ableStatus;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getRightName() {
            return rightName;
        }

        public void setRightName(String rightName) {
            this.rightName = rightName;
        }

        public boolean getRightStatus() {
            return rightStatus;
        }

        public void setRightStatus(boolean rightStatus) {
            this.rightStatus = rightStatus;
        }

        public String getRightType() {
            return rightType;
        }

        public void setRightType(String rightType) {
            this.rightType = rightType;
        }

        @Override
        public String toString() {
            // Wraps the two booleans in quotes like the strings, for example ableStatus='true'.
            return "MenuRightsBean{" +
                    "ableStatus='" + ableStatus + '\'' +
                    ", remark='" + remark + '\'' +
                    ", rightName='" + rightName + '\'' +
                    ", rightStatus='" + rightStatus + '\'' +
                    ", rightType='" + rightType + '\'' +
                    '}';
        }
    }
}
