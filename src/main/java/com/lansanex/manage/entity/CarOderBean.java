/*
 * Response model returned by GetOrderForCarNumber, whose data is one order rather than a list:
 * orderId, carNo, parkName, inTime and realOnPay.
 */
package com.lansanex.manage.entity;

public class CarOderBean {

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
        private String orderId;
        private String carNo;
        private String parkName;
        private String inTime;
        /**
         * realOnPay is a string, so a caller doing arithmetic on it must parse it first.
         */
        private String realOnPay;

        public String getOrderId() {
            return orderId;
        }

        public String getCarNo() {
            return carNo;
        }

        public String getParkName() {
            return parkName;
        }

        public String getInTime() {
            return inTime;
        }

        public String getRealOnPay() {
            return realOnPay;
        }
    }
}
