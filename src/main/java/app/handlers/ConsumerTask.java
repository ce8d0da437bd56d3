package app.handlers;

import com.norsavia.dpc.R;
import com.norsavia.dpc.common.NorsaVia;

import app.protocol.RegisterInfo;

import java9.util.function.BiConsumer;

/**
 * kind 7: hands the RegisterInfo of a registration on to an ErrorCallback as (isError, message,
 * RegisterInfo).
 */
public final class ConsumerTask implements BiConsumer {

    public final int kind;
    public final ErrorCallback callback;

    public ConsumerTask(int kind, ErrorCallback callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void accept(Object result, Object error) {
        RegisterInfo info = (RegisterInfo) result;
        Throwable throwable = (Throwable) error;
        // Checked in order: a thrown error, then a missing reply, then the server's error code.
        // Only code 200 is success.
        if (throwable != null) {
            callback.onComplete(true, throwable.getMessage(), null);
        } else if (info == null) {
            callback.onComplete(true, NorsaVia.getAppContext().getString(R.string.str_try_again), null);
        } else if (info.getResult().getErrorCode() != 200) {
            // On a server error, the info is still passed on along with its error text.
            callback.onComplete(true, info.getResult().getErrorText(), info);
        } else {
            callback.onComplete(false, null, info);
        }
    }
}
