package com.norsavia.dpc.receiver;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PersistableBundle;
import android.util.Base64;

import com.norsavia.dpc.activity.ProxyActivity;

import app.certs.CertStore;
import app.device.PolicyHelper;
import app.device.ProfileStorage;
import app.log.Logger;
import app.notification.DebugLog;
import app.protocol.CertBundle;
import app.protocol.DeviceInfo;
import app.remote.RemoteControl;

/**
 * The device admin of the app (policies in res/xml/device_admin.xml). When provisioning ends, the
 * admin extras of a QR code are kept for the auto-install. A new work profile takes the owner's
 * registration from its admin extras, lets the personal side reach ProxyActivity and is enabled.
 */
public class DeviceAdminReceiver extends android.app.admin.DeviceAdminReceiver {

    public static ComponentName getComponentName(Context context) {
        return new ComponentName(context.getApplicationContext(), DeviceAdminReceiver.class);
    }

    @Override
    public void onProfileProvisioningComplete(Context context, Intent intent) {
        // May be null; saveQrCodeData receives it as is.
        PersistableBundle extras = intent.getParcelableExtra(DevicePolicyManager.EXTRA_PROVISIONING_ADMIN_EXTRAS_BUNDLE);
        PolicyHelper.saveQrCodeData(extras);
        // A device owner stops after saving the QR data. Only a profile owner copies the
        // registration and adds the filters.
        if (PolicyHelper.isProfileOwner(context)) {
            // The token key marks extras that carry an owner's bundle.
            if (extras != null && extras.containsKey("profile_bundle_token")) {
                saveProfileBundle(context, extras);
            }
            for (String action : ProxyActivity.SUPPORTED_ACTIONS) {
                // the file sent has a type; the other actions carry no data
                IntentFilter filter = action.equals(ProxyActivity.ACTION_TRANSFER_FILE) ? IntentFilter.create(action, "*/*") : new IntentFilter(action);
                filter.addCategory(Intent.CATEGORY_DEFAULT);
                // PROFILE_WIPE goes from the profile to the personal side, the others come from it
                getManager(context).addCrossProfileIntentFilter(getComponentName(context), filter,
                        action.equals(ProxyActivity.ACTION_PROFILE_WIPE) ? DevicePolicyManager.FLAG_MANAGED_CAN_ACCESS_PARENT
                                : DevicePolicyManager.FLAG_PARENT_CAN_ACCESS_MANAGED);
            }
            // Enabled last, after the filters are in place.
            getManager(context).setProfileEnabled(getComponentName(context));
        }
        DebugLog.log("provisioning complete, profile owner %s", PolicyHelper.isProfileOwner(context));
    }

    /** Stores what PolicyHelper.putProfileBundle handed over: the owner's registration, server and certificates. */
    private static void saveProfileBundle(Context context, PersistableBundle extras) {
        // The private key goes in through the builder; the other fields through setters on the
        // built object.
        DeviceInfo device = ProfileStorage.loadDeviceInfo(context).toBuilder().setPriKey(extras.getString("profile_bundle_pri_key")).build();
        DeviceInfo.setToken(device, extras.getString("profile_bundle_token"));
        DeviceInfo.setUnregKey(device, extras.getString("profile_bundle_unreg_key"));
        DeviceInfo.setProfilePubKey(device, extras.getString("profile_bundle_pub_key"));
        ProfileStorage.saveDeviceInfo(context, device);
        // getInt gives 0 for a missing key, and then no port is appended: host "h" with port 0
        // gives "h", with 8443 gives "h:8443". The RPC port is always appended.
        int webPort = extras.getInt("profile_bundle_web_port");
        RemoteControl.saveConfig(context, extras.getString("profile_bundle_rpc_host") + ":" + extras.getInt("profile_bundle_rpc_port"),
                extras.getString("profile_bundle_web_host") + (webPort > 0 ? ":" + webPort : ""));
        try {
            // Roots go to embed, user certificates to user and intermediates to system.
            CertBundle certs = CertBundle.parseFrom(Base64.decode(extras.getString("profile_bundle_root_ca"), Base64.NO_WRAP));
            CertStore.writeCertFiles(context, "/certs/embed", certs.getRootCertsList());
            CertStore.writeCertFiles(context, "/certs/user", certs.getUserCertsList());
            CertStore.writeCertFiles(context, "/certs/system", certs.getIntermediateCertsList());
        } catch (Exception e) {
            Logger.error("cannot read the owner's certificates", e);
        }
        // parseBoolean is false for null and for anything but "true", ignoring case.
        PolicyHelper.putBooleanPref(context, "key_norsavia_is_mdm", Boolean.parseBoolean(extras.getString("profile_bundle_have_do")));
        // Marked registered last, after everything above is stored.
        PolicyHelper.putBooleanPref(context, "key_norsavia_register", true);
    }
}
