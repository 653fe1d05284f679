/*
 * Gson fills this target with a count and a list of detail entries, all held in public fields with
 * no accessors. It implements Serializable so the object can travel through Java serialization.
 * That works only if DetailList and the concrete list instance are serializable too.
 */
package com.quasavik.easybuy.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ReplacementRecordFragmentBean implements Serializable {

    /**
     * num and detailList are boxed or reference types, so a missing key leaves null, not 0 or an
     * empty list. Check for null before iterating.
     */
    @SerializedName("num")
    public Integer num;
    @SerializedName("detailList")
    public List<DetailList> detailList;

    public static class DetailList implements Serializable {
        @SerializedName("ableStatus")
        public String ableStatus;
        @SerializedName("applyUserName")
        public String applyUserName;
        @SerializedName("applyUserNo")
        public String applyUserNo;
        @SerializedName("applyUserPhone")
        public String applyUserPhone;
        @SerializedName("area")
        public String area;
        /**
         * Fields typed Object take whatever JSON shape arrives. With Gson's default handling, a
         * number becomes a Double, text a String, an object a map and an array a list, so check
         * the runtime type before use.
         */
        @SerializedName("areaCode")
        public Object areaCode;
        @SerializedName("city")
        public String city;
        @SerializedName("cityCode")
        public Object cityCode;
        @SerializedName("confirmTime")
        public Object confirmTime;
        /**
         * The Long, Integer and Boolean fields are boxed, so an absent value stays null. Unboxing
         * such a null throws a NullPointerException.
         */
        @SerializedName("createTime")
        public Long createTime;
        @SerializedName("flowNo")
        public String flowNo;
        @SerializedName("goodsCount")
        public Integer goodsCount;
        @SerializedName("goodsId")
        public Integer goodsId;
        @SerializedName("goodsName")
        public String goodsName;
        @SerializedName("handleRemark")
        public Object handleRemark;
        @SerializedName("handleStatus")
        public String handleStatus;
        @SerializedName("handleTime")
        public Long handleTime;
        @SerializedName("hasConfirm")
        public Boolean hasConfirm;
        /**
         * id is a String here, so Gson also accepts a numeric id from the server and stores it as
         * text.
         */
        @SerializedName("id")
        public String id;
        @SerializedName("lastUpdateTime")
        public Object lastUpdateTime;
        @SerializedName("linkMan")
        public Object linkMan;
        @SerializedName("linkPhone")
        public Object linkPhone;
        @SerializedName("optimistic")
        public Integer optimistic;
        @SerializedName("pointAmount")
        public Integer pointAmount;
        @SerializedName("province")
        public String province;
        @SerializedName("provinceCode")
        public Object provinceCode;
        @SerializedName("receiveAddress")
        public String receiveAddress;
        @SerializedName("receiveUserName")
        public String receiveUserName;
        @SerializedName("receiveUserNo")
        public String receiveUserNo;
        @SerializedName("receiveUserPhone")
        public String receiveUserPhone;
        @SerializedName("rejectReason")
        public String rejectReason;
    }
}
