/*
 * Handles a failed download for one of two owners chosen by kind. With kind 0 the owner is a
 * StoreHomeActivity: the FetchError is logged and UiTask(2) runs on its UI thread. Any other kind
 * treats the owner as a RappcService, records the error text in lastError and reports the download
 * command as Failed.
 */
package app.handlers;

import android.content.ContextWrapper;

import app.fetch.FetchError;
import app.fetch.core.FetchCallback;
import app.log.Logger;
import app.protocol.CommandResult;

import com.norsavia.dpc.activity.StoreHomeActivity;
import com.norsavia.dpc.service.rappi.RappcService;

public final class FetchErrorHandler implements FetchCallback {

    public final ContextWrapper owner;
    public final int kind;

    public FetchErrorHandler(ContextWrapper owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onFetchResult(Object o) {
        if (kind == 0) {
            StoreHomeActivity activity = (StoreHomeActivity) owner;
            FetchError err = (FetchError) o;
            Logger.warn("fetch error: " + err);
            activity.runOnUiThread(new UiTask(2, activity));
        } else {
            RappcService service = (RappcService) owner;
            FetchError err = (FetchError) o;
            Throwable cause = err.throwable;
            // The cause's message is preferred; without a cause, the error's name() is stored
            // instead.
            if (cause != null) {
                service.lastError = cause.getMessage();
            } else {
                service.lastError = err.name();
            }
            service.reportStatus(CommandResult.State.Failed, "download");
        }
    }
}
