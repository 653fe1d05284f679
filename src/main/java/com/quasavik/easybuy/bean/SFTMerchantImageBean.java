/*
 * One image slot in merchant sign-up. Both constructor arguments are stored as given, and imageUrl
 * starts as the empty string instead of null, so an empty check finds slots not yet uploaded
 * without a null check.
 */
package com.quasavik.easybuy.bean;

/**
 * 进件图片：标题、类型(即详情里该图片的字段名)和已上传的地址
 */
public class SFTMerchantImageBean {
    private String imageTitle;
    private String imageType;
    private String imageUrl = ""; //未上传时为空

    public SFTMerchantImageBean(String imageTitle, String imageType) {
        this.imageTitle = imageTitle;
        this.imageType = imageType;
    }

    public String getImageTitle() {
        return imageTitle;
    }

    public void setImageTitle(String imageTitle) {
        this.imageTitle = imageTitle;
    }

    public String getImageType() {
        return imageType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        // Passing null here removes the empty-string default, and callers that test with
        // equals("") then see the slot as uploaded.
        this.imageUrl = imageUrl;
    }
}
