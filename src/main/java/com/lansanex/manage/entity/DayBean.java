/*
 * Response model returned by GetParkingLotTransactionDay: DataBeanX carries a total, summary
 * onPay, cash, onPayDiscount and cashDiscount amounts, and a list of DataBean rows that repeat
 * those four amounts for one date each. All amounts are strings.
 */
package com.lansanex.manage.entity;

import java.util.List;

public class DayBean {

    private int code;
    private String message;
    private DataBeanX data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBeanX getData() {
        return data;
    }

    /**
     * The outer data object; its getData returns the per-date rows directly, so the full path is
     * getData().getData().
     */
    public static class DataBeanX {
        private int total;
        private String onPay;
        private String cash;
        private String onPayDiscount;
        private String cashDiscount;
        /**
         * Nothing here checks that the summary amounts equal the sums of the row amounts.
         */
        private List<DataBean> data;

        public int getTotal() {
            return total;
        }

        public String getOnPay() {
            return onPay;
        }

        public String getCash() {
            return cash;
        }

        public String getOnPayDiscount() {
            return onPayDiscount;
        }

        public String getCashDiscount() {
            return cashDiscount;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One date's row; date is a string, so ordering follows the list as received.
         */
        public static class DataBean {
            private String date;
            private String onPay;
            private String cash;
            private String onPayDiscount;
            private String cashDiscount;

            public String getDate() {
                return date;
            }

            public String getOnPay() {
                return onPay;
            }

            public String getCash() {
                return cash;
            }

            public String getOnPayDiscount() {
                return onPayDiscount;
            }

            public String getCashDiscount() {
                return cashDiscount;
            }
        }
    }
}
