/*
 * Holds a TabHomeNewInfoBean and an empty-data flag with plain accessors. The flag and info are
 * independent: setting one never changes the other, and nothing here derives the flag from info.
 */
package com.quasavik.easybuy.bean;

public final class TabInvitePageBean {

    private boolean isDataEmpty;
    private TabHomeNewInfoBean info;


    public boolean isDataEmpty() {
        return isDataEmpty;
    }

    public void setDataEmpty(boolean dataEmpty) {
        isDataEmpty = dataEmpty;
    }

    public TabHomeNewInfoBean getInfo() {
        return info;
    }

    public void setInfo(TabHomeNewInfoBean info) {
        this.info = info;
    }

    @Override
    public String toString() {
        return "TabInvitePageBean{" +
                "isDataEmpty=" + isDataEmpty +
                ", info=" + info +
                '}';
    }
}
