/*
 * Holds one shop product with its id, name, logo, two images, price, category and a purchase
 * count. Being Serializable lets an instance travel inside an Intent; every field is a primitive
 * or a String, so the whole bean serializes.
 */
package com.quasavik.easybuy.bean;

import java.io.Serializable;

/**
 * 逍遥豆商城商品。会放进 Intent 传给商品页和下单页，所以是 Serializable；type 是所在分类，number 是购买数量(本地)
 */
public class XytsCreditListBean implements Serializable {
    private int id;
    private String name;
    private String logo;
    private String image1;
    private String image2;
    private double price;
    /**
     * Defaults to 0 on a new bean until setNumber changes it.
     */
    private int number;
    private String type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getImage1() {
        return image1;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public String getImage2() {
        return image2;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
