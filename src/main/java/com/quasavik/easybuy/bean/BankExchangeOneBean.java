/*
 * Gson target for a points-exchange reply: a list of goods that can be bought with points and a
 * single exchange URL. Each IntegralConvertGoodsBean carries three menu levels, each as a name and
 * a code, plus goods code, name, description, counts, prices, status and a creation time. Gson
 * fills the private fields by reflection through their @SerializedName keys; the getters and
 * setters serve app code and do no conversion.
 */
package com.quasavik.easybuy.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BankExchangeOneBean {
    /**
     * Null when the key is absent and an empty list when it is [], so callers must handle both.
     */
    @SerializedName("integralConvertGoods")
    private List<IntegralConvertGoodsBean> integralConvertGoods;
    @SerializedName("integralExchangeUrl")
    private String integralExchangeUrl;

    public List<IntegralConvertGoodsBean> getIntegralConvertGoods() {
        return integralConvertGoods;
    }

    public void setIntegralConvertGoods(List<IntegralConvertGoodsBean> integralConvertGoods) {
        this.integralConvertGoods = integralConvertGoods;
    }

    public String getIntegralExchangeUrl() {
        return integralExchangeUrl;
    }

    public void setIntegralExchangeUrl(String integralExchangeUrl) {
        this.integralExchangeUrl = integralExchangeUrl;
    }

    /**
     * Declared static so Gson can create instances without an enclosing BankExchangeOneBean.
     */
    public static class IntegralConvertGoodsBean {
        @SerializedName("bussMenuFirst")
        private String bussMenuFirst;
        @SerializedName("bussMenuFirstCode")
        private String bussMenuFirstCode;
        @SerializedName("bussMenuSecond")
        private String bussMenuSecond;
        @SerializedName("bussMenuSecondCode")
        private String bussMenuSecondCode;
        @SerializedName("bussMenuThird")
        private String bussMenuThird;
        @SerializedName("bussMenuThirdCode")
        private String bussMenuThirdCode;
        /**
         * Kept as a string, so arithmetic on it needs parsing first.
         */
        @SerializedName("convertNum")
        private String convertNum;
        /**
         * Primitive fields such as createTime, id, integralInitialNum, optimistic and payAmount
         * read as 0 when their key is absent, so 0 cannot be told apart from missing; the boxed
         * intehralConvertPrice stays null instead.
         */
        @SerializedName("createTime")
        private long createTime;
        @SerializedName("goodsCode")
        private String goodsCode;
        @SerializedName("goodsDesc")
        private String goodsDesc;
        @SerializedName("goodsName")
        private String goodsName;
        /**
         * Gson throws when the JSON value does not fit an int, such as 3000000000 or 1.5.
         */
        @SerializedName("id")
        private int id;
        @SerializedName("integralInitialNum")
        private int integralInitialNum;
        /**
         * The JSON key must keep exactly this spelling; the Java field can be renamed only if the
         * annotation keeps the key.
         */
        @SerializedName("intehralConvertPrice")
        private Double intehralConvertPrice;
        @SerializedName("optimistic")
        private int optimistic;
        /**
         * A primitive double, unlike the boxed intehralConvertPrice, so an absent payAmount reads
         * as 0.0 rather than null.
         */
        @SerializedName("payAmount")
        private double payAmount;
        @SerializedName("status")
        private String status;

        /**
         * Returns 0.0 when the reply had no payAmount.
         */
        public double getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(double payAmount) {
            this.payAmount = payAmount;
        }

        public String getBussMenuFirst() {
            return bussMenuFirst;
        }

        public void setBussMenuFirst(String bussMenuFirst) {
            this.bussMenuFirst = bussMenuFirst;
        }

        public String getBussMenuFirstCode() {
            return bussMenuFirstCode;
        }

        public void setBussMenuFirstCode(String bussMenuFirstCode) {
            this.bussMenuFirstCode = bussMenuFirstCode;
        }

        public String getBussMenuSecond() {
            return bussMenuSecond;
        }

        public void setBussMenuSecond(String bussMenuSecond) {
            this.bussMenuSecond = bussMenuSecond;
        }

        public String getBussMenuSecondCode() {
            return bussMenuSecondCode;
        }

        public void setBussMenuSecondCode(String bussMenuSecondCode) {
            this.bussMenuSecondCode = bussMenuSecondCode;
        }

        public String getBussMenuThird() {
            return bussMenuThird;
        }

        public void setBussMenuThird(String bussMenuThird) {
            this.bussMenuThird = bussMenuThird;
        }

        public String getBussMenuThirdCode() {
            return bussMenuThirdCode;
        }

        public void setBussMenuThirdCode(String bussMenuThirdCode) {
            this.bussMenuThirdCode = bussMenuThirdCode;
        }

        public String getConvertNum() {
            return convertNum;
        }

        public void setConvertNum(String convertNum) {
            this.convertNum = convertNum;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getGoodsCode() {
            return goodsCode;
        }

        public void setGoodsCode(String goodsCode) {
            this.goodsCode = goodsCode;
        }

        public String getGoodsDesc() {
            return goodsDesc;
        }

        public void setGoodsDesc(String goodsDesc) {
            this.goodsDesc = goodsDesc;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIntegralInitialNum() {
            return integralInitialNum;
        }

        public void setIntegralInitialNum(int integralInitialNum) {
            this.integralInitialNum = integralInitialNum;
        }

        /**
         * May return null; unboxing it into a double throws.
         */
        public Double getIntehralConvertPrice() {
            return intehralConvertPrice;
        }

        public void setIntehralConvertPrice(Double intehralConvertPrice) {
            this.intehralConvertPrice = intehralConvertPrice;
        }

        public int getOptimistic() {
            return optimistic;
        }

        public void setOptimistic(int optimistic) {
            this.optimistic = optimistic;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

}
