package app.policy;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.UserManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import com.norsavia.dpc.receiver.DeviceAdminReceiver;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.certs.CertStore;
import app.device.ActivityUtils;
import app.device.PolicyHelper;
import app.device.ProfileStorage;
import app.log.Logger;
import app.protocol.SimBinding;
import app.protocol.PolicyResult;
import prefs.PrefsProvider;

/**
 * The device-owner side of a policy and of the server's commands: certificates, time, the SIM
 * lock and binding, password, organization name and wipe.
 */
public final class DevicePolicyApplier {

    public static final String KEY_BOUND_SIMS = "hd_norsavia_bound_sims";

    public final Context context;
    public final DevicePolicyManager devicePolicyManager;
    public final ComponentName adminComponent;

    public DevicePolicyApplier(Context context) {
        this.context = context;
        this.devicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        this.adminComponent = DeviceAdminReceiver.getComponentName(context);
    }

    /** Installs every stored certificate (user, embedded, server-sent) as a trusted CA. */
    public void installRootCertificates() {
        for (String pem : CertStore.loadAllCerts()) {
            // A PEM that does not convert to DER is skipped without a warning.
            byte[] der = CertStore.pemToDer(pem);
            // A failed install is logged and the remaining certificates are still tried.
            if (der != null && !devicePolicyManager.installCaCert(adminComponent, der)) {
                Logger.warn("cannot install a root certificate");
            }
        }
    }

    /** A device owner keeps the network time and time zone on. */
    public void applyAutoTimeSettings() {
        if (!PolicyHelper.isDeviceOwner(context)) {
            return;
        }
        // The time and time-zone setters exist from API 30. Before that, only setAutoTimeRequired
        // is available, and it does not cover the time zone.
        if (ActivityUtils.isAtLeastApi30()) {
            devicePolicyManager.setAutoTimeEnabled(adminComponent, true);
            devicePolicyManager.setAutoTimeZoneEnabled(adminComponent, true);
        } else {
            devicePolicyManager.setAutoTimeRequired(adminComponent, true);
        }
    }

    /** The server's policy version, from the last sync reply; 0 before the first sync. */
    public int getPolicyVersion() {
        PolicyResult syncInfo = ProfileStorage.loadSyncInfo(context);
        try {
            // The version is sent as text and trimmed, e.g. " 12 " gives 12. A non-number gives 0,
            // the same as no sync.
            return syncInfo == null ? 0 : Integer.parseInt(syncInfo.getResult().getVersion().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The SIM lock stops the user from changing the mobile network settings. */
    public void setSimLockEnabled(boolean enabled) {
        if (enabled) {
            devicePolicyManager.addUserRestriction(adminComponent, UserManager.DISALLOW_CONFIG_MOBILE_NETWORKS);
        } else {
            devicePolicyManager.clearUserRestriction(adminComponent, UserManager.DISALLOW_CONFIG_MOBILE_NETWORKS);
        }
    }

    /**
     * The SIM binding check, on a SIM state change ("ss" LOADED): the SIMs present when binding
     * is first on are bound; another SIM locks the device and the mobile settings.
     */
    public void handleSimStateChange(Intent intent) {
        PolicyResult syncInfo = ProfileStorage.loadSyncInfo(context);
        // Only the LOADED state runs the check, so removing a SIM never locks the device.
        if (!"LOADED".equals(intent.getStringExtra("ss")) || syncInfo == null
                || !syncInfo.getSimInfo().getEnableBinding()) {
            return;
        }
        Set<String> present = new HashSet<>();
        try {
            SubscriptionManager subscriptions = context.getSystemService(SubscriptionManager.class);
            // A null list means no active SIM, and present stays empty.
            List<SubscriptionInfo> infos = subscriptions == null ? null : subscriptions.getActiveSubscriptionInfoList();
            if (infos != null) {
                for (SubscriptionInfo info : infos) {
                    present.add(info.getIccId());
                }
            }
        } catch (SecurityException e) {
            // Without the permission the check is skipped, and no bound set is recorded.
            Logger.warn("cannot read the SIM cards: %s", e.getMessage());
            return;
        }
        Set<String> bound = PrefsProvider.getPreferences(context).getStringSet(KEY_BOUND_SIMS, null);
        // The first check with binding on records the SIMs present then. An empty set binds
        // nothing, so any later SIM locks the device.
        if (bound == null) {
            PrefsProvider.getPreferences(context).edit().putStringSet(KEY_BOUND_SIMS, present).commit();
        } else if (!bound.containsAll(present)) {
            SimBinding binding = syncInfo.getSimInfo();
            // The binding action is only logged. The response is always the SIM lock plus a screen
            // lock.
            Logger.warn("unknown SIM card, binding action %s", binding.getBindingAction());
            setSimLockEnabled(true);
            devicePolicyManager.lockNow();
        }
    }

    /** Resets the device password; "0" clears it. */
    public boolean resetDevicePassword(String password) {
        if (password == null) {
            return false;
        }
        try {
            // Any failure from the system, e.g. a SecurityException, is logged and reported as
            // false.
            return devicePolicyManager.resetPassword("0".equals(password) ? "" : password, 0);
        } catch (Exception e) {
            Logger.error("cannot reset the password", e);
            return false;
        }
    }

    public void setOrganizationName(String name) {
        devicePolicyManager.setOrganizationName(adminComponent, name);
    }

    /** Erases the device, or the work profile of a profile owner. */
    public boolean wipeData() {
        // No flags are passed. wipeData returns nothing, so true only means the call did not
        // throw.
        devicePolicyManager.wipeData(0);
        return true;
    }
}
