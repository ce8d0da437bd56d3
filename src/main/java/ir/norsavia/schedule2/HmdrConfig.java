/*
 * Holds the schedule module's mutable static log settings: logging starts enabled and the log tag
 * starts as hmdr_schedule, both changeable at runtime through the setters.
 */
package ir.norsavia.schedule2;

public class HmdrConfig {

    public static boolean isShowingLog = true;

    public static String logName = "hmdr_schedule";

    public static String getLogName() {
        return logName;
    }

    public static boolean isShowingLog() {
        return isShowingLog;
    }

    public static void setLogName(String mLogName) {
        logName = mLogName;
    }

    public static void setShowingLog(boolean showingLog) {
        isShowingLog = showingLog;
    }
}
