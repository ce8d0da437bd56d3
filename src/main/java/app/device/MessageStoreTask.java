/*
 * Rewrites the local message store on a background thread, starting from a given MessageList
 * snapshot. Mode 0 appends a delivery record for each new message. Any other mode sets the
 * server-read flag on records whose message id appears in the item list. Either way the whole list
 * is serialized and written over the store file, and failures are logged, not thrown.
 */
package app.device;

import com.norsavia.dpc.common.NorsaVia;

import app.protocol.DeliveryStatus;
import app.protocol.MessageList;
import app.protocol.NotificationMessage;

import app.log.Logger;

import java.util.List;

public final class MessageStoreTask implements AsyncDispatcher.ThrowingRunnable {
    public final List items;
    public final MessageList store;
    public final MessageRepository repository;
    public final int mode;

    public MessageStoreTask(MessageRepository repository, MessageList store, List list, int i) {
        this.mode = i;
        this.repository = repository;
        this.store = store;
        this.items = list;
    }

    @Override
    public final void run() {
        int i = this.mode;
        MessageRepository repository = this.repository;
        List list = this.items;
        MessageList messages = this.store;
        switch (i) {
            case 0:
                repository.getClass();
                try {
                    MessageList.MessageListBuilder nList = messages.toBuilder();

                    for (NotificationMessage message : (List<NotificationMessage>) list) {
                        DeliveryStatus.DeliveryStatusBuilder status = DeliveryStatus.newBuilder();
                        status.setMessage(message);
                        // Delivery time is wall-clock milliseconds stored as a double; read time
                        // 0.0 and serverRead false mark the message as not yet read.
                        double currentTime = (double) System.currentTimeMillis();
                        status.setDeliver(currentTime);
                        status.setServerDeliver(true);
                        status.setRead(0.0);
                        status.setServerRead(false);
                        DeliveryStatus data = status.build();

                        nList.addStatus(data);
                    }
                    MessageList result = nList.build();
                    // The file is replaced by this result, not appended to.
                    PolicyHelper.writeFile(NorsaVia.getAppContext(), "hmdr_message_store", result.toByteArray());
                    Logger.log("new message added to local store");
                } catch (Exception ee) {
                    Logger.logError("crash in addToLocalStore", ee);
                }
                return;
            default:
                repository.getClass();
                try {
                    MessageList.MessageListBuilder bList = messages.toBuilder();
                    // Walks by index so setStatus replaces each entry in place and keeps the
                    // order; e.g. store [a, b, c] with items [b] updates only index 1.
                    for (int j = 0; j < messages.getStatusList().size(); ++j) {
                        DeliveryStatus status2 = messages.getStatus(j);
                        // In this mode items holds id strings, so contains compares against the
                        // message id.
                        if (list.contains(status2.getMessage().getId())) {
                            DeliveryStatus.DeliveryStatusBuilder status = status2.toBuilder();
                            status.setServerRead(true);
                            bList.setStatus(j, status.build());
                        }
                    }
                    MessageList result2 = bList.build();
                    PolicyHelper.writeFile(NorsaVia.getAppContext(), "hmdr_message_store", result2.toByteArray());
                } catch (Exception ee) {
                    Logger.logError("crash in markAsReadServer", ee);
                }
                return;
        }
    }
}
