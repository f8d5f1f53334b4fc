/*
 * Reply of GetYsAccessToken: data wraps one ysToken string, reached as getData().getYsToken().
 */
package com.lansanex.manage.entity;

public class UserParkYsToken {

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

    /**
     * getData is null if data was never filled, so check it before reading the token.
     */
    public static class DataBean {
        private String ysToken;

        public String getYsToken() {
            return ysToken;
        }
    }
}
