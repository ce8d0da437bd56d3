package ir.norsavia.hmdrlocation;

/**
 * Static, process-wide settings of the location library; changes affect every caller at once.
 */
public class HmdrConfig {

    private static String logName = "hmdr_location";
    private static boolean isShowLog = true;
    private static boolean isUseMockLocation = false;

    /**
     * Interval of location updates and of the last-location poll, in milliseconds; it stays below
     * the 20 s after which HmdrGeoLocation takes a fix without the jump check.
     */
    private static long locationRefreshTime = 10000;

    /**
     * Minimum distance between two location updates, in metres.
     */
    private static long locationRefreshDistance = 10;

    /**
     * Number of readings the edge vote of OnEdgeManager is taken over.
     */
    private static int countOfSaveLocation = 10;

    /**
     * Share of edge readings, in percent, that must be exceeded to confirm an edge side.
     */
    private static float percentOfOnEdge = 50;

    public static String getLogName() {
        return logName;
    }

    public static void setLogName(String mLogName) {
        logName = mLogName;
    }

    public static boolean getIsShowLog() {
        return isShowLog;
    }

    public static void setIsShowLog(boolean showLog) {
        isShowLog = showLog;
    }

    public static boolean getIsUseMockLocation() {
        return isUseMockLocation;
    }

    public static void setIsUseMockLocation(boolean useMockLocation) {
        isUseMockLocation = useMockLocation;
    }

    public static long getLocationRefreshTime() {
        return locationRefreshTime;
    }

    public static long getLocationRefreshDistance() {
        return locationRefreshDistance;
    }

    public static int getCountOfSaveLocation() {
        return countOfSaveLocation;
    }

    public static float getPercentOfOnEdge() {
        return percentOfOnEdge;
    }
}
