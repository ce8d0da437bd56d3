package app.remote;

import com.norsavia.dpc.common.NorsaVia;

import app.certs.CertStore;
import app.handlers.TaskRunner;
import app.log.Logger;
import app.protocol.MessageBatch;
import app.protocol.MessageList;
import app.protocol.NotificationMessage;

import java.util.ArrayList;

import java9.util.function.BiConsumer;

/**
 * Completion handler: kind 0 handles a checked MessageBatch, any other kind hands a MessageList to
 * TaskRunner task 7.
 */
public final class MessageCheckConsumer implements BiConsumer {
    public final int kind;
    public final RemoteControl client;

    public MessageCheckConsumer(RemoteControl c, int i) {
        this.kind = i;
        this.client = c;
    }

    @Override
    public final void accept(Object value, Object object) {
        switch (this.kind) {
            case 0:
                MessageBatch msgs = (MessageBatch) value;
                Throwable throwable = (Throwable) object;
                this.client.getClass();
                // An error or an empty batch ends handling with nothing reported or stored.
                if (throwable != null) {
                    Logger.warn("check message error, %s", throwable.getMessage());
                    return;
                } else if (msgs == null || msgs.getMessagesList() == null || msgs.getMessagesCount() <= 0) {
                    return;
                } else {
                    // Messages whose content is wrapped in "hmdr." ... ".hmdr" go to the APK installer.
                    ArrayList<NotificationMessage> engishMessages = new ArrayList<>();
                    ArrayList<NotificationMessage> apkMessages = new ArrayList<>();
                    for (NotificationMessage message : msgs.getMessagesList()) {
                        String cont = message.getBody();
                        // Content is trimmed before the marker check, so surrounding whitespace
                        // does not hide an APK message; null content stays ordinary.
                        if (cont != null) {
                            String cont2 = cont.trim();
                            if (cont2.startsWith("hmdr.") && cont2.endsWith(".hmdr")) {
                                apkMessages.add(message);
                                continue;
                            }
                        }
                        engishMessages.add(message);
                    }
                    // Delivery of ordinary messages is reported asynchronously, then they are
                    // stored by NotificationConsumer kind 0.
                    NorsaVia.getNetExecutor().runAsync(new UsageReporter(this.client, engishMessages)).whenComplete(new NotificationConsumer(engishMessages, 0));
                    // APK messages are never reported or stored here; they go to the installer
                    // only.
                    CertStore.getInstance().handleMessages(apkMessages);
                    return;
                }
            default:
                MessageList messageList = (MessageList) value;
                Throwable throwable2 = (Throwable) object;
                this.client.getClass();
                // The thrown error is ignored here; the list, possibly null, is passed on as is.
                NorsaVia.getNetExecutor().runAsync(new TaskRunner(this.client, 7, messageList));
                return;
        }
    }
}
