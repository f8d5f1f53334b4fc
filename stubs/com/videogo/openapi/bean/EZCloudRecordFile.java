// Stand-in for the EZOpenSDK camera cloud SDK (not served by any registry): a record file in the
// cloud. The app only declares fields of this type.
package com.videogo.openapi.bean;

public class EZCloudRecordFile {
}
