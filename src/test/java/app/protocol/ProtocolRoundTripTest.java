package app.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.grpc.MethodDescriptor;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/**
 * Each message the jobs exchange goes through the wire or file encoding and back: the RPC messages
 * through their ProtoServices marshallers, the stored ones through toByteArray/parseFrom.
 */
public class ProtocolRoundTripTest {

    /**
     * Runs the request through the method's marshaller and back, the form the server parses.
     */
    private static <Q, R> Q sent(MethodDescriptor<Q, R> method, Q request) {
        return method.parseRequest(method.streamRequest(request));
    }

    /**
     * Same for responses, the form the device parses.
     */
    private static <Q, R> R received(MethodDescriptor<Q, R> method, R response) {
        return method.parseResponse(method.streamResponse(response));
    }

    /**
     * Both code and text set, so equality checks cover both fields.
     */
    private static ErrorReply reply(int code) {
        ErrorReply reply = new ErrorReply();
        ErrorReply.setErrorCode(reply, code);
        ErrorReply.setErrorText(reply, "text " + code);
        return reply;
    }

    private static NorsaviaMode mode(NorsaviaMode.LauncherModeValue value) {
        return NorsaviaMode.newBuilder().setMode(value).build();
    }

    private static NotificationMessage message(String id, String body) {
        NotificationMessage message = new NotificationMessage();
        NotificationMessage.setId(message, id);
        NotificationMessage.setTitle(message, "title " + id);
        NotificationMessage.setBody(message, body);
        // Whole milliseconds below 2^53 fit a double exactly, so the later exact comparison holds.
        NotificationMessage.setTimestamp(message, 1700000000123d);
        return message;
    }

    @Test
    public void registerRequestAndInfo() {
        // Both private keys are set so the test can show the reply keeps them while the sent copy
        // blanks them.
        DeviceInfo stored = new DeviceInfo();
        DeviceInfo.setToken(stored, "tok");
        DeviceInfo.setOs(stored, "35");
        DeviceInfo.setPubKey(stored, "pub");
        DeviceInfo.setPriKey(stored, "pri");
        DeviceInfo.setProfilePriKey(stored, "ppri");
        DeviceInfo.addAllImeis(stored, new ArrayList<>(Arrays.asList("1", "2")));
        // StoreRegistrar blanks both private keys on the copy it sends.
        DeviceInfo filter = stored.toBuilder().setProfilePriKey("").setPriKey("").build();
        // Flags are true and strings non-empty, because protobuf does not encode default values
        // and a lost default field would still compare equal.
        RegisterRequest request = RegisterRequest.newBuilder().setUrl("https://host/x").setDeviceInfo(filter)
                .setDefaultVersion().setSecure(true).setTampered(true).setToken("t1")
                .setBatch(mode(NorsaviaMode.LauncherModeValue.DED)).build();

        assertEquals(request, sent(ProtoServices.getRegisterMethod(), request));

        RegisterInfo info = new RegisterInfo();
        RegisterInfo.setResult(info, reply(200));
        RegisterInfo.setDeviceInfo(info, stored);
        RegisterInfo back = received(ProtoServices.getRegisterMethod(), info);
        assertEquals(info, back);
        assertEquals(200, back.getResult().getErrorCode());
        // The reply carries the stored info with its private key intact.
        assertEquals("pri", back.getDeviceInfo().getPriKey());
    }

