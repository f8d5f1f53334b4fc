/*
 * Response model returned by GetParkingDayInfomation, whose data is one object rather than a list,
 * holding onPark, totalLot, lot, parkIn, parkOut, onPay, cash and total.
 */
package com.lansanex.manage.entity;

public class ParkingDayInfoBean {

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
        /**
         * Counts and amounts are all strings, so any calculation across them, such as a
         * difference, needs parsing first.
         */
        private String onPark;
        private String totalLot;
        private String onPay;
        private String cash;
        /**
         * total sits beside onPay and cash; this class neither computes nor checks it.
         */
        private String total;
        private String parkIn;
        private String parkOut;
        private String lot;

        public String getOnPark() {
            return onPark;
        }

        public String getTotalLot() {
            return totalLot;
        }

        public String getOnPay() {
            return onPay;
        }

        public String getCash() {
            return cash;
        }

        public String getTotal() {
            return total;
        }

        public String getParkIn() {
            return parkIn;
        }

        public String getParkOut() {
            return parkOut;
        }

        public String getLot() {
            return lot;
        }
    }
}
