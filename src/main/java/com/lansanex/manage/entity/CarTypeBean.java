/*
 * Response model returned by getCarType, with the list one level deeper than usual: the top data
 * object wraps a second data list of TypeBean entries. Each entry carries carTypeId, typeName,
 * typeGroupName and typeCode strings.
 */
package com.lansanex.manage.entity;

import java.util.List;

public class CarTypeBean {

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
         * Reached as getData().getData(); the outer data object holds nothing besides this list.
         */
        private List<TypeBean> data;

        public List<TypeBean> getData() {
            return data;
        }

        public static class TypeBean {
            private String carTypeId;
            private String typeName;
            private String typeGroupName;
            private String typeCode;

            public String getCarTypeId() {
                return carTypeId;
            }

            public String getTypeName() {
                return typeName;
            }

            public String getTypeGroupName() {
                return typeGroupName;
            }

            public String getTypeCode() {
                return typeCode;
            }
        }
    }
}
