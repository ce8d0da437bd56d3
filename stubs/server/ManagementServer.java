/*
 * A plain stand-in for the management server that the agent talks to; the real server is not
 * rebuilt. It runs in the same JVM as the tests or the start, on 127.0.0.1 only, with ports chosen
 * at start:
 * - gRPC over TLS, the service emm_service_api.EmmAPIService of app.protocol.ProtoServices, its
 *   server certificate issued by a self-signed CA that it writes out as PEM;
 * - HTTP and HTTPS (same certificate) for the store listing, APK files, the CA certificate, a logo.
 * Its answers come from its policy file (see stubs/server/policy.json) and the requests; it records
 * every request with its token and cert headers so that a test can read them. Certificate messages
 * are signed with the key of stubs/server/message-signing.pem, whose certificate the app bundles
 * (assets/hmdr.crt, signed with the app's signing key).
 */
package server;

import app.protocol.NorsaviaMode;
import app.protocol.DeviceInfo;
import app.protocol.ErrorReply;
import app.protocol.LocationBatch;
import app.protocol.MessageBatch;
import app.protocol.MessageRequest;
import app.protocol.NotificationMessage;
import app.protocol.ProfileInfo;
import app.protocol.ProtoServices;
import app.protocol.RappcRequest;
import app.protocol.RappcResponse;
import app.protocol.RegisterInfo;
import app.protocol.RegisterRequest;
import app.protocol.PolicyResult;
import app.protocol.PolicyRequest;
import app.protocol.SyncRequest;
import app.protocol.UsageReport;
import app.protocol.VersionInfo;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLite;
import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.crypto.RSASSASigner;
import com.nimbusds.jwt.JWTClaimsSet;
import com.nimbusds.jwt.SignedJWT;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import io.grpc.ForwardingServerCallListener;
import io.grpc.Metadata;
import io.grpc.Server;
import io.grpc.ServerCall;
import io.grpc.ServerCallHandler;
import io.grpc.ServerInterceptor;
import io.grpc.ServerInterceptors;
import io.grpc.ServerServiceDefinition;
import io.grpc.Status;
import io.grpc.TlsServerCredentials;
import io.grpc.okhttp.OkHttpServerBuilder;
import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;

import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

import javax.imageio.ImageIO;

public final class ManagementServer {
    private static final Metadata.Key<String> TOKEN = Metadata.Key.of("token", Metadata.ASCII_STRING_MARSHALLER);
    private static final Metadata.Key<String> CERT = Metadata.Key.of("cert", Metadata.ASCII_STRING_MARSHALLER);
    /** The app's reachability probe is a bare TLS socket: gRPC would log each as a failed handshake. */
    private static final java.util.logging.Logger TRANSPORT_LOG = java.util.logging.Logger.getLogger("io.grpc.okhttp.OkHttpServerTransport");

    static {
        TRANSPORT_LOG.setLevel(java.util.logging.Level.WARNING);
    }

    /** One request as received: the bare method name, its token and cert headers (null when absent). */
    public static final class Received {
        public final String method;
        public final String token;
        public final String cert;
        public final MessageLite request;

        Received(String method, String token, String cert, MessageLite request) {
            this.method = method;
            this.token = token;
            this.cert = cert;
            this.request = request;
        }
    }

    public final int grpcPort;
    public final int httpPort;
    public final int httpsPort;
    public final File caFile;

    private final JsonObject policy;
    private final ProfileInfo devicePolicy;
    private final ProfileInfo profilePolicy;
    private final VersionInfo versionInfo;
    private final NorsaviaMode mode;
    private final PolicyResult conPolicies;
    private final List<SyncRequest> rappcApps = new ArrayList<>();
    private final File apkFolder;
    private final byte[] caPem;
    private final byte[] logo;
    private final HeldCertificate messageSigner;
    private final List<Received> received = new ArrayList<>();
    private final List<String> httpRequests = new CopyOnWriteArrayList<>();
    private final List<DeviceInfo> registered = new CopyOnWriteArrayList<>();
    private final List<NotificationMessage> messages = new CopyOnWriteArrayList<>();
    private final List<StreamObserver<SyncRequest>> streams = new CopyOnWriteArrayList<>();
    private final Map<String, Integer> nextErrors = new ConcurrentHashMap<>();
    private final Server grpc;
    private final HttpServer http;
    private final HttpsServer https;

