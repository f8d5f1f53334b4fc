/*
 * Response model returned by GetMonthlyFeeList, whose data is a bare list rather than a wrapper,
 * with no total; each entry has id, months, price, carTypeId and carTypeName.
 */
package com.lansanex.manage.entity;

import java.util.List;

public class RentListBean {

    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        /**
         * months and price are strings; parse both before working out a figure per month.
         */
        private String months;
        private String price;
        private String carTypeId;
        private String carTypeName;

        public String getId() {
            return id;
        }

        public String getMonths() {
            return months;
        }

        public String getPrice() {
            return price;
        }

        public String getCarTypeId() {
            return carTypeId;
        }

        public String getCarTypeName() {
            return carTypeName;
        }
    }
}
