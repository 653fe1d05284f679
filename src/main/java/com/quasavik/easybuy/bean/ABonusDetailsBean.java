/*
 * Declares an empty class with no fields and no methods of its own.
 */
package com.quasavik.easybuy.bean;

public class ABonusDetailsBean {

}