    private ManagementServer(File policyFile, File apkFolder, File caFile) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        this.apkFolder = apkFolder;
        this.caFile = caFile;
        HeldCertificate ca = new HeldCertificate.Builder().certificateAuthority(0)
                .commonName("Management stand-in CA").build();
        HeldCertificate serverCertificate = new HeldCertificate.Builder().commonName(loopback.getHostAddress())
                .addSubjectAlternativeName(loopback.getHostAddress()).addSubjectAlternativeName("localhost")
                .signedBy(ca).build();
        HandshakeCertificates tls = new HandshakeCertificates.Builder()
                .heldCertificate(serverCertificate, ca.certificate()).build();
        caPem = ca.certificatePem().getBytes(StandardCharsets.US_ASCII);
        Files.write(caFile.toPath(), caPem);
        logo = logo();
        // the key that signs certificate messages; the app bundles its certificate (assets/hmdr.crt)
        File signer = new File(policyFile.getParentFile(), "message-signing.pem");
        messageSigner = signer.isFile() ? HeldCertificate.decode(new String(Files.readAllBytes(signer.toPath()), StandardCharsets.US_ASCII)) : null;

        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        http.createContext("/", this::serve);
        http.start();
        httpPort = http.getAddress().getPort();
        https = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls.sslContext()));
        https.createContext("/", this::serve);
        https.start();
        httpsPort = https.getAddress().getPort();

        // "{web}" in the policy file stands for this server's HTTP address, known only now
        String text = new String(Files.readAllBytes(policyFile.toPath()), StandardCharsets.UTF_8);
        policy = JsonParser.parseString(text.replace("{web}", httpUrl())).getAsJsonObject();
        devicePolicy = message(ProfileInfo.class, policy.getAsJsonObject("devicePolicy"));
        profilePolicy = policy.has("profilePolicy") ? message(ProfileInfo.class, policy.getAsJsonObject("profilePolicy")) : null;
        versionInfo = policy.has("norsaviaInfo") ? message(VersionInfo.class, policy.getAsJsonObject("norsaviaInfo")) : null;
        mode = policy.has("norsaviaMode") ? message(NorsaviaMode.class, policy.getAsJsonObject("norsaviaMode")) : null;
        JsonObject conditional = new JsonObject();
        for (String name : new String[]{"deviceConPolicies", "profileConPolicies"}) {
            conditional.add(name, optionalArray(name));
        }
        conPolicies = message(PolicyResult.class, conditional);
        for (JsonElement app : optionalArray("rappcApps")) {
            rappcApps.add(message(SyncRequest.class, app.getAsJsonObject()));
        }
        for (JsonElement message : optionalArray("messages")) {
            messages.add(message(NotificationMessage.class, message.getAsJsonObject()));
        }

        ServerServiceDefinition service = ServerServiceDefinition.builder(ProtoServices.SERVICE_NAME)
                .addMethod(ProtoServices.getRegisterMethod(), unary(this::register))
                .addMethod(ProtoServices.getSyncMethod(), unary(this::sync))
                .addMethod(ProtoServices.getRappcMethod(), unary(this::rappc))
                .addMethod(ProtoServices.getSendLogsMethod(), unary((LocationBatch logs) -> reply("sendLogs")))
                .addMethod(ProtoServices.getSendTimeUsageMethod(), unary((UsageReport usage) -> reply("sendTimeUsage")))
                .addMethod(ProtoServices.getGetMessagesMethod(), unary(this::getMessages))
                .addMethod(ProtoServices.getReportCertUsagesMethod(), unary((MessageBatch certs) -> reply("reportCertUsages")))
                .addMethod(ProtoServices.getUnregisterMethod(), unary(this::unregister))
                .addMethod(ProtoServices.getEventsMethod(), ServerCalls.asyncBidiStreamingCall(this::events))
                .build();
        grpc = OkHttpServerBuilder.forPort(new InetSocketAddress(loopback, 0),
                        TlsServerCredentials.newBuilder().keyManager(tls.keyManager()).build())
                .addService(ServerInterceptors.intercept(service, new Recorder()))
                .build().start();
        grpcPort = grpc.getPort();
    }

    /**
     * Starts the server: the policy file is read, the CA certificate written to caFile as PEM, and
     * files of apkFolder are served under /apk/.
     */
    public static ManagementServer start(File policyFile, File apkFolder, File caFile) throws IOException {
        return new ManagementServer(policyFile, apkFolder, caFile);
    }

    public void stop() {
        grpc.shutdownNow();
        http.stop(0);
        https.stop(0);
    }

    public String httpUrl() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + httpPort;
    }

    public String httpsUrl() {
        return "https://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + httpsPort;
    }

    /** The next call of the gRPC method answers with this result code; getMessages, which has none, fails. */
    public void failNext(String method, int code) {
        nextErrors.put(method, code);
    }

    public NotificationMessage addMessage(String title, String body) {
        JsonObject message = new JsonObject();
        message.addProperty("id", "m" + (messages.size() + 1));
        message.addProperty("timestamp", (double) System.currentTimeMillis());
        message.addProperty("title", title);
        message.addProperty("body", body);
        NotificationMessage added = message(NotificationMessage.class, message);
        messages.add(added);
        return added;
    }

    /**
     * Adds a certificate message: "hmdr." and ".hmdr" around the base64 of a JWT whose "key" claim
     * is the base64 of the certificate, signed with the key of stubs/server/message-signing.pem.
     */
    public NotificationMessage addCertMessage(String certificatePem) throws JOSEException {
        SignedJWT jwt = new SignedJWT(new JWSHeader(JWSAlgorithm.RS256), new JWTClaimsSet.Builder()
                .claim("key", Base64.getEncoder().encodeToString(certificatePem.getBytes(StandardCharsets.UTF_8))).build());
        jwt.sign(new RSASSASigner(messageSigner.keyPair().getPrivate()));
        return addMessage("certificate", "hmdr." + Base64.getEncoder().encodeToString(jwt.serialize().getBytes(StandardCharsets.UTF_8)) + ".hmdr");
    }

    /** The event streams that devices hold open now. */
    public int openStreams() {
        return streams.size();
    }

    /** Pushes a command (Lock, Reboot, Wipe, Sync, Publish...) on every open event stream. */
    public int push(SyncRequest.SyncEventType type) {
        return push(event(type, new JsonObject()));
    }

    public int pushResetPassword(String password) {
        JsonObject fields = new JsonObject();
        fields.addProperty("password", password);
        return push(event(SyncRequest.SyncEventType.Event_Reset_Password, fields));
    }

    /**
     * Pushes Event_Install or Event_Uninstall of a package; the app's name and apkUrl come from its
     * entry of the store listing, when it has one.
     */
    public int pushApp(SyncRequest.SyncEventType type, String packageName) {
        JsonObject app = new JsonObject();
        app.addProperty("packageName", packageName);
        for (JsonElement entry : optionalArray("appStoreApks")) {
            JsonObject item = entry.getAsJsonObject();
            if (packageName.equals(item.get("package").getAsString())) {
                app.addProperty("name", item.get("name").getAsString());
                app.addProperty("versionCode", item.get("versionCode").getAsString());
                app.addProperty("url", item.get("apkUrl").getAsString());
            }
        }
        JsonObject fields = new JsonObject();
        // each command has its own id, by which the device keeps it and reports its result
        fields.addProperty("id", UUID.randomUUID().toString());
        fields.add("app", app);
        return push(event(type, fields));
    }

    /** Every gRPC request received so far, event-stream messages included ("events"). */
    public List<Received> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends MessageLite> List<T> received(String method) {
        List<T> requests = new ArrayList<>();
        for (Received r : received()) {
            if (r.method.equals(method)) {
                requests.add((T) r.request);
            }
        }
        return requests;
    }

    /** Waits up to millis until count requests of the method have come, and returns them. */
    public <T extends MessageLite> List<T> await(String method, int count, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        synchronized (received) {
            while (this.<T>received(method).size() < count && System.currentTimeMillis() < end) {
                received.wait(Math.max(1, end - System.currentTimeMillis()));
            }
        }
        return received(method);
    }

    /** Request URIs (path and query) of the HTTP and HTTPS GETs. */
    public List<String> httpRequests() {
        return new ArrayList<>(httpRequests);
    }

    /** The devices registered so far, with the token and unregister key issued to each. */
    public List<DeviceInfo> registered() {
        return new ArrayList<>(registered);
    }

    private RegisterInfo register(RegisterRequest request) {
        RegisterInfo info = new RegisterInfo();
        int code = takeError("register");
        Set<String> keys = new HashSet<>();
        for (JsonElement key : policy.getAsJsonArray("keys")) {
            keys.add(key.getAsString());
        }
        if (code == 200 && !keys.contains(request.getUrl())) {
            code = policy.get("unknownKeyCode").getAsInt();
        }
        RegisterInfo.setResult(info, result(code));
        if (code == 200) {
            JsonObject device = new JsonObject();
            device.addProperty("token", UUID.randomUUID().toString());
            device.addProperty("unregKey", UUID.randomUUID().toString());
            DeviceInfo issued = message(DeviceInfo.class, device);
            registered.add(issued);
            RegisterInfo.setDeviceInfo(info, issued);
        }
        return info;
    }

    /** Forgets the device of the token: 200, or the unknown key's code for a token it never issued. */
    private ErrorReply unregister(DeviceInfo device) {
        int code = takeError("unregister");
        if (code == 200 && !registered.removeIf(issued -> issued.getToken().equals(device.getToken()))) {
            code = policy.get("unknownKeyCode").getAsInt();
        }
        return result(code);
    }

    private PolicyResult sync(PolicyRequest request) {
        PolicyResult settings = new PolicyResult();
        int code = takeError("sync");
        PolicyResult.setResult(settings, result(code));
        if (code == 200) {
            PolicyResult.setDevicePolicy(settings, devicePolicy);
            if (profilePolicy != null) {
                PolicyResult.setProfilePolicy(settings, profilePolicy);
            }
            if (versionInfo != null) {
                PolicyResult.setNorsaviaInfo(settings, versionInfo);
            }
            if (mode != null) {
                PolicyResult.setNorsaviaMode(settings, mode);
            }
            // the conditional policies, merged in as protobuf merges concatenated messages
            try {
                return PolicyResult.fromBytes(settings.toByteString().concat(conPolicies.toByteString()).toByteArray());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return settings;
    }

    private RappcResponse rappc(RappcRequest request) {
        RappcResponse response = new RappcResponse();
        int code = takeError("rappc");
        RappcResponse.setResult(response, result(code));
        if (code == 200) {
            for (SyncRequest app : rappcApps) {
                RappcResponse.addApps(response, app);
            }
        }
        return response;
    }

    /**
     * The messages held, less those the device reported delivered or using (newOnly) or read
     * (unseenOnly).
     */
    private MessageBatch getMessages(MessageRequest request) {
        int code = takeError("getMessages");
        if (code != 200) {
            throw Status.INTERNAL.withDescription("error " + code).asRuntimeException();
        }
        Set<String> delivered = new HashSet<>();
        Set<String> read = new HashSet<>();
        for (SyncRequest event : this.<SyncRequest>received("events")) {
            Set<String> ids = event.getType() == SyncRequest.SyncEventType.Event_Deliver ? delivered
                    : event.getType() == SyncRequest.SyncEventType.Event_Read ? read : new HashSet<>();
            for (Object message : event.getMesgsList()) {
                ids.add(((NotificationMessage) message).getId());
            }
        }
        // the certificate messages that the device reported using have come to it
        for (MessageBatch certs : this.<MessageBatch>received("reportCertUsages")) {
            for (NotificationMessage message : certs.getMessagesList()) {
                delivered.add(message.getId());
            }
        }
        MessageBatch batch = new MessageBatch();
        for (NotificationMessage message : messages) {
            if (!(request.getNewOnly() && delivered.contains(message.getId()))
                    && !(request.getUnseenOnly() && read.contains(message.getId()))) {
                MessageBatch.addMessages(batch, message);
            }
        }
        return batch;
    }

    /** The event stream: Ping is answered with Pong; every message is recorded by the Recorder. */
    private StreamObserver<SyncRequest> events(StreamObserver<SyncRequest> device) {
        streams.add(device);
        return new StreamObserver<SyncRequest>() {
            @Override
            public void onNext(SyncRequest event) {
                if (event.getType() == SyncRequest.SyncEventType.Event_Ping) {
                    send(device, event(SyncRequest.SyncEventType.Event_Pong, new JsonObject()));
                }
            }

            @Override
            public void onError(Throwable t) {
                streams.remove(device);
            }

            @Override
            public void onCompleted() {
                streams.remove(device);
                synchronized (device) {
                    device.onCompleted();
                }
            }
        };
    }

    private int push(SyncRequest event) {
        int sent = 0;
        for (StreamObserver<SyncRequest> device : streams) {
            sent += send(device, event) ? 1 : 0;
        }
        return sent;
    }

    private boolean send(StreamObserver<SyncRequest> device, SyncRequest event) {
        try {
            synchronized (device) {
                device.onNext(event);
            }
            return true;
        } catch (RuntimeException closed) {
            streams.remove(device);
            return false;
        }
    }

    private static SyncRequest event(SyncRequest.SyncEventType type, JsonObject fields) {
        fields.addProperty("type", type.getNumber());
        fields.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        return message(SyncRequest.class, fields);
    }

    private int takeError(String method) {
        Integer code = nextErrors.remove(method);
        return code == null ? 200 : code;
    }

    private ErrorReply reply(String method) {
        return result(takeError(method));
    }

    private static ErrorReply result(int code) {
        ErrorReply reply = new ErrorReply();
        ErrorReply.setErrorCode(reply, code);
        return reply;
    }

    private static <Q, R> ServerCallHandler<Q, R> unary(Function<Q, R> answer) {
        return ServerCalls.asyncUnaryCall((request, reply) -> {
            try {
                reply.onNext(answer.apply(request));
                reply.onCompleted();
            } catch (RuntimeException e) {
                reply.onError(e);
            }
        });
    }

    /** Records each message of each call with the call's token and cert headers. */
    private final class Recorder implements ServerInterceptor {
        @Override
        public <Q, R> ServerCall.Listener<Q> interceptCall(ServerCall<Q, R> call, Metadata headers, ServerCallHandler<Q, R> next) {
            String method = call.getMethodDescriptor().getBareMethodName();
            String token = headers.get(TOKEN);
            String cert = headers.get(CERT);
            return new ForwardingServerCallListener.SimpleForwardingServerCallListener<Q>(next.startCall(call, headers)) {
                @Override
                public void onMessage(Q message) {
                    synchronized (received) {
                        received.add(new Received(method, token, cert, (MessageLite) message));
                        received.notifyAll();
                    }
                    super.onMessage(message);
                }
            };
        }
    }

    private JsonArray optionalArray(String name) {
        return policy.has(name) ? policy.getAsJsonArray(name) : new JsonArray();
    }

    /** GET /api/store/apps (the listing), /apk/NAME (a file of apkFolder), /ca.pem, /logo.png. */
    private void serve(HttpExchange exchange) throws IOException {
        httpRequests.add(exchange.getRequestURI().toString());
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        String type = "application/octet-stream";
        if (path.equals("/api/store/apps")) {
            JsonObject listing = new JsonObject();
            listing.add("appStoreApks", optionalArray("appStoreApks"));
            body = listing.toString().getBytes(StandardCharsets.UTF_8);
            type = "application/json";
        } else if (path.equals("/ca.pem")) {
            body = caPem;
            type = "application/x-pem-file";
        } else if (path.equals("/logo.png")) {
            body = logo;
            type = "image/png";
        } else if (path.startsWith("/apk/")) {
            File apk = new File(apkFolder, new File(path).getName());
            if (apk.isFile()) {
                body = Files.readAllBytes(apk.toPath());
                type = "application/vnd.android.package-archive";
            }
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** A placeholder logo: one solid amber square (it stands out on the app's blue header). */
    private static byte[] logo() throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 96; y++) {
            for (int x = 0; x < 96; x++) {
                image.setRGB(x, y, 0xFFB300);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /**
     * Builds a protocol message from JSON whose keys are the message's field names (as in its
     * NAME_FIELD_NUMBER constants and name_ fields): strings, booleans, numbers (enums as their
     * numbers), nested objects and arrays. It writes the protobuf wire form and parses it back.
     */
    @SuppressWarnings("unchecked")
    static <T extends MessageLite> T message(Class<T> type, JsonObject json) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                int number = fieldNumber(type, entry.getKey());
                Field field = type.getDeclaredField(entry.getKey() + "_");
                if (Internal.ProtobufList.class.isAssignableFrom(field.getType())) {
                    Class<?> element = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
                    for (JsonElement item : entry.getValue().getAsJsonArray()) {
                        write(out, number, element, item);
                    }
                } else {
                    write(out, number, field.getType(), entry.getValue());
                }
            }
            out.flush();
            MessageLite defaults = (MessageLite) type.getMethod("getDefaultInstance").invoke(null);
            return (T) defaults.getParserForType().parseFrom(bytes.toByteArray());
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalArgumentException(type.getSimpleName() + " from " + json, e);
        }
    }

    /** The NAME_FIELD_NUMBER constant of a field, whether or not the constant splits the name with "_". */
    private static int fieldNumber(Class<?> type, String name) throws ReflectiveOperationException {
        for (Field constant : type.getFields()) {
            if (constant.getName().replace("_", "").equalsIgnoreCase(name + "FIELDNUMBER")) {
                return constant.getInt(null);
            }
        }
        throw new NoSuchFieldException(type.getSimpleName() + "." + name);
    }

    @SuppressWarnings("unchecked")
    private static void write(CodedOutputStream out, int number, Class<?> kind, JsonElement value) throws IOException {
        if (kind == String.class) {
            out.writeString(number, value.getAsString());
        } else if (kind == boolean.class) {
            out.writeBool(number, value.getAsBoolean());
        } else if (kind == int.class) {
            out.writeInt32(number, value.getAsInt());
        } else if (kind == double.class) {
            out.writeDouble(number, value.getAsDouble());
        } else if (kind == float.class) {
            out.writeFloat(number, value.getAsFloat());
        } else {
            out.writeBytes(number, message((Class<MessageLite>) kind, value.getAsJsonObject()).toByteString());
        }
    }
}
