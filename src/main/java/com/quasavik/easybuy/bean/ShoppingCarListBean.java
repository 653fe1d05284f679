/*
 * Describes the cart's contents, one DataBean per item. The outer class has no members, and each
 * DataBean holds ids, display text, a double price and an int count with plain getters and
 * setters.
 */
package com.quasavik.easybuy.bean;

/**
 * 购物车列表
 */
public class ShoppingCarListBean {

    /**
     * 购物车里的一件商品
     */
    public static class DataBean {
        /**
         * Two identifiers are kept, the int id and the String productCode, and neither is derived
         * from the other.
         */
        private int id;
        private String productCode;
        private String name;
        private String logo;
        private String desc;
        /**
         * A double, so decimal prices such as 0.1 are held only approximately; nothing here
         * multiplies price by count.
         */
        private double price;
        private int count;
        /**
         * Held as a String, not a boolean, so no true/false conversion happens in this class.
         */
        private String isXiaoyaodou;
        private String idType;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getIsXiaoyaodou() {
            return isXiaoyaodou;
        }

        public void setIsXiaoyaodou(String isXiaoyaodou) {
            this.isXiaoyaodou = isXiaoyaodou;
        }

        public String getIdType() {
            return idType;
        }

        public void setIdType(String idType) {
            this.idType = idType;
        }
    }
}
