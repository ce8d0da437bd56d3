/*
 * Sends text to Android's info log under HmdrConfig's tag, only while HmdrConfig enables logging.
 */
package ir.norsavia.hmdrlocation.utils;

import android.util.Log;

import ir.norsavia.hmdrlocation.HmdrConfig;

public class MLog {

    public static void showLog(String text) {
        if (HmdrConfig.getIsShowLog())
            Log.i(HmdrConfig.getLogName(), text);
    }


}
