/*
 * Holds one reward entry's figures: a title, a type string, a pending amount and the count, total
 * and average of bonuses already paid. The three constructors set the four numeric fields the same
 * way and differ only in whether title and type are filled; any left out stay null. Getters and
 * setters read and write the fields directly, with no checks or conversion.
 */
package com.quasavik.easybuy.bean;

/**
 * 分红中心奖励项
 */


public class ABonusBean {
    private String title;
    /**
     * willBonus and alreadyAvgBonus are boxed Double and may be null, so unboxing them into a
     * double throws NullPointerException.
     */
    private Double willBonus;
    private int alreadyBonus;
    private int alreadyNum;
    private Double alreadyAvgBonus;

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ABonusBean(String type, String title, Double willBonus, int alreadyBonus, int alreadyNum, Double alreadyAvgBonus) {
        this.type = type;
        this.title = title;
        this.willBonus = willBonus;
        this.alreadyBonus = alreadyBonus;
        this.alreadyNum = alreadyNum;
        this.alreadyAvgBonus = alreadyAvgBonus;
    }



    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ABonusBean(String title, Double willBonus, int alreadyBonus, int alreadyNum, Double alreadyAvgBonus) {
        this.title = title;
        this.willBonus = willBonus;
        this.alreadyBonus = alreadyBonus;
        this.alreadyNum = alreadyNum;
        this.alreadyAvgBonus = alreadyAvgBonus;
    }

    /**
     * Leaves title and type null, so getTitle and getType return null for beans built this way.
     */
    public ABonusBean(Double willBonus, int alreadyBonus, int alreadyNum, Double alreadyAvgBonus) {
        this.willBonus = willBonus;
        this.alreadyBonus = alreadyBonus;
        this.alreadyNum = alreadyNum;
        this.alreadyAvgBonus = alreadyAvgBonus;
    }

    public Double getWillBonus() {
        return willBonus;
    }

    public void setWillBonus(Double willBonus) {
        this.willBonus = willBonus;
    }

    public int getAlreadyBonus() {
        return alreadyBonus;
    }

    public void setAlreadyBonus(int alreadyBonus) {
        this.alreadyBonus = alreadyBonus;
    }

    public int getAlreadyNum() {
        return alreadyNum;
    }

    public void setAlreadyNum(int alreadyNum) {
        this.alreadyNum = alreadyNum;
    }

    public Double getAlreadyAvgBonus() {
        return alreadyAvgBonus;
    }

    public void setAlreadyAvgBonus(Double alreadyAvgBonus) {
        this.alreadyAvgBonus = alreadyAvgBonus;
    }
}
