package app.remote;

import io.grpc.Channel;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.norsavia.dpc.StoreItem;
import com.norsavia.dpc.service.rappi.RappcService;

import app.device.AsyncDispatcher;
import app.device.PolicyHelper;
import app.device.ProfileStorage;
import app.log.Logger;
import app.protocol.AppItem;
import app.protocol.AppList;
import app.protocol.AppStoreList;
import app.protocol.NorsaviaMode;
import app.protocol.ErrorReply;
import app.protocol.LocationBatch;
import app.protocol.ProtoServices;
import app.protocol.RappcRequest;
import app.protocol.RappcResponse;
import app.protocol.SyncRequest;
import app.store.AppStore;

import io.grpc.MethodDescriptor;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs background store tasks chosen by taskId: 1 syncs store apps, any other id uploads app logs.
 */
public final class AppTaskRunner implements RemoteControl.JsonCallback, AsyncDispatcher.ThrowingRunnable {
    public final Context context;
    public final int taskId;

    @Override
    public final void onResponse(String s, JsonObject jsonObject) {
        // Only a result with a JSON body and no error string is saved; anything else leaves the
        // stored apps unchanged.
        if (jsonObject != null && s == null) {
            AppList appStoreItems = StoreItem.parsToObjApps(jsonObject);
            PolicyHelper.writeFile(this.context, ProfileStorage.STORE_APPS, appStoreItems.toByteArray());
        }
    }

