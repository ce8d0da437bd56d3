package app.log;

import android.content.Context;
import android.util.Log;

import com.norsavia.dpc.common.NorsaVia;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.IllegalFormatException;
import java.util.Locale;

/**
 * The app's logger: every line goes to logcat and to a daily file under files/logs, the folder
 * that the logs menu zips. Messages are String.format patterns; a Throwable given as the last
 * argument also writes its stack trace.
 */
public final class Logger {

    public static final String TAG = "Norsavia";

    /** The instance-style entry points of the callers: logger.error/report, delegate.log. */
    public static final Sink logger = new Sink(), delegate = logger;

    private Logger() {
    }

    public static void d(String format, Object... args) {
        write(Log.DEBUG, "app", format, args);
    }

    public static void debug(String format, Object... args) {
        write(Log.DEBUG, "app", format, args);
    }

    public static void log(String format, Object... args) {
        write(Log.DEBUG, "app", format, args);
    }

    public static void info(String format, Object... args) {
        write(Log.INFO, "app", format, args);
    }

    public static void logInfo(String format, Object... args) {
        write(Log.INFO, "app", format, args);
    }

    public static void warn(String format, Object... args) {
        write(Log.WARN, "app", format, args);
    }

    public static void logWarning(String format, Object... args) {
        write(Log.WARN, "app", format, args);
    }

    public static void error(String format, Object... args) {
        write(Log.ERROR, "app", format, args);
    }

    public static void logError(String message, Throwable throwable) {
        write(Log.ERROR, "app", message, throwable);
    }

    public static void error(Throwable throwable) {
        write(Log.ERROR, "app", "error", throwable);
    }

    public static void exception(Throwable throwable) {
        write(Log.ERROR, "app", "exception", throwable);
    }

    public static void logException(Throwable throwable) {
        write(Log.ERROR, "app", "exception", throwable);
    }

    public static void logThrowable(Throwable throwable) {
        write(Log.ERROR, "app", "exception", throwable);
    }

    /**
     * Formats the message and appends it to files/logs/&lt;file&gt;_&lt;day&gt;.log. Before the
     * Application exists, only logcat gets the line.
     */
    public static void write(int priority, String file, String format, Object... args) {
        // The trailing Throwable is still passed to String.format. The pattern ignores extra
        // arguments, so it only adds the stack trace.
        Throwable throwable = args.length > 0 && args[args.length - 1] instanceof Throwable
                ? (Throwable) args[args.length - 1] : null;
        append(priority, file, format(format, args), throwable);
    }

    private static String format(String format, Object[] args) {
        // With no arguments the pattern is not formatted, so a literal % in the message is kept as
        // it is.
        if (args.length == 0) {
            return String.valueOf(format);
        }
        try {
            return String.format(Locale.US, String.valueOf(format), args);
        } catch (IllegalFormatException e) {
            // A pattern that does not fit its arguments still logs: the raw pattern, then the
            // arguments as a list.
            return format + " " + Arrays.toString(args);
        }
    }

    /**
     * Synchronized, so lines from several threads do not interleave within one file.
     */
    private static synchronized void append(int priority, String file, String text, Throwable throwable) {
        if (throwable != null) {
            text = text + "\n" + Log.getStackTraceString(throwable);
        }
        Log.println(priority, TAG, text);
        Context context = NorsaVia.getAppContext();
        // This is null before the Application is created, and the line then reaches logcat only.
        if (context == null) {
            return;
        }
        File dir = new File(context.getFilesDir(), "logs");
        // If the folder cannot be made, the file line is dropped and logcat alone has it.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        Date now = new Date();
        // The local-time day, so a new file starts at local midnight, e.g. file "app" gives
        // app_yyyy-MM-dd.log.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now);
        try (FileWriter writer = new FileWriter(new File(dir, file + "_" + day + ".log"), true)) {
            writer.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " "
                    + "VDIWE".charAt(Math.max(0, Math.min(4, priority - Log.VERBOSE))) + " " + text + "\n");
        } catch (IOException e) {
            Log.w(TAG, "cannot write log file", e);
        }
    }

    public static final class Sink {

        /**
         * Here the throwable is its own parameter and is never part of args.
         */
        public void error(String format, Throwable throwable, Object... args) {
            append(Log.ERROR, "app", format(format, args), throwable);
        }

        public void log(String format, Throwable throwable, Object... args) {
            // Writes at WARN, not at DEBUG like the static log.
            append(Log.WARN, "app", format(format, args), throwable);
        }

        /** A caught crash kept for the crash log. */
        public void report(Throwable throwable) {
            // Goes to its own crash_<day>.log file, not to the app file.
            append(Log.ERROR, "crash", "reported", throwable);
        }
    }
}
