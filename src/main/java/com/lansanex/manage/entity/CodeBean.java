/*
 * Response model whose data is one boolean beside code and message; many RequestApi endpoints
 * share it.
 */
package com.lansanex.manage.entity;

public class CodeBean {

    private int code;
    private String message;
    private boolean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isData() {
        return data;
    }
}
