/*
 * Response model returned by GetParkOutTransaction: DataBeanX pairs a total count with the page of
 * rows. Each DataBean row holds carNo, inTime, outTime, type, parkName, carTypeName, parkTime,
 * inPic and outPic, and the cash, cashDiscount, onPay and onPayDiscount amounts. Every row field
 * is a string, so times and amounts need parsing before any comparison or sum.
 */
package com.lansanex.manage.entity;

import java.util.List;

public class ExitRecordBean {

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
     * Outer data object; getData().getData() reaches the rows, and total is read apart from the
     * list length.
     */
    public static class DataBeanX {
        private int total;
        private List<DataBean> data;

        public int getTotal() {
            return total;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String carNo;
            private String inTime;
            private String outTime;
            private String type;
            private String parkName;
            /**
             * inPic and outPic are plain strings; this class does no URL or image handling.
             */
            private String inPic;
            private String outPic;
            /**
             * parkTime is taken as sent; nothing here derives it from inTime and outTime.
             */
            private String parkTime;
            private String carTypeName;
            private String cash;
            private String cashDiscount;
            private String onPay;
            private String onPayDiscount;

            public String getCarNo() {
                return carNo;
            }

            public String getInTime() {
                return inTime;
            }

            public String getOutTime() {
                return outTime;
            }

            public String getType() {
                return type;
            }

            public String getParkName() {
                return parkName;
            }

            public String getInPic() {
                return inPic;
            }

            public String getOutPic() {
                return outPic;
            }

            public String getParkTime() {
                return parkTime;
            }

            public String getCarTypeName() {
                return carTypeName;
            }

            public String getCash() {
                return cash;
            }

            public String getCashDiscount() {
                return cashDiscount;
            }

            public String getOnPay() {
                return onPay;
            }

            public String getOnPayDiscount() {
                return onPayDiscount;
            }
        }
    }
}
