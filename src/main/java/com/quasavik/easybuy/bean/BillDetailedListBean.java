/*
 * Holds a bill list split into month groups. Each DataBean carries one month's label, its income
 * and expense totals and its RecordsBean entries, and each RecordsBean is one flow entry with an
 * amount, a time value and several strings. The outer class declares nothing of its own, so code
 * works with the nested types. Every field is set only through its setter and read back unchanged,
 * and nothing here computes or checks anything.
 */
package com.quasavik.easybuy.bean;

import java.util.List;

/**
 * 账单明细列表：按月分组(DataBean)，每组里是流水记录(RecordsBean)
 */
public class BillDetailedListBean {

    /**
     * One month group. The two totals are stored as given and are not summed from records, so they
     * match the list only if whoever fills the bean makes them match.
     */
    public static class DataBean {
        private String dateName; //年月
        private double totalIncome; //收入
        private double totalExpense; //支出
        /**
         * Null until setRecords is called. The setter keeps the passed list itself, so later
         * changes to that list show through getRecords.
         */
        private List<RecordsBean> records;

        public String getDateName() {
            return dateName;
        }

        public void setDateName(String dateName) {
            this.dateName = dateName;
        }

        public double getTotalIncome() {
            return totalIncome;
        }

        public void setTotalIncome(double totalIncome) {
            this.totalIncome = totalIncome;
        }

        public double getTotalExpense() {
            return totalExpense;
        }

        public void setTotalExpense(double totalExpense) {
            this.totalExpense = totalExpense;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        /**
         * One entry in a month. This class stores operatorType and amount exactly as set and never
         * reads operatorType to change the sign or meaning of amount, so zero or negative amounts
         * are kept as they are.
         */
        public static class RecordsBean {
            private int id;
            private String imgText;
            private String desc;
            /**
             * A plain long with no unit fixed here; it stays 0 if never set.
             */
            private long time;
            private String operatorType; //PLUS 收入，其他为支出
            private String productType;
            private double amount;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getImgText() {
                return imgText;
            }

            public void setImgText(String imgText) {
                this.imgText = imgText;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public long getTime() {
                return time;
            }

            public void setTime(long time) {
                this.time = time;
            }

            public String getOperatorType() {
                return operatorType;
            }

            public void setOperatorType(String operatorType) {
                this.operatorType = operatorType;
            }

            public String getProductType() {
                return productType;
            }

            public void setProductType(String productType) {
                this.productType = productType;
            }

            public double getAmount() {
                return amount;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }
        }
    }
}
