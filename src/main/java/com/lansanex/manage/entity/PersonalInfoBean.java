/*
 * Response model returned by GetRefInfo: data is one object with nickName, gender and avatar.
 */
package com.lansanex.manage.entity;

public class PersonalInfoBean {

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
        private String nickName;
        /**
         * As an int, gender defaults to 0 when never filled, so 0 and absent look the same.
         */
        private int gender;
        private String avatar;

        public String getNickName() {
            return nickName;
        }

        public int getGender() {
            return gender;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
