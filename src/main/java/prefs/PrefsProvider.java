package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * The app's settings live in the default shared preferences, which other code also reads through
 * PreferenceManager directly.
 */
public final class PrefsProvider {

    /**
     * No instances; static access only.
     */
    private PrefsProvider() {
    }

    public static SharedPreferences getPreferences(Context context) {
        // Opens the same file that direct PreferenceManager calls open, so keys are shared with
        // that code.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