    public AppTaskRunner(Context context2, int task_id) {
        this.taskId = task_id;
        this.context = context2;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 1:
                // Reports paid or rated store apps and merges the server's answer into the local store.
                Context context2 = this.context;
                AppStore.getInstance().getClass();
                ArrayList<AppItem> localApps = new ArrayList<>();
                for (AppItem item : AppStore.loadStoreApps(context2).getAppsList()) {
                    // Sends the paid apps not locked yet and the rated apps not hidden yet.
                    if ((item.getPrice() > 0.0d && !item.isLocked()) || (item.getRating() > 0.0d && !item.isHidden())) {
                        localApps.add(item);
                    }
                }
                RappcRequest.RappcRequestBuilder requestBuilder = RappcRequest.newBuilder();
                requestBuilder.addAllApps(localApps);
                RappcRequest rappcRequest = requestBuilder.build();
                RemoteControl remote = RemoteControl.getInstance();
                remote.connect(context2);
                // Unlike the other callers, this path uses service without a null check, so a
                // failed connect throws here.
                io.grpc.stub.AbstractStub stub = remote.service;
                Channel channel = stub.getChannel();
                MethodDescriptor rappcMethod = ProtoServices.rappcMethod;
                if (rappcMethod == null) {
                    synchronized (ProtoServices.class) {
                        rappcMethod = ProtoServices.rappcMethod;
                        if (rappcMethod == null) {
                            MethodDescriptor.Builder methodBuilder = MethodDescriptor.newBuilder();
                            methodBuilder.setType(MethodDescriptor.MethodType.UNARY);
                            methodBuilder.setFullMethodName(MethodDescriptor.generateFullMethodName(ProtoServices.SERVICE_NAME, "rappc"));
                            methodBuilder.setSampledToLocalTracing(true);
                            RappcRequest defaultRequest = RappcRequest.getDefaultInstance();
                            methodBuilder.setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(defaultRequest));
                            RappcResponse defaultResponse = RappcResponse.getDefaultInstance();
                            methodBuilder.setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(defaultResponse));
                            rappcMethod = methodBuilder.build();
                            ProtoServices.rappcMethod = rappcMethod;
                        }
                    }
                }
                RappcResponse appsResponse = (RappcResponse) io.grpc.stub.ClientCalls.blockingUnaryCall(channel, rappcMethod, stub.getCallOptions(), rappcRequest);
                // Any code other than 200 leaves the local store untouched.
                if (appsResponse.getResult().getErrorCode() == 200) {
                    AppStore.getInstance().getClass();
                    List serverApps = appsResponse.getAppsList();
                    ArrayList<String> localAppNames = new ArrayList<>();
                    for (AppItem app : localApps) {
                        localAppNames.add(app.getAppId());
                    }
                    ArrayList<String> storeAppNames = new ArrayList<>();
                    AppStoreList storeApps = AppStore.loadStoreApps(context2);
                    int index = 0;
                    // Apps that were sent get locked if paid and hidden if rated; each change
                    // rebuilds the list, so storeApps is reassigned.
                    while (index < storeApps.getAppsCount()) {
                        AppItem app2 = storeApps.getApps(index);
                        storeAppNames.add(app2.getAppId());
                        if (localAppNames.contains(app2.getAppId())) {
                            if (app2.getPrice() > 0.0d && !app2.isLocked()) {
                                AppItem.AppItemBuilder itemBuilder = app2.toBuilder();
                                itemBuilder.setLocked(true);
                                app2 = itemBuilder.build();
                            }
                            if (app2.getRating() > 0.0d && !app2.isHidden()) {
                                AppItem.AppItemBuilder itemBuilder = app2.toBuilder();
                                itemBuilder.setHidden(true);
                                app2 = itemBuilder.build();
                            }
                            AppStoreList.AppStoreListBuilder listBuilder = storeApps.toBuilder();
                            listBuilder.setApps(index, app2);
                            storeApps = listBuilder.build();
                        }
                        index++;
                    }
                    // Server apps are appended only when their id is not already in the store,
                    // which avoids duplicates.
                    for (SyncRequest serverApp : (List<SyncRequest>) serverApps) {
                        AppItem app3 = AppStore.buildAppItem(context2, serverApp);
                        if (storeAppNames.contains(app3.getAppId())) {
                            continue;
                        }
                        AppStoreList.AppStoreListBuilder listBuilder = storeApps.toBuilder();
                        listBuilder.addApps(app3);
                        storeApps = listBuilder.build();
                    }
                    // The merged list is saved before the service starts so the service reads the
                    // new state.
                    PolicyHelper.writeFile(context2, "hmdr.rappc.store", storeApps.toByteArray());
                    // The service is started only when a default instance exists.
                    if (AppStore.getInstance().getDefaultInstance(context2) != null) {
                        Intent rappcIntent = new Intent(context2, RappcService.class);
                        rappcIntent.setAction(RappcService.ACTION_START);
                        context2.startService(rappcIntent);
                        return;
                    }
                    return;
                }
                return;
            default:
                Context context3 = this.context;
                try {
                    LocationBatch.LocationBatchBuilder logsBuilder = ProfileStorage.loadLogs(context3).toBuilder();
                    // The loaded logs are stamped with the protocol version and the current mode.
                    logsBuilder.setDefaultVersion();
                    NorsaviaMode mode = ProfileStorage.loadMode(context3);
                    logsBuilder.setNorsaviaMode(mode);
                    LocationBatch appsLog = logsBuilder.build();
                    // An empty log set skips the network call entirely.
                    if (appsLog.getLogsCount() == 0) {
                        Logger.info("app logs in zero");
                        return;
                    }
                    RemoteControl remote2 = RemoteControl.getInstance();
                    remote2.connect(context3);
                    ErrorReply reply = remote2.service.sendLogs(appsLog);
                    if (reply.getErrorCode() != 200) {
                        Logger.warn("error in send logs response: " + reply.getErrorText());
                        return;
                    }
                    Logger.info("send " + appsLog.getLogsCount() + " logs to server");
                    // Logs are removed only after a 200 reply, by the number sent, so a failed
                    // upload keeps them for the next try.
                    ProfileStorage.getInstance().removeLogs(context3, appsLog.getLogsCount());
                    return;
                } catch (Exception e) {
                    Logger.error("crash in sendLogs", e);
                    return;
                }
        }
    }
}
