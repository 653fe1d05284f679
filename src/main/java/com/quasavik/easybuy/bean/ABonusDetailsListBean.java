/*
 * Gson target for a ranking reply: a list of rank rows, each with detail number, real name and
 * user number as strings, plus the caller's own bonus number and name.
 */
package com.quasavik.easybuy.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ABonusDetailsListBean {

    /**
     * A missing key leaves the field null rather than empty.
     */
    @SerializedName("rankList")
    public List<RankList> rankList;
    @SerializedName("mySelf")
    public MySelf mySelf;

    public static class RankList {
        @SerializedName("detailNum")
        public String detailNum;
        @SerializedName("realName")
        public String realName;
        @SerializedName("userNo")
        public String userNo;
    }

    public static class MySelf {
        @SerializedName("bonusNum")
        public String bonusNum;
        @SerializedName("name")
        public String name;
    }
}
