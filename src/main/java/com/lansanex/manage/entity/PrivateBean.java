/*
 * Reply of GetRemark: a code and string data, no message.
 */
package com.lansanex.manage.entity;

public class PrivateBean {

    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