    @Test
    public void syncRequestAndPolicyResultWithPolicy() throws Exception {
        // Non-default values again, so a dropped field breaks equality.
        PolicyRequest request = PolicyRequest.newBuilder().setDefaultVersion()
                .setBatch(mode(NorsaviaMode.LauncherModeValue.Kiosk)).setForce(true).setTampered(true).setToken("t").build();
        assertEquals(request, sent(ProtoServices.getSyncMethod(), request));

        KioskConfig kiosk = new KioskConfig();
        KioskConfig.setEnable(kiosk, true);
        // Built through toBuilder after the static setter; both routes must end in one message.
        kiosk = kiosk.toBuilder().addKioskApps("a.b").addKioskApps("c.d").build();
        ChatConfig chat = new ChatConfig();
        ChatConfig.setUserId(chat, "[matrix]u");
        ChatConfig.setServerUrl(chat, "https://chat");
        ChatConfig.setLogin(chat, true);
        ProfileInfo policy = new ProfileInfo();
        ProfileInfo.setId(policy, "p1");
        ProfileInfo.setUnregisterCode(policy, 1234);
        ProfileInfo.setAutoDeleteHours(policy, 48);
        ProfileInfo.setKiosk(policy, kiosk);
        ProfileInfo.addAllInstalledStores(policy, Arrays.asList("com.android.vending"));
        ProfileInfo.setWifiSsid(policy, WifiReport.newBuilder()
                .addWifies(WifiConfig.getDefaultInstance().toBuilder().setId(7).build()).build());
        ProfileInfo.setChatConfig(policy, chat);
        ProfileInfo.setLocationEnabled(policy, true);
        ProfileInfo.setChatEnabled(policy, true);
        VersionInfo version = new VersionInfo();
        VersionInfo.setVersionCode(version, 14030600);
        VersionInfo.setVersionName(version, "sf-7");
        VersionInfo.setApkUrl(version, "https://host/a.apk");
        SimBinding sim = new SimBinding();
        SimBinding.setDisallowConfig(sim, true);
        PolicyResult settings = new PolicyResult();
        PolicyResult.setResult(settings, reply(200));
        PolicyResult.setDevicePolicy(settings, policy);
        PolicyResult.setNorsaviaInfo(settings, version);
        PolicyResult.setNorsaviaMode(settings, mode(NorsaviaMode.LauncherModeValue.Kiosk));
        PolicyResult.setSimInfo(settings, sim);

        PolicyResult back = received(ProtoServices.getSyncMethod(), settings);
        assertEquals(settings, back);
        ProfileInfo backPolicy = back.getDevicePolicy();
        assertEquals(Arrays.asList("a.b", "c.d"), backPolicy.getKiosk().getKioskAppsList());
        assertTrue(backPolicy.getKiosk().getEnable());
        assertEquals("https://chat", backPolicy.getChatConfig().getServerUrl());
        assertEquals(7, backPolicy.getWifiSsid().getWifiesList().get(0).getId());
        assertTrue(back.getSimInfo().getDisallowConfig());
        // ResultHandler stores the version info and the whole reply; PolicyHelper and
        // ProfileStorage read them back.
        assertEquals(14030600, VersionInfo.parseFrom(back.getNorsaviaInfo().toByteArray()).getVersionCode());
        // fromBytes is the read path for the stored reply, so it must rebuild an equal object.
        assertEquals(settings, PolicyResult.fromBytes(back.toByteArray()));
        assertEquals(48, ProfileInfo.parseFrom(backPolicy.toByteArray()).getAutoDeleteHours());
    }

    @Test
    public void eventStreamCarriesMessageIds() throws Exception {
        // Only ids are set; the event carries message ids, not whole messages.
        ArrayList<NotificationMessage> ids = new ArrayList<>();
        ids.add(NotificationMessage.newBuilder().setId("m1").build());
        ids.add(NotificationMessage.newBuilder().setId("m2").build());
        // The timestamp is a string here, unlike the double in NotificationMessage.
        SyncRequest deliver = SyncRequest.newBuilder().setType(SyncRequest.SyncEventType.Event_Deliver)
                .setTimestamp("1700000000000").addAllMesgs(ids).build();

        SyncRequest onServer = sent(ProtoServices.getEventsMethod(), deliver);
        assertEquals(deliver, onServer);
        assertEquals(SyncRequest.SyncEventType.Event_Deliver, onServer.getType());
        // The list element is cast back to NotificationMessage to read its id.
        assertEquals("m2", ((NotificationMessage) onServer.getMesgsList().get(1)).getId());
        // A pushed command reaches RemoteCtrlService as the bytes of an intent extra.
        SyncRequest lock = SyncRequest.newBuilder().setType(SyncRequest.SyncEventType.Event_Lock).build();
        // Goes through the marshaller and then plain bytes, checking that the type survives both.
        assertEquals(SyncRequest.SyncEventType.Event_Lock,
                SyncRequest.parseFrom(received(ProtoServices.getEventsMethod(), lock).toByteArray()).getType());
    }

    @Test
    public void messageStoreAndCertificateReport() throws Exception {
        MessageRequest request = MessageRequest.newBuilder().setNewOnly(true).setTimestamp(1.5e12).setUnseenOnly(true).build();
        assertEquals(request, sent(ProtoServices.getGetMessagesMethod(), request));
        MessageBatch batch = MessageBatch.newBuilder()
                .addAllMessages(Arrays.asList(message("m1", "hello"), message("m2", "hmdr.x.hmdr"))).build();
        MessageBatch fetched = received(ProtoServices.getGetMessagesMethod(), batch);
        assertEquals(batch, fetched);
        assertEquals(sent(ProtoServices.getReportCertUsagesMethod(), batch), batch);

        // MessageStoreTask stores a delivery status per new message ...
        DeliveryStatus status = DeliveryStatus.newBuilder().setMessage(fetched.getMessagesList().get(0))
                .setDeliver(1700000000999d).setServerDeliver(true).setRead(0.0).setServerRead(false).build();
        // Going through bytes checks the stored form, not only the builder.
        MessageList store = MessageList.parseFrom(MessageList.newBuilder().addStatus(status).build().toByteArray());
        assertEquals(status, store.getStatus(0));
        assertEquals("hello", store.getStatus(0).getMessage().getBody());
        assertFalse(store.getStatus(0).getServerRead());
        // ... and marks it read on the server later.
        MessageList marked = MessageList.parseFrom(store.toBuilder()
                .setStatus(0, store.getStatus(0).toBuilder().setServerRead(true).build()).build().toByteArray());
        assertTrue(marked.getStatus(0).getServerRead());
        // Delta 0: the nested timestamp must survive both round trips exactly.
        assertEquals(1700000000123d, marked.getStatus(0).getMessage().getTimestamp(), 0d);
        // DetailsActivity receives one status as the bytes of an intent extra.
        assertEquals(status, DeliveryStatus.parseFrom(status.toByteArray()));
    }

