/*
 * Login reply and stored user in one: RequestApi.Login returns it and UserManager saves and
 * restores it as Gson JSON. Only parkId and parkName have setters, so the chosen park can be
 * changed on a restored object and saved back.
 */
package com.lansanex.manage.entity;

public class UserInfo {

    private int code;
    private String message;
    private String userId;
    private String userName;
    private String parkId;
    private String parkName;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getParkId() {
        return parkId;
    }

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    public String getParkName() {
        return parkName;
    }

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }
}
