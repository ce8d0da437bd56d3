/*
 * Checks an unregister key typed into a dialog and, on a match, closes the dialog and unregisters
 * the host screen. kind fixes which activity type baseActivity must be: 0 means device home, 1
 * means kiosk home and any other value means profile home; a mismatch throws ClassCastException on
 * the cast. Each branch first compares the text with the stored policy's unregister code, a step
 * skipped when no policy is stored. It then compares the text with the device info's unregister
 * key.
 */
package app.handlers;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.norsavia.dpc.R;
import com.norsavia.dpc.activity.BaseActivity;
import com.norsavia.dpc.activity.DeviceHomeActivity;
import com.norsavia.dpc.activity.KioskHomeActivity;
import com.norsavia.dpc.activity.ProfileHomeActivity;

import app.device.ProfileStorage;
import app.notification.DebugLog;
import app.protocol.ProfileInfo;

public final class KeyConfirmListener implements View.OnClickListener {
    /**
     * Must agree with the concrete type of activity, because onClick casts activity according to
     * this value.
     */
    public final int kind;

    public final BaseActivity activity;

    /**
     * The field is read on every click, so the text present at the moment of tapping is what gets
     * compared.
     */
    public final EditText input;

    public final Dialog dialog;

    public KeyConfirmListener(BaseActivity baseActivity, EditText editText, Dialog dialog, int i) {
        this.kind = i;
        this.activity = baseActivity;
        this.input = editText;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Dialog dialog = this.dialog;
        EditText passwordInput = this.input;
        BaseActivity home = this.activity;

        switch (i) {
            case 0: {
                DeviceHomeActivity activity = (DeviceHomeActivity) home;
                String inputKey = passwordInput.getText().toString();
                ProfileInfo textEntered = ProfileStorage.loadPolicy(activity);
                // The code is turned into text with String.valueOf and compared exactly, so a code
                // of 1234 matches the input "1234" but not " 1234".
                if (textEntered != null && inputKey.equals(String.valueOf(textEntered.getUnregisterCode()))) {
                    dialog.dismiss();
                    activity.unregister();
                } else if (inputKey.equals(ProfileStorage.loadDeviceInfo(activity).getUnregKey())) {
                    dialog.dismiss();
                    activity.unregister();
                } else {
                    // The device screen reports a wrong key through event 2 and a debug log line,
                    // and the dialog stays open so the key can be entered again.
                    DeviceHomeActivity.postEvent(2, activity.getString(R.string.str_error_unregkey));
                    DebugLog.log("unregister key incorrect");
                }
                return;
            }
            case 1: {
                KioskHomeActivity kioskHome = (KioskHomeActivity) home;
                String s = passwordInput.getText().toString();
                ProfileInfo loadPolicy = ProfileStorage.loadPolicy(kioskHome);
                // This uses the same two-step check as kind 0, and a match runs the kiosk unregister.
                if (loadPolicy != null && s.equals(String.valueOf(loadPolicy.getUnregisterCode()))) {
                    dialog.dismiss();
                    kioskHome.unregister();
                } else if (s.equals(ProfileStorage.loadDeviceInfo(
                        kioskHome).getUnregKey())) {
                    dialog.dismiss();
                    kioskHome.unregister();
                } else {
                    // The kiosk screen reports a wrong key only with a long toast, without
                    // logging, and the dialog stays open.
                    Toast.makeText(kioskHome, kioskHome.getString(R.string.str_error_unregkey), Toast.LENGTH_LONG).show();
                }
                return;
            }
            default: {
                ProfileHomeActivity proxyActivity = (ProfileHomeActivity) home;
                String textInput = passwordInput.getText().toString();
                ProfileInfo profileInfo = ProfileStorage.loadPolicy(proxyActivity);
                // This uses the same two-step check, and a match unregisters.
                if (profileInfo != null && textInput.equals(String.valueOf(profileInfo.getUnregisterCode()))) {
                    dialog.dismiss();
                    proxyActivity.unregister();
                } else if (textInput.equals(
                        ProfileStorage.loadDeviceInfo(proxyActivity).getUnregKey())) {
                    dialog.dismiss();
                    proxyActivity.unregister();
                } else {
                    // The profile screen follows the same rule as the kiosk screen: a wrong key
                    // shows a toast and keeps the dialog open.
                    Toast.makeText(proxyActivity, proxyActivity.getString(R.string.str_error_unregkey), Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }
}
