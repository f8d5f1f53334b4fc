// Stand-in for the EZOpenSDK camera cloud SDK (not served by any registry): a remote record file.
// The app only declares a field of this type.
package com.videogo.remoteplayback;

public class RemoteFileInfo {
}
