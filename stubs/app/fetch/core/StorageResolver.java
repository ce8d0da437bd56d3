/*
 * Small working replacement of the Fetch download library (com.tonyodev.fetch2core): where a
 * download is written. The library keeps the parts of split downloads in the temp folder; here
 * downloads come in one piece and need none.
 */
package app.fetch.core;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class StorageResolver {

    public StorageResolver(Context context, String tempDirectory) {
    }

    /** Creates the file, and its folders, empty. */
    public void createFile(File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create folder " + parent);
        }
        if (!file.exists() && !file.createNewFile()) {
            throw new IOException("cannot create file " + file);
        }
    }

    public OutputStream openOutputStream(File file) throws IOException {
        return new FileOutputStream(file);
    }
}
