/*
 * Response model returned by GetParkSettleAccountsDay: data holds a total count, a summary onPay
 * amount, and DetailBean rows each with carNo, payTime and onPay.
 */
package com.lansanex.manage.entity;

import java.util.List;

public class ParkingSettleAccountsDayBean {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int total;
        /**
         * The summary onPay is taken from the response; nothing here checks it against the sum of
         * row amounts.
         */
        private String onPay;
        private List<DetailBean> data;

        public int getTotal() {
            return total;
        }

        public String getOnPay() {
            return onPay;
        }

        public List<DetailBean> getData() {
            return data;
        }

        /**
         * One row; payTime and onPay are strings and need parsing for sorting or sums.
         */
        public static class DetailBean {
            private String carNo;
            private String payTime;
            private String onPay;

            public String getCarNo() {
                return carNo;
            }

            public String getPayTime() {
                return payTime;
            }

            public String getOnPay() {
                return onPay;
            }
        }
    }
}
