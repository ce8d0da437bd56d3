package app.handlers;

import android.app.Dialog;

import app.filepicker.FilePickerBuilder;

/**
 * The back key in the file picker goes up one folder; at the top it closes the picker.
 */
public final class FilePickerCallback implements FilePickerBuilder.BackListener {

    public final FilePickerBuilder builder;
    public final int kind;

    public FilePickerCallback(FilePickerBuilder builder, int kind) {
        this.builder = builder;
        this.kind = kind;
    }

    @Override
    public final void onBackPressed(Dialog dialog) {
        builder.goBack();
    }
}
