/*
 * Holds one cell of the contract upload grid: an image address and a flag kept as isCheck.
 */
package com.quasavik.easybuy.bean;

/**
 * 上传合同的一个图片格：图片地址，check 为 true 时是"添加"格
 */
public class UploadContractImageBean {
    private String imageUrl;
    private boolean isCheck;

    /**
     * Both values are set up front; for example new UploadContractImageBean(url, false) is a cell
     * that is not the add cell.
     */
    public UploadContractImageBean(String imageUrl, boolean isCheck) {
        this.imageUrl = imageUrl;
        this.isCheck = isCheck;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
