/*
 * Declares two private string fields with no constructor or accessors, so only reflection can read
 * or set them.
 */
package com.quasavik.easybuy.bean;

public class BillDataeileListTypeBean {

    private String operatorType;
    private String dateName;

}
