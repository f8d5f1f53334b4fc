// Stand-in for the EZOpenSDK camera cloud SDK (not served by any registry): an SDK error with its
// error code.
package com.videogo.exception;

public class BaseException extends Exception {
    private int errorCode;
    private Object object;

    public BaseException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public Object getObject() {
        return object;
    }
}
