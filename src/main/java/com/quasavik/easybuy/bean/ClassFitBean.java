/*
 * Holds a single title string behind a getter and setter.
 */
package com.quasavik.easybuy.bean;

public class ClassFitBean {

    String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
