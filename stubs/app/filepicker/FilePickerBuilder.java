/*
 * Small working replacement of the android-file-chooser library (com.obsez.android.lib.filechooser),
 * which no registry serves: a dialog that lists a folder with the app's FileListAdapter, goes into
 * the folder tapped (".." goes up) and hands the file tapped to chosenListener.
 */
package app.filepicker;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import app.filebrowser.FileListAdapter;
import app.filebrowser.ParentEntryFile;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.Comparator;

public final class FilePickerBuilder {

    /** Gets the file picked; the dialog is closed by then. */
    public interface ChosenListener {
        void onChosen(String path, File file);
    }

    /** Gets the back key pressed in the dialog, instead of the dialog closing; it may call goBack(). */
    public interface BackListener {
        void onBackPressed(Dialog dialog);
    }

    public final Context context;
    public File startFolder;
    /** Files are listed, and can be picked, beside the folders. */
    public boolean showFiles;
    /** The dialog's icon. */
    public int iconResId;
    public ChosenListener chosenListener;
    /** Which files are listed; null lists them all. Folders are always listed. */
    public FileFilter selectionSetup;
    public BackListener callback;
    public FileListAdapter adapter;
    public AlertDialog dialog;
    /** The folder listed. */
    public File folder;

    public FilePickerBuilder(Context context) {
        this.context = context;
    }

    public void setStartPath(String path) {
        startFolder = new File(path);
    }

    /** Makes the list, in the caller's theme. */
    public void initOptions() {
        adapter = new FileListAdapter(new ContextThemeWrapper(context, context.getTheme()));
    }

    public void setCallback(BackListener callback) {
        this.callback = callback;
    }

    /** Makes the dialog, listing the start folder. */
    public void build() {
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            File file = adapter.getItem(position);
            if (file.isDirectory()) {
                // the path of a ParentEntryFile is the parent folder
                list(new File(file.getPath()));
            } else {
                dialog.dismiss();
                if (chosenListener != null) {
                    chosenListener.onChosen(file.getAbsolutePath(), file);
                }
            }
        });
        dialog = new AlertDialog.Builder(context)
                .setIcon(iconResId)
                .setTitle(startFolder.getAbsolutePath())
                .setView(listView)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.setOnKeyListener((d, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK || callback == null) {
                return false;
            }
            if (event.getAction() == KeyEvent.ACTION_UP) {
                callback.onBackPressed(dialog);
            }
            return true;
        });
        list(startFolder);
    }

    public void show() {
        dialog.show();
    }

    /** Lists the parent folder; at the top folder, cancels the dialog. */
    public void goBack() {
        File parent = folder.getParentFile();
        if (parent == null) {
            dialog.cancel();
        } else {
            list(parent);
        }
    }

    private void list(File folder) {
        this.folder = folder;
        File[] files = folder.listFiles(file -> file.isDirectory()
                || showFiles && (selectionSetup == null || selectionSetup.accept(file)));
        adapter.clear();
        if (folder.getParent() != null) {
            adapter.add(new ParentEntryFile(folder.getParent(), ".."));
        }
        if (files != null) {
            // folders first, then by name
            Arrays.sort(files, Comparator.comparing((File file) -> !file.isDirectory())
                    .thenComparing(file -> file.getName().toLowerCase()));
            adapter.addAll(files);
        }
        dialog.setTitle(folder.getAbsolutePath());
    }
}
