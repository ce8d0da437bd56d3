/*
 * Single shared entry point for loading stored messages off the caller's thread.
 */
package app.device;

import com.norsavia.dpc.common.NorsaVia;

import app.handlers.MultiTaskDispatcher;

import java9.util.concurrent.CompletableFuture;

public final class MessageRepository {

    public static MessageRepository INST;

    public static MessageRepository getInstance() {
        if (INST == null) {
            INST = new MessageRepository();
        }
        return INST;
    }

    /**
     * Returns at once; the future completes on the IO executor with what MultiTaskDispatcher task
     * 9 supplies.
     */
    public final CompletableFuture loadMessages() {
        return NorsaVia.getIoExecutor().supplyAsync(new MultiTaskDispatcher(9, this));
    }
}
