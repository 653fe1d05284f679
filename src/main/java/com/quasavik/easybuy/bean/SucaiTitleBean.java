/*
 * Gson-mapped material category record with public fields; the numeric fields are boxed Integers,
 * so a key missing from the JSON leaves them null rather than 0, and callers must check them
 * before unboxing.
 */
package com.quasavik.easybuy.bean;

import com.google.gson.annotations.SerializedName;

public class SucaiTitleBean {

    @SerializedName("id")
    public Integer id;
    @SerializedName("materialType")
    public String materialType;
    @SerializedName("typeName")
    public String typeName;
    @SerializedName("typeParent")
    public String typeParent;
    @SerializedName("typeCode")
    public String typeCode;
    @SerializedName("typeGrade")
    public Integer typeGrade;
    @SerializedName("showSort")
    public Integer showSort;
    @SerializedName("status")
    public String status;
    @SerializedName("optimistic")
    public Integer optimistic;

}
