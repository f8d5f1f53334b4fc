/*
 * Response model returned by GetParkingCarsMonthlyCardTransaction: each row has carNumber,
 * payTime, price and monthly strings. The outer DataBeanX holds only the list, with no total
 * count, unlike the paged responses.
 */
package com.lansanex.manage.entity;

import java.util.List;

public class MonthlyReportBean {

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

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One row, reached through getData().getData(); price must be parsed before summing.
         */
        public static class DataBean {
            private String carNumber;
            private String payTime;
            private String price;
            private String monthly;

            public String getCarNumber() {
                return carNumber;
            }

            public String getPayTime() {
                return payTime;
            }

            public String getPrice() {
                return price;
            }

            public String getMonthly() {
                return monthly;
            }
        }
    }
}
