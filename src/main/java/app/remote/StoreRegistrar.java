package app.remote;

import android.content.Context;

import com.norsavia.dpc.common.NorsaVia;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import app.device.ActivityUtils;
import app.device.AsyncDispatcher;
import app.device.PolicyHelper;
import app.device.ProfileStorage;
import state.AppState;
import app.log.Logger;
import app.policy.AppPolicyManager;
import app.protocol.AppList;
import app.protocol.NorsaviaMode;
import app.protocol.DeviceInfo;
import app.protocol.ProtoServices;
import app.protocol.RegisterInfo;
import app.protocol.RegisterRequest;

import java.util.ArrayList;

import network.HttpClientFactory;

/**
 * taskType 0 fetches the store over HTTP; any other value registers the device through the
 * service.
 */
public final class StoreRegistrar implements AsyncDispatcher.ValueTask {
    public final RemoteControl instance;
    public final int taskType;
    public final String url;

    public StoreRegistrar(RemoteControl instance2, String _url, int task_type) {
        this.taskType = task_type;
        this.instance = instance2;
        this.url = _url;
    }

    @Override
    public final Object get() {
        switch (this.taskType) {
            case 0:
                RemoteControl instance2 = this.instance;
                String url2 = this.url;
                instance2.getClass();
                try {
                    String url_request = ActivityUtils.normalizeUrl(url2);
                    Request.Builder requestBuilder = new Request.Builder();
                    requestBuilder.url(url_request);
                    requestBuilder.method("GET", null);
                    Request request = requestBuilder.build();
                    OkHttpClient client = HttpClientFactory.create();
                    // Runs a synchronous HTTP GET; any failure is logged and returns null.
                    return client.newCall(request).execute();
                } catch (Exception e) {
                    Logger.error("crash in store", e);
                    return null;
                }
            default:
                RemoteControl instance3 = this.instance;
                String url3 = this.url;
                instance3.getClass();
                try {
                    Context context2 = NorsaVia.getAppContext();
                    DeviceInfo.DeviceInfoBuilder infoBuilder = ProfileStorage.loadDeviceInfo(context2).toBuilder();
                    // Both private keys are blanked on the copy sent to the server; the stored
                    // device info stays unchanged.
                    infoBuilder.setProfilePriKey("");
                    infoBuilder.setPriKey("");
                    DeviceInfo filter = infoBuilder.build();
                    NorsaviaMode.LauncherModeValue mode = NorsaviaMode.LauncherModeValue.None;
                    // Mode priority: launcher mode 2 gives DED, else device owner gives MDM, else
                    // profile owner gives WP, else None.
                    if (AppState.mode == 2) {
                        mode = NorsaviaMode.LauncherModeValue.DED;
                    } else if (PolicyHelper.isDeviceOwner(context2)) {
                        mode = NorsaviaMode.LauncherModeValue.MDM;
                    } else if (PolicyHelper.isProfileOwner(context2)) {
                        mode = NorsaviaMode.LauncherModeValue.WP;
                    }
                    RegisterRequest.RegisterRequestBuilder requestBuilder2 = RegisterRequest.newBuilder();
                    requestBuilder2.setUrl(url3);
                    requestBuilder2.setDeviceInfo(filter);
                    requestBuilder2.setDefaultVersion();
                    boolean secure = NorsaVia.getTamper().isSecure();
                    requestBuilder2.setSecure(secure);
                    boolean tampered = NorsaVia.getTamper().isTampered();
                    requestBuilder2.setTampered(tampered);
                    String token = NorsaVia.getTamper().detectionReport;
                    requestBuilder2.setToken(token);
                    NorsaviaMode.NorsaviaModeBuilder batchBuilder = NorsaviaMode.newBuilder();
                    batchBuilder.setMode(mode);
                    NorsaviaMode batch = batchBuilder.build();
                    requestBuilder2.setBatch(batch);
                    RegisterRequest r10 = requestBuilder2.build();
                    instance3.connect(NorsaVia.getAppContext());
                    ProtoServices.BlockingStub stub = instance3.service;
                    // Returns null without sending when no service is available after connecting.
                    if (stub == null) {
                        return null;
                    }
                    RegisterInfo r5 = stub.register(r10);
                    // On successful registration the installed apps list is stored locally; the
                    // reply is returned whatever its code.
                    if (r5.getResult().getErrorCode() == 200) {
                        AppPolicyManager appPolicy = new AppPolicyManager(context2);
                        ArrayList appsList = appPolicy.getAllAppInfos();
                        AppList.AppListBuilder listBuilder = AppList.newBuilder();
                        listBuilder.addAllApps(appsList);
                        Logger.info("store applications %s", appPolicy.saveStoredApps(listBuilder.build()));
                    }
                    return r5;
                } catch (Exception e2) {
                    Logger.error("crash in register", e2);
                    return null;
                }
        }
    }
}
