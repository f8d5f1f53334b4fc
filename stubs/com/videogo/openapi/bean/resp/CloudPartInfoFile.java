// Stand-in for the EZOpenSDK camera cloud SDK (not served by any registry): one part of a cloud
// record, times as yyyyMMddHHmmss.
package com.videogo.openapi.bean.resp;

public class CloudPartInfoFile {
    private String startTime;
    private String endTime;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
