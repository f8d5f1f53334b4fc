/*
 * Response model returned by GetParkMonthlyCarList: data holds a total and a page of
 * MonthlyCarBean entries. Each entry holds mId, name, tel, cars, typeId, typeCode, typeName, lot,
 * startTime and endTime, all strings.
 */
package com.lansanex.manage.entity;

import java.io.Serializable;
import java.util.List;

public class ParkMonthlyCarListBean {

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
        private List<MonthlyCarBean> data;

        public int getTotal() {
            return total;
        }

        public List<MonthlyCarBean> getData() {
            return data;
        }

        /**
         * The only Serializable class in this file, so one entry can be put in an Intent extra or
         * Bundle while the wrappers cannot; its fields are all strings, which default
         * serialisation handles.
         */
        public static class MonthlyCarBean implements Serializable {
            /**
             * getMId is the accessor for this field.
             */
            private String mId;
            private String name;
            private String tel;
            private String cars;
            private String typeId;
            private String typeCode;
            private String typeName;
            private String lot;
            private String startTime;
            private String endTime;

            public String getMId() {
                return mId;
            }

            public String getName() {
                return name;
            }

            public String getTel() {
                return tel;
            }

            public String getCars() {
                return cars;
            }

            public String getTypeId() {
                return typeId;
            }

            public String getTypeCode() {
                return typeCode;
            }

            public String getTypeName() {
                return typeName;
            }

            public String getLot() {
                return lot;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }
        }
    }
}
