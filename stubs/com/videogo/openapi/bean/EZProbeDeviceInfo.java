// Stand-in for the EZOpenSDK camera cloud SDK (not served by any registry): what a device probe
// tells about the device.
package com.videogo.openapi.bean;

public class EZProbeDeviceInfo {
    private String subSerial;

    public EZProbeDeviceInfo(String subSerial) {
        this.subSerial = subSerial;
    }

    public String getSubSerial() {
        return subSerial;
    }
}
