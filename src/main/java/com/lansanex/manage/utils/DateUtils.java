package com.lansanex.manage.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /**
     * "yyyy年MM月dd日" as shown by the date pickers to the server's "yyyy-MM-dd"; "" stays "".
     */
    public static String carData(String date) {
        return date.replace("年", "-").replace("月", "-").replace("日", "");
    }

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getCurrentTime_Today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * Time stamp for temporary file names, e.g. "20240131235959123".
     */
    public static String getSimpleTimeInfoForTmpFile() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
    }
}
