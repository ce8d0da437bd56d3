package app.handlers;

import com.norsavia.dpc.common.NorsaVia;

import app.device.AsyncDispatcher;
import app.device.MessageRepository;
import app.device.PolicyHelper;
import app.log.Logger;
import app.protocol.DeliveryStatus;
import app.protocol.MessageList;

/**
 * kind 1: marks one message of the local store read, at the current time, and rewrites the store
 * file hmdr_message_store.
 */
public final class StoreItemsTask implements AsyncDispatcher.ThrowingRunnable {

    public final MessageRepository repository;
    public final MessageList store;
    public final DeliveryStatus status;
    public final int kind;

    public StoreItemsTask(MessageRepository repository, MessageList store, DeliveryStatus status, int kind) {
        this.repository = repository;
        this.store = store;
        this.status = status;
        this.kind = kind;
    }

    @Override
    public final void run() {
        String id = status.getMessage().getId();
        MessageList.MessageListBuilder builder = store.toBuilder();
        for (int i = 0; i < store.getStatusList().size(); i++) {
            DeliveryStatus stored = store.getStatus(i);
            if (stored.getMessage().getId().equals(id)) {
                builder.setStatus(i, stored.toBuilder().setRead((double) System.currentTimeMillis()).build());
            }
        }
        boolean saved = PolicyHelper.writeFile(NorsaVia.getAppContext(), "hmdr_message_store", builder.build().toByteArray());
        Logger.debug("message %s marked read: %s", id, saved);
    }
}
