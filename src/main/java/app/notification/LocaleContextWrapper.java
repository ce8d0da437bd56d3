package app.notification;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * The base context of the screens, already carrying the chosen language.
 */
public class LocaleContextWrapper extends ContextWrapper {

    /**
     * The language comes from base, e.g. the context returned by LocaleHelper.setLocale.
     */
    public LocaleContextWrapper(Context base) {
        super(base);
    }
}
