package app.remote;

import com.norsavia.dpc.common.NorsaVia;

import app.device.AsyncDispatcher;
import app.device.ProfileStorage;
import app.log.Logger;
import app.protocol.NorsaviaMode;
import app.protocol.NotificationMessage;
import app.protocol.ProtoServices;
import app.protocol.SyncRequest;
import app.protocol.UsageReport;

import java.util.ArrayList;
import java.util.List;

/**
 * One task serves two jobs over the same message list: get() sends time usage and run() reports
 * delivery.
 */
public final class UsageReporter implements AsyncDispatcher.ValueTask, AsyncDispatcher.ThrowingRunnable {
    public final List<NotificationMessage> messages;
    public final RemoteControl instance;

    public UsageReporter(RemoteControl instance2, ArrayList<NotificationMessage> messages2) {
        this.instance = instance2;
        this.messages = messages2;
    }

    // Sends the time usage log for the messages; returns the server reply, or null when unavailable.
    @Override
    public final Object get() {
        List<NotificationMessage> list = this.messages;
        RemoteControl instance2 = this.instance;
        instance2.getClass();
        try {
            UsageReport.UsageReportBuilder builder = UsageReport.newBuilder();
            NorsaviaMode mode = ProfileStorage.loadMode(NorsaVia.getAppContext());
            builder.setNorsaviaMode(mode);
            builder.setDefaultVersion();
            // In this role the shared list holds the usage records.
            builder.addAllLogs((List) list);
            UsageReport timeLog = builder.build();
            // connect may leave service null, so the null check below decides whether anything is
            // sent.
            instance2.connect(NorsaVia.getAppContext());
            ProtoServices.BlockingStub stub = instance2.service;
            if (stub != null) {
                return stub.sendTimeUsage(timeLog);
            }
        } catch (Exception e) {
            Logger.error("crash in sendApplicationTimeUsage", e);
        }
        return null;
    }

    // Reports the delivery of the messages to the server over the event stream.
    @Override
    public final void run() {
        List<NotificationMessage> list = this.messages;
        RemoteControl instance2 = this.instance;
        instance2.getClass();
        try {
            // Delivery reports carry only message ids, not the full messages.
            ArrayList arrayList = new ArrayList<>();
            for (NotificationMessage engishNotificationMessage : list) {
                NotificationMessage.NotificationMessageBuilder messageBuilder = NotificationMessage.newBuilder();
                String id = engishNotificationMessage.getId();
                messageBuilder.setId(id);
                arrayList.add(messageBuilder.build());
            }
            SyncRequest.SyncRequestBuilder requestBuilder = SyncRequest.newBuilder();
            SyncRequest.SyncEventType type = SyncRequest.SyncEventType.Event_Deliver;
            requestBuilder.setType(type);
            // The timestamp is sent as a decimal string of epoch milliseconds.
            String timestamp = String.valueOf(System.currentTimeMillis());
            requestBuilder.setTimestamp(timestamp);
            requestBuilder.addAllMesgs(arrayList);
            SyncRequest syncRequest = requestBuilder.build();
            io.grpc.stub.StreamObserver<SyncRequest> subscription = instance2.eventSubscription;
            // Without an open event subscription the report is dropped silently, with no retry.
            if (subscription != null) {
                subscription.onNext(syncRequest);
                Logger.debug("new message delivered to server.");
            }
        } catch (Exception e) {
            Logger.error("crash in deliver", e);
        }
    }
}
