/*
 * Response model returned by GetQueryYingShiVideo: data wraps a list of VideoBean entries, each
 * with picUrl, an int status, deviceSerial, channelNo, and passageName with an int passageId.
 */
package com.lansanex.manage.entity;

import java.util.List;

public class YingShiBean {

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
        private List<VideoBean> data;

        public List<VideoBean> getData() {
            return data;
        }

        public static class VideoBean {
            private String picUrl;
            /**
             * status and passageId are ints, so they read as 0 when never filled rather than null.
             */
            private int status;
            private String deviceSerial;
            /**
             * channelNo is a string here; a caller that needs a numeric channel must parse it.
             */
            private String channelNo;
            private String passageName;
            private int passageId;

            public String getPicUrl() {
                return picUrl;
            }

            public int getStatus() {
                return status;
            }

            public String getDeviceSerial() {
                return deviceSerial;
            }

            public String getChannelNo() {
                return channelNo;
            }

            public String getPassageName() {
                return passageName;
            }

            public int getPassageId() {
                return passageId;
            }
        }
    }
}
