/*
 * Defines shop items as Parcelable DataBean objects inside an outer class with no members of its
 * own. writeToParcel writes the id, five strings, the price, two ints and the check flag in a
 * fixed sequence. The Parcel constructor reads the same sequence back, so the two must change
 * together. The six-argument constructor sets only some of the fields and leaves the rest at their
 * Java defaults; the no-argument constructor sets none.
 */
package com.quasavik.easybuy.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 售货机(礼包)商品
 */
public class ShoppingMachineBean {

    /**
     * 一个商品。会放进 Intent 传给详情页和确认订单页，所以是 Parcelable；selectAge 是选购数量，check 是本地选中状态
     */
    public static class DataBean implements Parcelable {
        private int id;
        private String name;
        private String logo;
        private String desc;
        private String image1;
        private String image2;
        private double price;
        private int count;
        private int selectAge;
        private boolean check;

        public DataBean() {
        }

        /**
         * An item taken from the cart: its count becomes the quantity to buy.
         */
        public DataBean(double price, String name, String logo, int id, String desc, int selectAge) {
            // image1, image2, count and check are not set here, so they stay null, null, 0 and
            // false.
            this.price = price;
            this.name = name;
            this.logo = logo;
            this.id = id;
            this.desc = desc;
            this.selectAge = selectAge;
        }

        /**
         * Reads the fields in the same order writeToParcel writes them.
         */
        protected DataBean(Parcel in) {
            // Reading out of sequence would, for example, put the name string into logo and shift
            // every later field.
            id = in.readInt();
            name = in.readString();
            logo = in.readString();
            desc = in.readString();
            image1 = in.readString();
            image2 = in.readString();
            price = in.readDouble();
            count = in.readInt();
            selectAge = in.readInt();
            // Any nonzero byte reads as true; writeToParcel writes 1 for true and 0 for false.
            check = in.readByte() != 0;
        }

        /**
         * Must stay a public static final field named CREATOR for Android to rebuild DataBean from
         * a Parcel.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        @Override
        public int describeContents() {
            // 0: no file descriptors in the parcel.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(name);
            dest.writeString(logo);
            dest.writeString(desc);
            dest.writeString(image1);
            dest.writeString(image2);
            // writeDouble carries the full double value, so the price arrives bit for bit as it
            // was written.
            dest.writeDouble(price);
            dest.writeInt(count);
            dest.writeInt(selectAge);
            dest.writeByte((byte) (check ? 1 : 0));
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getImage1() {
            return image1;
        }

        public void setImage1(String image1) {
            this.image1 = image1;
        }

        public String getImage2() {
            return image2;
        }

        public void setImage2(String image2) {
            this.image2 = image2;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getSelectAge() {
            return selectAge;
        }

        /**
         * No bounds are enforced, so zero or a negative value is stored as given.
         */
        public void setSelectAge(int selectAge) {
            this.selectAge = selectAge;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
