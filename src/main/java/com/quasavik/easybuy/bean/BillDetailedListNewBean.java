/*
 * Holds a bill breakdown made of a month value, a list of account-entry groups and a list of
 * product entries, and lets the whole tree move between Android components as a Parcelable. Each
 * level writes its fields in writeToParcel and reads them back in the same order in its protected
 * Parcel constructor. The outer object hands both of its lists to the nested CREATORs through
 * typed lists, so every nested class must keep its read and write sequences aligned. Apart from
 * parceling, the classes hold plain fields behind getters and setters. The isShow flags on the
 * leaf items are per-item state that the parcel code neither writes nor reads.
 */
package com.quasavik.easybuy.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BillDetailedListNewBean implements Parcelable{

    private int prevMonth;
    private List<AccTypeGroupsBean> accTypeGroups;
    private List<ProductTypesBean> productTypes;

    /**
     * Rebuilds the object from a parcel. The reads must follow writeToParcel exactly: the int
     * first, then the account-group list, then the product list, each list decoded with its
     * element CREATOR.
     */
    protected BillDetailedListNewBean(Parcel in) {
        prevMonth = in.readInt();
        // A list that writeTypedList wrote as null comes back as null here, not as an empty list.
        accTypeGroups = in.createTypedArrayList(AccTypeGroupsBean.CREATOR);
        productTypes = in.createTypedArrayList(ProductTypesBean.CREATOR);
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the layout the constructor above depends on. Adding or
        // reordering a write without the matching read shifts every field after it.
        dest.writeInt(prevMonth);
        dest.writeTypedList(accTypeGroups);
        dest.writeTypedList(productTypes);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android finds this field by name to recreate instances, so it must stay public, static,
     * final and named CREATOR.
     */
    public static final Creator<BillDetailedListNewBean> CREATOR = new Creator<BillDetailedListNewBean>() {
        @Override
        public BillDetailedListNewBean createFromParcel(Parcel in) {
            return new BillDetailedListNewBean(in);
        }

        @Override
        public BillDetailedListNewBean[] newArray(int size) {
            // Only allocates an array of nulls of the requested size for the framework to fill.
            return new BillDetailedListNewBean[size];
        }
    };

    public int getPrevMonth() {
        return prevMonth;
    }

    public void setPrevMonth(int prevMonth) {
        this.prevMonth = prevMonth;
    }

    public List<AccTypeGroupsBean> getAccTypeGroups() {
        return accTypeGroups;
    }

    public void setAccTypeGroups(List<AccTypeGroupsBean> accTypeGroups) {
        this.accTypeGroups = accTypeGroups;
    }

    public List<ProductTypesBean> getProductTypes() {
        return productTypes;
    }

    public void setProductTypes(List<ProductTypesBean> productTypes) {
        this.productTypes = productTypes;
    }

    /**
     * One named group of account entries with an operatorType string. Its accTypes list is nested
     * Parcelable data that AccTypesBean.CREATOR decodes.
     */
    public static class AccTypeGroupsBean implements Parcelable {
        public static final Creator<AccTypeGroupsBean> CREATOR = new Creator<AccTypeGroupsBean>() {
            @Override
            public AccTypeGroupsBean createFromParcel(Parcel in) {
                return new AccTypeGroupsBean(in);
            }

            @Override
            public AccTypeGroupsBean[] newArray(int size) {
                return new AccTypeGroupsBean[size];
            }
        };

        private String groupName;
        private String operatorType;
        private List<AccTypesBean> accTypes;

        /**
         * Reads groupName, operatorType, then accTypes, which is the order writeToParcel below
         * emits them.
         */
        protected AccTypeGroupsBean(Parcel in) {
            groupName = in.readString();
            operatorType = in.readString();
            accTypes = in.createTypedArrayList(AccTypesBean.CREATOR);
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getOperatorType() {
            return operatorType;
        }

        public void setOperatorType(String operatorType) {
            this.operatorType = operatorType;
        }

        public List<AccTypesBean> getAccTypes() {
            return accTypes;
        }

        public void setAccTypes(List<AccTypesBean> accTypes) {
            this.accTypes = accTypes;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(groupName);
            dest.writeString(operatorType);
            dest.writeTypedList(accTypes);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Leaf account entry with name, value, imageText and type strings plus an isShow flag.
         */
        public static class AccTypesBean implements Parcelable {
            public static final Creator<AccTypesBean> CREATOR = new Creator<AccTypesBean>() {
                @Override
                public AccTypesBean createFromParcel(Parcel in) {
                    return new AccTypesBean(in);
                }

                @Override
                public AccTypesBean[] newArray(int size) {
                    return new AccTypesBean[size];
                }

            };

            /**
             * Starts false and is not part of the parcel, so an item recreated from a parcel has
             * it false again.
             */
            private boolean isShow=false;

            private String name;
            private String value;
            private String imageText;
            /**
             * Set only through setType; the parcel constructor does not read it, so after
             * unparceling it is null.
             */
            private String type;

            public boolean isShow() {
                return isShow;
            }

            public void setShow(boolean show) {
                isShow = show;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            /**
             * Static accessor that returns the same CREATOR instance as the field.
             */
            public static Creator<AccTypesBean> getCREATOR() {
                return CREATOR;
            }

            /**
             * Reads three strings in the order name, value, imageText, matching writeToParcel
             * below.
             */
            protected AccTypesBean(Parcel in) {
                name = in.readString();
                value = in.readString();
                imageText=in.readString();
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getImageText() {
                return imageText;
            }

            public void setImageText(String imageText) {
                this.imageText = imageText;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(name);
                dest.writeString(value);
                dest.writeString(imageText);

            }

            @Override
            public int describeContents() {
                return 0;
            }

        }
    }

    /**
     * Product entry with name and value strings and the same kind of isShow flag as AccTypesBean;
     * only name and value go through the parcel.
     */
    public static class ProductTypesBean implements Parcelable {
        public static final Creator<ProductTypesBean> CREATOR = new Creator<ProductTypesBean>() {
            @Override
            public ProductTypesBean createFromParcel(Parcel in) {
                return new ProductTypesBean(in);
            }

            @Override
            public ProductTypesBean[] newArray(int size) {
                return new ProductTypesBean[size];
            }
        };

        private String name;
        private String value;

        public boolean isShow() {
            return isShow;
        }

        public void setShow(boolean show) {
            isShow = show;
        }

        /**
         * Declared after its accessors, but Java still sets it to false before any constructor
         * body runs.
         */
        private boolean isShow=false;
        /**
         * Reads name then value, the exact order writeToParcel emits them.
         */
        protected ProductTypesBean(Parcel in) {
            name = in.readString();
            value = in.readString();
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public static Creator<ProductTypesBean> getCREATOR() {
            return CREATOR;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(value);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
