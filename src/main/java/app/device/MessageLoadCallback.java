/*
 * Handles the result of a stored-message load: the loaded MessageList and any failure. Mode 0
 * keeps only the server messages whose ids are not stored yet and schedules a MessageStoreTask on
 * the IO executor to add them. Any other mode hands a list of ids to a MessageStoreTask that flags
 * matching entries as read on the server.
 */
package app.device;

import com.norsavia.dpc.common.NorsaVia;

import app.protocol.DeliveryStatus;
import app.protocol.MessageList;
import app.protocol.NotificationMessage;
import app.remote.NotificationConsumer;

import app.log.Logger;

import java.util.ArrayList;
import java.util.List;

import java9.util.function.BiConsumer;

public final class MessageLoadCallback implements BiConsumer {
    public final List messages;
    public final MessageRepository repository;
    /**
     * Selects the branch in accept: 0 adds new messages, any other value marks ids as server-read.
     * The meaning of messages depends on it.
     */
    public final int mode;

    public MessageLoadCallback(MessageRepository repository, List list, int i) {
        this.mode = i;
        this.repository = repository;
        this.messages = list;
    }

    @Override
    public final void accept(Object obj, Object secondObj) {
        int i = this.mode;
        List messages = this.messages;
        MessageRepository repository = this.repository;
        switch (i) {
            case 0:
                MessageList storeMessages = (MessageList) obj;
                Throwable e = (Throwable) secondObj;
                // Throws NullPointerException here if the repository is null, before any work
                // starts.
                repository.getClass();
                if (e != null) {
                    Logger.logWarning("cant load store messages %s.", e.getMessage());
                    // A failed load is treated as an empty store, so every incoming message counts
                    // as new.
                    storeMessages = MessageList.getDefaultInstance();
                }
                List<NotificationMessage> notificationMessages = new ArrayList<NotificationMessage>();
                List<String> storeIds = new ArrayList<String>();
                for (DeliveryStatus status : storeMessages.getStatusList()) {
                    storeIds.add(status.getMessage().getId());
                }
                // Keeps server messages whose id is not stored; e.g. stored ids [a, b] and
                // incoming [b, c] leave [c].
                for (NotificationMessage message : (List<NotificationMessage>) messages) {
                    if (!storeIds.contains(message.getId())) {
                        notificationMessages.add(message);
                    }
                }

                Logger.log("receive %s new message from server", notificationMessages.size());

                if (0 == notificationMessages.size()) {
                    return;
                }

                // The store task appends to the loaded list it is given; the consumer runs once
                // that task finishes, whether it returned or threw.
                NorsaVia.getIoExecutor().runAsync(new MessageStoreTask(repository, storeMessages, notificationMessages, 0))
                        .whenComplete(new NotificationConsumer(notificationMessages, 2));
                return;
            default:
                MessageList storeMessages2 = (MessageList) obj;
                Throwable e2 = (Throwable) secondObj;
                repository.getClass();
                // Here messages holds message ids; a null or empty store has nothing to mark, so
                // no task runs.
                if (storeMessages2 != null) {
                    if (0 == storeMessages2.getStatusList().size()) {
                        return;
                    }
                    NorsaVia.getIoExecutor().runAsync(new MessageStoreTask(repository, storeMessages2, messages, 1));
                    return;
                }
                return;
        }
    }
}
