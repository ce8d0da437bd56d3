/*
 * Closes the dialog it was built with whenever the view it is attached to is clicked, so one
 * instance can serve as a dialog button's listener; kind is stored at construction and switched on
 * in onClick.
 */
package app.handlers;

import android.app.Dialog;
import android.view.View;

/**
 * Every kind only dismisses the dialog.
 */
public final class DismissClickListener implements View.OnClickListener {
    /**
     * Any int is accepted, because values outside 0 to 12 fall through to the default branch.
     */
    public final int kind;

    public final Dialog dialog;

    public DismissClickListener(Dialog dialog, int i) {
        this.kind = i;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Both fields are final and set together in the constructor, so each click sees the same
        // kind and dialog.
        int i = this.kind;
        Dialog dialog = this.dialog;
        switch (i) {
            case 0:
                dialog.dismiss();
                break;
            case 1:
                dialog.dismiss();
                break;
            case 2:
                dialog.dismiss();
                break;
            case 3:
                dialog.dismiss();
                break;
            case 4:
                dialog.dismiss();
                break;
            case 5:
                dialog.dismiss();
                break;
            case 6:
                dialog.dismiss();
                break;
            case 7:
                dialog.dismiss();
                break;
            case 8:
                dialog.dismiss();
                break;
            case 9:
                dialog.dismiss();
                break;
            case 10:
                dialog.dismiss();
                break;
            case 11:
                dialog.dismiss();
                break;
            case 12:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
