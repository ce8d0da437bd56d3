/*
 * Closes the given dialog on click and, when finish is true, also ends the RegisterActivity and
 * removes its task.
 */
package app.handlers;

import android.app.Dialog;
import android.view.View;

import com.norsavia.dpc.activity.RegisterActivity;

public final class DialogDismissListener implements View.OnClickListener {

    public final RegisterActivity activity;
    public final Dialog dialog;
    public final boolean finish;

    public DialogDismissListener(RegisterActivity activity, Dialog dialog, boolean finish) {
        this.activity = activity;
        this.dialog = dialog;
        this.finish = finish;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        if (finish) {
            activity.finishAndRemoveTask();
        }
    }
}
