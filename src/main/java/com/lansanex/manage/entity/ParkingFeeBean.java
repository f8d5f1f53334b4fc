/*
 * Response model returned by GetParkingLotTransactionFee: DataBeanX carries the total and the
 * rows, each DataBean row having carNo, inTime, outTime and the onPay, cash, onPayDiscount and
 * cashDiscount amounts, all strings. Unlike DayBean, the outer level has only the count and no
 * summed amounts.
 */
package com.lansanex.manage.entity;

import java.util.List;

public class ParkingFeeBean {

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
        /**
         * Read separately from the list; nothing here ties it to data.size().
         */
        private int total;
        private List<DataBean> data;

        public int getTotal() {
            return total;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One row, reached through getData().getData(); times and amounts need parsing before
         * sorting or summing.
         */
        public static class DataBean {
            private String carNo;
            private String inTime;
            private String outTime;
            private String onPay;
            private String cash;
            private String onPayDiscount;
            private String cashDiscount;

            public String getCarNo() {
                return carNo;
            }

            public String getInTime() {
                return inTime;
            }

            public String getOutTime() {
                return outTime;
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
