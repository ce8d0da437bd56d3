package app.dialog;

import androidx.appcompat.app.AlertDialog;

/**
 * Builds the app's alert dialogs; ButtonAction is what a dialog button runs.
 */
public final class AlertDialogBuilder {

    /** The action of a dialog button, handed the dialog. */
    public interface ButtonAction {
        /**
         * Called with the dialog whose button was pressed.
         */
        void cancelDialog(AlertDialog dialog);
    }
}
