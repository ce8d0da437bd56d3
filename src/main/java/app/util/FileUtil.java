package app.util;

import android.content.Context;

import java.io.File;

public final class FileUtil {

    /** The download library's work folder, under the app's private files. */
    public static String getDefaultDirectory(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/downloads/temp";
    }

    /** Deletes the file, or the folder with everything in it. */
    public static void deleteRecursively(File file) {
        // listFiles is null for a plain file or a folder that cannot be listed, which ends the
        // recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        // The result is ignored. A folder stays if any child could not be deleted.
        file.delete();
    }
}
