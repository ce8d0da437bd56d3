/*
 * Holds the log name, log visibility and mock-location flags that policy constructors read once
 * and pass to setConfig; the defaults are "HmdrLogger", logging on and mock on.
 */
package ir.norsavia.profilemanager.policies;

public class BasePolicy {

    private String logName = "HmdrLogger";
    private boolean isShowLog = true;
    private boolean isUseMock = true;

    public String getLogName() {
        return logName;
    }

    public boolean isShowLog() {
        return isShowLog;
    }

    public boolean isUseMock() {
        return isUseMock;
    }

    /**
     * Changing a value here does not reach the libraries by itself; setConfig must be called again
     * to push it.
     */
    public void setLogName(String logName) {
        this.logName = logName;
    }

    public void setShowLog(boolean showLog) {
        isShowLog = showLog;
    }

    public void setUseMock(boolean useMock) {
        isUseMock = useMock;
    }
}
