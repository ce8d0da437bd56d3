package com.norsavia.dpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.certs.CertStore;
import app.device.PolicyHelper;
import app.protocol.MessageBatch;
import app.protocol.MessageList;
import app.protocol.NotificationMessage;
import app.protocol.SyncRequest;
import app.ssl.SslFactory;
import com.norsavia.dpc.activity.DetailsActivity;
import com.norsavia.dpc.activity.NotificationActivity;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import launcher.LaunchApp;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.ManagementServer;

/** The server's messages, published on the event stream, on a registered device owner. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ManagementServer server;

    @Before
    public void startServer() throws Exception {
        server = LaunchApp.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aNewMessageIsStoredNotifiedListedReadAndReported() throws Exception {
        NotificationActivity list = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        // Opened before registering, the list shows its container; once a message is stored the
        // container is GONE.
        LaunchApp.settle(app, list);
        assertEquals(View.VISIBLE, list.binding.container.getVisibility());

        Activity home = LaunchApp.register(app, server, "NV-4821-7730");
        NotificationMessage hello = server.addMessage("Hello", "Meeting at ten.");
        server.push(SyncRequest.SyncEventType.Event_Publish);
        LaunchApp.settle(app, home);
        MessageList store = stored();
        // Two entries in delivery order: the welcome message from registration at 0, then the new
        // one at 1.
        assertEquals(2, store.getStatusCount());
        assertEquals(hello.getId(), store.getStatus(1).getMessage().getId());
        assertEquals(List.of("welcome", hello.getId()), ids(SyncRequest.SyncEventType.Event_Deliver));
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(34184);
        assertEquals(NotificationActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // The button's description carries the count of stored messages, here 2.
        assertEquals(app.getString(R.string.str_notification) + " (2)", home.findViewById(R.id.btnNotify).getContentDescription());

        list = (NotificationActivity) LaunchApp.click(home, "btnNotify");
        assertEquals(View.GONE, list.binding.container.getVisibility());
        RecyclerView rows = list.binding.recyclerView;
        // RecyclerView binds view holders only after a measure and a layout. Without them,
        // findViewHolderForAdapterPosition returns null.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        DetailsActivity details = (DetailsActivity) LaunchApp.settle(app, list);
        assertEquals("Hello", details.binding.txtTitle.getText().toString());
        assertEquals("Meeting at ten.", details.binding.txtBody.getText().toString());
        assertFalse(details.binding.txtDate.getText().toString().isEmpty());
        // Opening the details marks the message read locally before any report to the server.
        assertTrue(stored().getStatus(1).getRead() > 0);

        // The refresh sync reports the reads. Only hello was opened, so welcome keeps serverRead
        // false.
        LaunchApp.click(LaunchApp.click(home, "btnMore"), "menu_item_refresh");
        assertEquals(List.of(hello.getId()), ids(SyncRequest.SyncEventType.Event_Read));
        assertTrue(stored().getStatus(1).getServerRead());
        assertFalse(stored().getStatus(0).getServerRead());
    }

    @Test
    public void aSignedCertificateMessageIsTrustedAndReportedAndAForgedOneIsNot() throws Exception {
        Activity home = LaunchApp.register(app, server, "NV-4821-7730");
        // Counted before the message arrives, so the check below is relative to the issuers
        // already trusted.
        int trusted = new SslFactory().trustManager.getAcceptedIssuers().length;
        NotificationMessage signed = server.addCertMessage(new String(Files.readAllBytes(server.caFile.toPath())));
        String body = signed.getBody();
        int at = body.length() - 12; // in the signature
        // The character 12 places from the end flips between A and B, so the forged body always
        // differs from the signed one in exactly one character.
        server.addMessage("certificate", body.substring(0, at) + (body.charAt(at) == 'A' ? 'B' : 'A') + body.substring(at + 1));
        server.push(SyncRequest.SyncEventType.Event_Publish);
        LaunchApp.settle(app, home);

        // Only the signed CA is added: one more issuer, not two.
        assertEquals(trusted + 1, new SslFactory().trustManager.getAcceptedIssuers().length);
        assertEquals(1, CertStore.loadSystemCerts(app).size());
        MessageList certs = CertStore.loadCertMessage(app);
        assertEquals(1, certs.getStatusCount());
        assertEquals(signed.getId(), certs.getStatus(0).getMessage().getId());
        assertTrue(certs.getStatus(0).getServerRead());
        assertEquals(signed.getId(), server.<MessageBatch>received("reportCertUsages").get(0).getMessagesList().get(0).getId());
        // Neither certificate message adds an entry to the message store.
        assertEquals(1, stored().getStatusCount());
    }

    @Test
    public void aCertificateReportThatFailsIsSentAgainWithTheNextSync() throws Exception {
        Activity home = LaunchApp.register(app, server, "NV-4821-7730");
        // Only the next reportCertUsages call fails, with status 500.
        server.failNext("reportCertUsages", 500);
        server.addCertMessage(new String(Files.readAllBytes(server.caFile.toPath())));
        server.push(SyncRequest.SyncEventType.Event_Publish);
        LaunchApp.settle(app, home);
        assertFalse(CertStore.loadCertMessage(app).getStatus(0).getServerRead());

        LaunchApp.click(LaunchApp.click(home, "btnMore"), "menu_item_refresh");
        // Two calls: the one that failed, and the resend with the refresh sync.
        assertEquals(2, server.received("reportCertUsages").size());
        assertTrue(CertStore.loadCertMessage(app).getStatus(0).getServerRead());
    }

    private List<String> ids(SyncRequest.SyncEventType type) {
        List<String> ids = new ArrayList<>();
        for (SyncRequest event : server.<SyncRequest>received("events")) {
            // Events of other types add nothing. Each message is cast to NotificationMessage.
            for (Object message : type == event.getType() ? event.getMesgsList() : List.of()) {
                ids.add(((NotificationMessage) message).getId());
            }
        }
        return ids;
    }

    private MessageList stored() throws Exception {
        return MessageList.parseFrom(PolicyHelper.readFile(app, "hmdr_message_store"));
    }
}
