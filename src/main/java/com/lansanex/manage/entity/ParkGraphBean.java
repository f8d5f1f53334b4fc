/*
 * Response model shared by GetParkingLotTransactionGraphicalHouse and
 * GetParkingLotTransactionGraphicalYear: data holds a list of DetailBean points plus toMonthTotal
 * and prevMonthTotal strings.
 */
package com.lansanex.manage.entity;

import java.util.List;

public class ParkGraphBean {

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
        private List<DetailBean> data;
        /**
         * The two totals sit beside the list; nothing here computes them from the points.
         */
        private String toMonthTotal;
        private String prevMonthTotal;

        public List<DetailBean> getData() {
            return data;
        }

        public String getToMonthTotal() {
            return toMonthTotal;
        }

        public String getPrevMonthTotal() {
            return prevMonthTotal;
        }

        /**
         * One point: a key label and its onPay amount, both strings, in the order the list was
         * received.
         */
        public static class DetailBean {
            private String key;
            private String onPay;

            public String getKey() {
                return key;
            }

            public String getOnPay() {
                return onPay;
            }
        }
    }
}
