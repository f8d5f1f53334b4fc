// Stand-in for the EZOpenSDK camera cloud SDK (not served by any registry): the error carried by
// a failed-play message. The app only casts to it; the stand-in player never fails.
package com.videogo.errorlayer;

public class ErrorInfo {
}
