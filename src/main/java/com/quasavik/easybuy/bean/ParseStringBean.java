/*
 * Holds three strings and a flag, all filled through setters and not bound to JSON. Two helpers
 * report whether the first and third strings carry any text.
 */
package com.quasavik.easybuy.bean;

public final class ParseStringBean {

    private String desOne;
    private String desNum;
    private String desThree;
    private boolean isHaveNum;

    public String getDesOne() {
        return desOne;
    }

    public void setDesOne(String desOne) {
        this.desOne = desOne;
    }

    public String getDesNum() {
        return desNum;
    }

    public void setDesNum(String desNum) {
        this.desNum = desNum;
    }

    public String getDesThree() {
        return desThree;
    }

    public void setDesThree(String desThree) {
        this.desThree = desThree;
    }

    /**
     * The flag comes only from setHaveNum and is not derived from desNum. A desNum of "5" with the
     * flag never set still reports false.
     */
    public boolean isHaveNum() {
        return isHaveNum;
    }

    /**
     * Returns true only for a non-null, non-empty desOne. Both null and "" give false, while " "
     * gives true, since only the length is checked.
     */
    public boolean isHaveStringOne() {
        if (desOne != null && desOne.length() > 0) {
            return true;
        }
        return false;
    }

    public boolean isHaveStringThree() {
        if (desThree != null && desThree.length() > 0) {
            return true;
        }
        return false;
    }

    public void setHaveNum(boolean haveNum) {
        isHaveNum = haveNum;
    }

    @Override
    public String toString() {
        return "ParseStringBean{" +
                "desOne='" + desOne + '\'' +
                ", desNum='" + desNum + '\'' +
                ", desThree='" + desThree + '\'' +
                ", isHaveNum=" + isHaveNum +
                '}';
    }
}
