package app.notification;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.norsavia.dpc.R;

import app.remote.RemoteControl;

/**
 * The menu's server-address and language dialogs.
 */
public final class HostManager {

    /** The languages of the app, with their names in their own language. */
    public static final String[] LANGUAGES = {"fa", "en", "ar"},
            LANGUAGE_NAMES = {"\u0641\u0627\u0631\u0633\u06cc", "English", "\u0627\u0644\u0639\u0631\u0628\u064a\u0629"};

    private static HostManager instance;

    public static synchronized HostManager getInstance() {
        if (instance == null) {
            instance = new HostManager();
        }
        return instance;
    }

    /**
     * Edits the server's "host:port"; the web address becomes the same host over https. The next
     * connection uses them.
     */
    public void showHostDialog(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_input);
        ((TextView) dialog.findViewById(R.id.txtTitle)).setText(R.string.str_menu_host);
        EditText host = dialog.findViewById(R.id.txtHost);
        RemoteControl.RpcConfig config = RemoteControl.loadConfig();
        // An empty stored host shows an empty field rather than a bare ":port".
        host.setText(config.rpcHost.isEmpty() ? "" : config.rpcHost + ":" + config.rpcPort);
        dialog.findViewById(R.id.btnNegative).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.btnPositive).setOnClickListener(v -> {
            String address = host.getText().toString().trim();
            // An empty entry keeps the old configuration unchanged.
            if (!address.isEmpty()) {
                int colon = address.lastIndexOf(':');
                RemoteControl.saveConfig(activity, address, "https://" + (colon > 0 ? address.substring(0, colon) : address));
            }
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Picks the app's language; the screen is then recreated in it (recreate), or the app starts
     * again from its launcher screen.
     */
    public void showLanguageDialog(Activity activity, boolean recreate) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.str_menu_lang)
                .setItems(LANGUAGE_NAMES, (dialog, which) -> {
                    // which is the list position, so LANGUAGES and LANGUAGE_NAMES must stay in the
                    // same order.
                    LocaleHelper.setLocale(activity, LANGUAGES[which]);
                    if (recreate) {
                        activity.recreate();
                        return;
                    }
                    // Without a launch intent, only this screen is finished.
                    Intent restart = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
                    if (restart != null) {
                        // CLEAR_TASK drops the old screens, so none of them stays in the previous
                        // language.
                        activity.startActivity(restart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    }
                    activity.finish();
                })
                .show();
    }
}