    @Test
    public void wifiReportKeepsIdsAndNames() throws Exception {
        WifiReport report = WifiReport.newBuilder()
                .addWifies(WifiConfig.getDefaultInstance().toBuilder().setId(3).build())
                .addWifies(WifiConfig.getDefaultInstance().toBuilder().setId(-1).build()).build();
        WifiReport back = WifiReport.parseFrom(report.toByteArray());
        assertEquals(report, back);
        assertEquals(-1, back.getWifiesList().get(1).getId());
    }

    @Test
    public void appListsStoreAndUploads() throws Exception {
        AppInfo app = AppInfo.newBuilder().setPackageName("a.b").setName("A").setIcon("aWNvbg==")
                .setVersionCode("12").setVersionName("1.2").setUrl("https://host/a.apk")
                .addPermissions(PermissionInfo.newBuilder().setName("android.permission.CAMERA")
                        .setStatus(PermissionInfo.PermissionStatus.Status_Deniy).build())
                .setIsUser(true).setIsSystem(false).setIsUninstallable(true)
                .setStatus(AppInfo.AppStatus.Status_Disable).build();
        AppList apps = AppList.newBuilder().addAllApps(Arrays.asList(app)).build();
        // setApps(0, app) replaces the only entry with itself, so the stored list must equal the
        // original.
        AppList storedApps = AppList.parseFrom(apps.toBuilder().setApps(0, app).build().toByteArray());
        assertEquals(apps, storedApps);
        assertEquals("https://host/a.apk", storedApps.getApps(0).getUrl());

        AppItem item = new AppItem();
        AppItem.setAppId(item, "a.b");
        AppItem.setPrice(item, 2.5);
        AppItem.setRating(item, 4.0);
        AppStoreList store = AppStoreList.newBuilder().addApps(item).build();
        // Locked and hidden are set on a copy of the first item; both flags must survive the
        // stored bytes.
        store = store.toBuilder().setApps(0, store.getApps(0).toBuilder().setLocked(true).setHidden(true).build()).build();
        AppStoreList storeBack = AppStoreList.parseFrom(store.toByteArray());
        assertEquals(store, storeBack);
        assertTrue(storeBack.getApps(0).isLocked() && storeBack.getApps(0).isHidden());

        RappcRequest rappc = RappcRequest.newBuilder().addAllApps(storeBack.getAppsList()).build();
        assertEquals(rappc, sent(ProtoServices.getRappcMethod(), rappc));
        RappcResponse answer = new RappcResponse();
        RappcResponse.setResult(answer, reply(200));
        SyncRequest install = SyncRequest.newBuilder().setType(SyncRequest.SyncEventType.Event_Install).build();
        RappcResponse.addApps(answer, install);
        RappcResponse answerBack = received(ProtoServices.getRappcMethod(), answer);
        assertEquals(answer, answerBack);
        assertEquals(SyncRequest.SyncEventType.Event_Install, answerBack.getAppsList().get(0).getType());

        // The log uploads: location logs (sendLogs) and usage records (sendTimeUsage).
        LocationPoint point = new LocationPoint();
        LocationPoint.setLatitude(point, "35.7");
        LocationPoint.setSpeed(point, 1.5f);
        LocationPoint.setAltitude(point, 1200d);
        LocationBatch stored = new LocationBatch();
        LocationBatch.addLogs(stored, point);
        // AppTaskRunner stamps the stored logs with the version and mode before sending them.
        LocationBatch logs = stored.toBuilder().setDefaultVersion().setNorsaviaMode(mode(NorsaviaMode.LauncherModeValue.MDM)).build();
        assertEquals(logs, sent(ProtoServices.getSendLogsMethod(), logs));
        // fromBytes must keep the single log added above.
        assertEquals(1, LocationBatch.fromBytes(logs.toByteArray()).getLogsCount());
        TrafficRecord record = new TrafficRecord();
        TrafficRecord.setPackageName(record, "a.b");
        TrafficRecord.setConnectionType(record, TrafficRecord.ConnectionType.Data);
        TrafficRecord.setReceive(record, 10d);
        UsageReport usage = UsageReport.newBuilder().setDefaultVersion().setNorsaviaMode(mode(NorsaviaMode.LauncherModeValue.WP))
                .addAllLogs(Arrays.asList(record)).build();
        UsageReport usageBack = sent(ProtoServices.getSendTimeUsageMethod(), usage);
        assertEquals(usage, usageBack);
        assertEquals(TrafficRecord.ConnectionType.Data, usageBack.getLogsList().get(0).getConnectionType());
        CertBundle certs = CertBundle.newBuilder().addAllRootCerts(Arrays.asList("r")).addAllUserCerts(Arrays.asList("u"))
                .addAllIntermediateCerts(Arrays.asList("i")).build();
        // Parsed through the parser from the default instance, the generic route for any message
        // type.
        assertEquals(certs, CertBundle.getDefaultInstance().getParserForType().parseFrom(certs.toByteArray()));
    }
}
