/*
 * Holds one order line as a product id and a quantity, both set in the constructor and changeable
 * later through the setters.
 */
package com.quasavik.easybuy.bean;

/**
 * 下单时提交的一项商品：商品 id 和数量（转成 JSON 作为 goodsArr 提交）
 */
public class ShoppingXDOrderBean {
    private int id;
    private int count;

    public ShoppingXDOrderBean(int id, int count) {
        this.id = id;
        this.count = count;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
