package app.remote;

import app.device.MessageLoadCallback;
import app.device.MessageRepository;
import app.events.KioskEvent;
import app.log.Logger;
import app.notification.NotificationHelper;
import app.protocol.NotificationMessage;

import java.util.List;

import java9.util.function.BiConsumer;

import org.greenrobot.eventbus.EventBus;

/**
 * Completion handler for message lists: kinds 0 and 1 store the messages, other kinds notify the
 * user and other components.
 */
public final class NotificationConsumer implements BiConsumer {
    public final List<NotificationMessage> messages;
    public final int kind;

    public NotificationConsumer(List<NotificationMessage> engishMessages, int i) {
        this.kind = i;
        this.messages = engishMessages;
    }

    @Override
    public final void accept(Object empty, Object object) {
        List<NotificationMessage> engishMessages = this.messages;
        switch (this.kind) {
            case 0:
                Void result = (Void) empty;
                Throwable throwable = (Throwable) object;
                MessageRepository repository = MessageRepository.getInstance();
                repository.getClass();
                // An empty list skips reloading the repository; the completion error is not
                // checked.
                if (engishMessages.size() != 0) {
                    repository.loadMessages().whenComplete(new MessageLoadCallback(repository, engishMessages, 0));
                    return;
                }
                return;
            case 1:
                Void result2 = (Void) empty;
                Throwable throwable2 = (Throwable) object;
                MessageRepository repository2 = MessageRepository.getInstance();
                repository2.getClass();
                if (engishMessages.size() != 0) {
                    repository2.loadMessages().whenComplete(new MessageLoadCallback(repository2, engishMessages, 0));
                    return;
                }
                return;
            default:
                Void result3 = (Void) empty;
                Throwable throwable3 = (Throwable) object;
                // The notification shows the message count; a KioskEvent of type 2 is then posted
                // on the event bus.
                NotificationHelper.showNewMessageNotification(engishMessages.size());
                KioskEvent ev = new KioskEvent();
                ev.type = 2;
                engishMessages.size();
                EventBus.getDefault().post(ev);
                Logger.info("notify to other component for new message");
                return;
        }
    }
}
