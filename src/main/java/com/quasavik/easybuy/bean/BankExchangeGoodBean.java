/*
 * Holds display values for one exchanged good: name, unit price, times exchanged, amount and
 * remaining points, all kept as strings, so no number parsing or formatting happens here. The five
 * constructors set a growing prefix of the fields in that fixed order, and the fields after the
 * ones given stay null until a setter fills them.
 */
package com.quasavik.easybuy.bean;

/**
 *
 * 描述：积分银行兑换商品Bean
 *
 */

public class BankExchangeGoodBean {
    private String goodsName;  //商品名称
    private String goodsPrice;  //商品单价
    private String exchangeTimes; //兑换次数
    private String exchangeAmount; //兑换金额
    private String residualIntegral; //剩余积分

    /**
     * Leaves every field null.
     */
    public BankExchangeGoodBean() {
    }

    public BankExchangeGoodBean(String goodsName) {
        this.goodsName = goodsName;
    }

    public BankExchangeGoodBean(String goodsName, String goodsPrice) {
        this.goodsName = goodsName;
        this.goodsPrice = goodsPrice;
    }

    public BankExchangeGoodBean(String goodsName, String goodsPrice, String exchangeTimes) {
        this.goodsName = goodsName;
        this.goodsPrice = goodsPrice;
        this.exchangeTimes = exchangeTimes;
    }

    public BankExchangeGoodBean(String goodsName, String goodsPrice, String exchangeTimes, String exchangeAmount) {
        this.goodsName = goodsName;
        this.goodsPrice = goodsPrice;
        this.exchangeTimes = exchangeTimes;
        this.exchangeAmount = exchangeAmount;
    }

    /**
     * All five parameters are String, so swapping two of them still compiles and silently stores
     * values in the wrong fields.
     */
    public BankExchangeGoodBean(String goodsName, String goodsPrice, String exchangeTimes, String exchangeAmount, String residualIntegral) {
        this.goodsName = goodsName;
        this.goodsPrice = goodsPrice;
        this.exchangeTimes = exchangeTimes;
        this.exchangeAmount = exchangeAmount;
        this.residualIntegral = residualIntegral;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getExchangeTimes() {
        return exchangeTimes;
    }

    public void setExchangeTimes(String exchangeTimes) {
        this.exchangeTimes = exchangeTimes;
    }

    public String getExchangeAmount() {
        return exchangeAmount;
    }

    public void setExchangeAmount(String exchangeAmount) {
        this.exchangeAmount = exchangeAmount;
    }

    public String getResidualIntegral() {
        return residualIntegral;
    }

    public void setResidualIntegral(String residualIntegral) {
        this.residualIntegral = residualIntegral;
    }
}
