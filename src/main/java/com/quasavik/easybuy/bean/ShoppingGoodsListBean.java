/*
 * Flattens one shop category and its product list into a Parcel by implementing Parcelable at both
 * levels. writeToParcel writes the category's four strings, then each ProductsBean through that
 * class's own writeToParcel, then the show flag. The Parcel constructor reads them back in the
 * same sequence, and the category's CREATOR reaches ProductsBean.CREATOR for the list. Any field
 * added to either class must be written and read at the same position, or every later value is
 * read from the wrong slot.
 */
package com.quasavik.easybuy.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 商城商品分类：分类信息和它的商品。会放进 Bundle 传给售货机页，所以是 Parcelable；show 是本地选中状态
 */
public class ShoppingGoodsListBean implements Parcelable {
    private String name;
    private String logo;
    private String remark;
    private String content;
    private List<ProductsBean> products;
    private boolean show;

    public ShoppingGoodsListBean() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them.
     */
    protected ShoppingGoodsListBean(Parcel in) {
        name = in.readString();
        logo = in.readString();
        remark = in.readString();
        content = in.readString();
        // Pairs with writeTypedList: a null list written there comes back as null here, not as an
        // empty list.
        products = in.createTypedArrayList(ProductsBean.CREATOR);
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 for true and 0 for
        // false.
        show = in.readByte() != 0;
    }

    /**
     * Android finds this through the public static final field named CREATOR, so the name and
     * modifiers must stay as they are.
     */
    public static final Creator<ShoppingGoodsListBean> CREATOR = new Creator<ShoppingGoodsListBean>() {
        @Override
        public ShoppingGoodsListBean createFromParcel(Parcel in) {
            return new ShoppingGoodsListBean(in);
        }

        @Override
        public ShoppingGoodsListBean[] newArray(int size) {
            return new ShoppingGoodsListBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(logo);
        dest.writeString(remark);
        dest.writeString(content);
        // Writes the list size, then each ProductsBean by calling its writeToParcel, so the
        // ProductsBean layout is nested inside this one.
        dest.writeTypedList(products);
        dest.writeByte((byte) (show ? 1 : 0));
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    /**
     * Stores the list reference itself, so later changes to that list are visible through
     * getProducts.
     */
    public void setProducts(List<ProductsBean> products) {
        this.products = products;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    /**
     * 分类下的一个商品
     */
    public static class ProductsBean implements Parcelable {
        private int id;
        private String code;
        private String name;
        private String logo;
        /**
         * Stock is kept as a String; nothing here parses it as a number.
         */
        private String stock;
        private String isXiaoyaodou;

        public ProductsBean() {
        }

        protected ProductsBean(Parcel in) {
            // Reads id first as an int, then the five strings, mirroring writeToParcel exactly.
            id = in.readInt();
            code = in.readString();
            name = in.readString();
            logo = in.readString();
            stock = in.readString();
            isXiaoyaodou = in.readString();
        }

        public static final Creator<ProductsBean> CREATOR = new Creator<ProductsBean>() {
            @Override
            public ProductsBean createFromParcel(Parcel in) {
                return new ProductsBean(in);
            }

            @Override
            public ProductsBean[] newArray(int size) {
                return new ProductsBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(code);
            dest.writeString(name);
            dest.writeString(logo);
            dest.writeString(stock);
            dest.writeString(isXiaoyaodou);
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getStock() {
            return stock;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public String getIsXiaoyaodou() {
            return isXiaoyaodou;
        }

        public void setIsXiaoyaodou(String isXiaoyaodou) {
            this.isXiaoyaodou = isXiaoyaodou;
        }
    }
}
