/*
 * Maps one page of entries from JSON through Gson, with each @SerializedName matching the JSON key
 * of the same name. The outer fields hold paging counters, and the object list holds the entries.
 * All fields are boxed types, so a key absent from the JSON leaves its field null rather than 0 or
 * false.
 */
package com.quasavik.easybuy.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TaskListBean {

    @SerializedName("currentPage")
    public Integer currentPage;
    @SerializedName("currentResult")
    public Integer currentResult;
    @SerializedName("entityOrField")
    public Boolean entityOrField;
    @SerializedName("showCount")
    public Integer showCount;
    @SerializedName("totalPage")
    public Integer totalPage;
    @SerializedName("totalResult")
    public Integer totalResult;
    @SerializedName("object")
    public List<Object> object;

    /**
     * This nested class is named Object, so inside TaskListBean the name Object refers to it and
     * not to java.lang.Object; this includes List<Object> above. Code here that needs the root
     * type must write java.lang.Object.
     */
    public static class Object {
        /**
         *订单流水
         */
        @SerializedName("id")
        public Integer id;
        /**
         * billType 账单类型：邀请升级20000  首购订单10000
         */
        @SerializedName("billType")
        public String billType;
        /**
         * accFlowNo:账户流水号：具体对应的流水类型。首购订单-订单号；邀请升级-升级的商品的订单号
         */
        @SerializedName("accFlowNo")
        public String accFlowNo;
        /**
         * bussFlowNo:交易流水号：任务流水
         */
        @SerializedName("bussFlowNo")
        public String bussFlowNo;
        /**
         * channelOrderTime用户下单时间，
         */
        @SerializedName("channelOrderTime")
        public Long channelOrderTime;
        /**
         * channelComm：佣金金额 八位小数
         */
        @SerializedName("channelComm")
        public Double channelComm;
        /**
         * productCode：产品编号,当前任务由产品维护提供
         */
        @SerializedName("productCode")
        public String productCode;
        /**
         * userNo:合伙人账号
         */
        @SerializedName("userNo")
        public String userNo;
        /**
         * recommUserNo：推荐人账号
         */
        @SerializedName("recommUserNo")
        public String recommUserNo;
        /**
         * Held as a Long like createTime and channelOrderTime, so a missing value stays null.
         */
        @SerializedName("channelCommTime")
        public Long channelCommTime;
        /**
         * status：佣金发放状态（TS00-未生成，TS01-未发放，TS02-已发放）
         */
        @SerializedName("status")
        public String status;
        /**
         * 佣金发放状态（PS00-待发放，PS01-待发放，PS02优化-已发放，NO优化-不可发放）
         */
        @SerializedName("sendStatus")
        public String sendStatus;
        /**
         * optimistic:乐观锁
         */
        @SerializedName("optimistic")
        public Integer optimistic;
        /**
         * goodsName：任务名称
         */
        @SerializedName("goodsName")
        public String goodsName;
        /**
         * goodsDesc：任务描述
         */
        @SerializedName("goodsDesc")
        public String goodsDesc;
        /**
         * commFlowNo:分佣流水
         */
        @SerializedName("commFlowNo")
        public String commFlowNo;
        /**
         * createTime：时间戳：13位
         */
        @SerializedName("createTime")
        public Long createTime;
        /**
         * zhishuComm：任务金额佣金
         */
        @SerializedName("zhishuComm")
        public Double zhishuComm;
        /**
         * Mapped from the custPhone key and stored as text, so formatting is kept as received.
         */
        @SerializedName("custPhone")
        public String custPhone;
    }
}
