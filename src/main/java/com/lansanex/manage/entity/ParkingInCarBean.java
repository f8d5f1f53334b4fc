/*
 * Response model returned by GetParkingInTransaction: data holds a total and ParkingRecordBean
 * rows with carNo, inTime and passageName strings.
 */
package com.lansanex.manage.entity;

import java.util.List;

public class ParkingInCarBean {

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
         * Read separately from the list length; nothing here ties the two together.
         */
        private int total;
        private List<ParkingRecordBean> data;

        public int getTotal() {
            return total;
        }

        public List<ParkingRecordBean> getData() {
            return data;
        }

        public static class ParkingRecordBean {
            private String carNo;
            private String inTime;
            /**
             * The passage comes by name only; unlike YingShiBean there is no passage id to match
             * on.
             */
            private String passageName;

            public String getCarNo() {
                return carNo;
            }

            public String getInTime() {
                return inTime;
            }

            public String getPassageName() {
                return passageName;
            }
        }
    }
}
