package reporting;

import android.content.Context;
import android.util.Log;

import org.acra.data.CrashReportData;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderException;

import app.log.Logger;

/**
 * ACRA's sender for this app: each crash report goes, as JSON, into the crash log under
 * files/logs, which the logs menu zips for the administrator.
 */
public class CrashReportSender implements ReportSender {

    @Override
    public void send(Context context, CrashReportData errorContent) throws ReportSenderException {
        try {
            // toJSON can throw, so it stays inside the try.
            Logger.write(Log.ERROR, "crash", "%s", errorContent.toJSON());
        } catch (Exception e) {
            // Any failure surfaces as ReportSenderException, which is the form ACRA handles as a
            // failed send.
            throw new ReportSenderException("cannot write the crash report", e);
        }
    }

    /** Written by the crashing process itself, before it ends. */
    @Override
    public boolean requiresForeground() {
        return true;
    }
}
