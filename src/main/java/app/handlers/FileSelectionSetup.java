package app.handlers;

import java.io.File;
import java.io.FileFilter;

/**
 * Which files the file picker lists. kind 0 and 2 (CA import): certificate files; kind 1 (send a
 * file): every file.
 */
public final class FileSelectionSetup implements FileFilter {

    public final int kind;

    public FileSelectionSetup(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean accept(File file) {
        if (kind == 1 || file.isDirectory()) {
            return true;
        }
        String name = file.getName().toLowerCase();
        return name.endsWith(".crt") || name.endsWith(".pem") || name.endsWith(".cer") || name.endsWith(".der");
    }
}
