package ir.norsavia.schedule2.utils;

import android.util.Log;

import ir.norsavia.schedule2.HmdrConfig;

/**
 * Logging of the scheduler, switched and tagged by the scheduler's own HmdrConfig.
 */
public class MLog {

    public static void showLog(String text) {
        // The text is built by the caller even when logging is off.
        if (HmdrConfig.isShowingLog())
            Log.i(HmdrConfig.getLogName(), text);
    }
}
