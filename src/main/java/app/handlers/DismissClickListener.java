package app.handlers;

import android.app.Dialog;
import android.view.View;

import com.norsavia.dpc.activity.DeviceHomeActivity;
import com.norsavia.dpc.activity.KioskHomeActivity;
import com.norsavia.dpc.activity.ProfileHomeActivity;
import com.norsavia.dpc.activity.RegisterActivity;
import com.norsavia.dpc.activity.StoreHomeActivity;

/**
 * Every kind only dismisses the dialog. The kinds differ only in which activity class's static
 * field they read first.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final int kind;

    public final Dialog dialog;

    public DismissClickListener(Dialog dialog, int i) {
        this.kind = i;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Dialog dialog = this.dialog;
        switch (i) {
            case 0:
                // Reading this static field loads the activity class before dismissing; the value
                // itself is not used.
                int i2 = DeviceHomeActivity.failedProvisionCount;
                dialog.dismiss();
                break;
            case 1:
                int failedProvisionCount = DeviceHomeActivity.failedProvisionCount;
                dialog.dismiss();
                break;
            case 2:
                int i4 = DeviceHomeActivity.failedProvisionCount;
                dialog.dismiss();
                break;
            case 3:
                int defaultState = KioskHomeActivity.INITIAL_STATE;
                dialog.dismiss();
                break;
            case 4:
                int i6 = KioskHomeActivity.INITIAL_STATE;
                dialog.dismiss();
                break;
            case 5:
                int i7 = KioskHomeActivity.INITIAL_STATE;
                dialog.dismiss();
                break;
            case 6:
                int initialState = ProfileHomeActivity.INITIAL_STATE;
                dialog.dismiss();
                break;
            case 7:
                int initialState2 = ProfileHomeActivity.INITIAL_STATE;
                dialog.dismiss();
                break;
            case 8:
                int initialState3 = ProfileHomeActivity.INITIAL_STATE;
                dialog.dismiss();
                break;
            case 9:
                int initialState4 = ProfileHomeActivity.INITIAL_STATE;
                dialog.dismiss();
                break;
            case 10:
                int defaultValue = RegisterActivity.defaultValue;
                dialog.dismiss();
                break;
            case 11:
                int defaultValue2 = StoreHomeActivity.defaultValue;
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
