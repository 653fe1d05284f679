/*
 * Lists the product types offered for a points exchange. Each ProductTypesBean pairs a display
 * name with a value string and carries a select flag that starts false.
 */
package com.quasavik.easybuy.bean;

import java.util.List;

/**
 * 积分换机可选的产品类型
 */
public class CpGoodsBean {
    /**
     * Null until setProductTypes is called; the setter keeps the given list itself.
     */
    private List<ProductTypesBean> productTypes;

    public List<ProductTypesBean> getProductTypes() {
        return productTypes;
    }

    public void setProductTypes(List<ProductTypesBean> productTypes) {
        this.productTypes = productTypes;
    }

    /**
     * name and value are independent strings. Nothing ties one to the other or checks the list for
     * duplicate values.
     */
    public static class ProductTypesBean {
        private String name;
        private String value;
        private boolean select; //是否选中，本地状态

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

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
