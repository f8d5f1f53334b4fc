/*
 * Response model returned by GetBlackList: a status code, a message, and data as a bare list
 * rather than a wrapper, each entry holding id, carNumber and createTime strings.
 */
package com.lansanex.manage.entity;

import java.util.List;

public class BlackListBean {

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
        private String carNumber;
        private String createTime;

        public String getId() {
            return id;
        }

        public String getCarNumber() {
            return carNumber;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
