package app.notification;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import prefs.PrefsProvider;

/**
 * The app's language ("fa", "en", "ar"), chosen in the language dialog and applied to each
 * screen's context; until one is chosen it is the device's language.
 */
public final class LocaleHelper {

    public static final String KEY_LANGUAGE = "key_norsavia_language";

    private LocaleHelper() {
    }

    public static String getLocale(Context context) {
        // The device language is only a fallback and is never stored, so it follows device changes
        // until a choice is made.
        return PrefsProvider.getPreferences(context).getString(KEY_LANGUAGE, Locale.getDefault().getLanguage());
    }

    /**
     * Stores the language and applies it to the context's resources; the returned context has it
     * in its configuration, for attachBaseContext.
     */
    public static Context setLocale(Context context, String language) {
        // commit writes synchronously, so the choice is on disk before a recreate or restart.
        PrefsProvider.getPreferences(context).edit().putString(KEY_LANGUAGE, language).commit();
        Locale locale = new Locale(language);
        // This changes the process-wide default locale too. Only formatting that passes its own
        // Locale, as Logger does, is unaffected.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        // Gives fa and ar right-to-left layouts.
        configuration.setLayoutDirection(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context.createConfigurationContext(configuration);
    }
}
