/*
 * Pairs a product id with its unit price. price stays a string, so parse it before computing with
 * it.
 */
package com.quasavik.easybuy.bean;

/**
 * 积分换机的产品价格
 */
public class ProductPriceBean {
    private int id;
    private String price; //单价(积分)

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
