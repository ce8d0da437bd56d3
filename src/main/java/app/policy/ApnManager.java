package app.policy;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.telephony.data.ApnSetting;

import com.norsavia.dpc.receiver.DeviceAdminReceiver;

import app.device.ActivityUtils;
import app.device.PolicyHelper;
import app.log.Logger;
import app.platform.compat.PlatformApiHelper;
import app.protocol.ApnConfig;
import prefs.PrefsProvider;
import telephony.apn.ApnConverter;

/**
 * The one APN this app overrides (API 28, device owner): set from the policy or the QR code,
 * removed on request. Its override id is kept in the preferences.
 */
public final class ApnManager {

    public static final String KEY_APN_ID = "hd_norsavia_apn_id";

    public final Context context;
    public final DevicePolicyManager devicePolicyManager;
    public final ComponentName adminComponent;

    public ApnManager(Context context) {
        this.context = context;
        this.devicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        this.adminComponent = DeviceAdminReceiver.getComponentName(context);
    }

    /** Applies an enabled policy APN. */
    public void applyApn(ApnConfig config) {
        if (config != null && config.getEnable()) {
            saveApn(ApnConverter.buildApnSetting(config));
        }
    }

    /** Adds the APN, or replaces the one set before, and turns the overrides on. */
    public boolean saveApn(ApnSetting setting) {
        // Override APNs need API 28 and a device owner. Otherwise nothing is stored or turned on.
        if (setting == null || !ActivityUtils.isAtLeastApi28() || !PolicyHelper.isDeviceOwner(context)) {
            return false;
        }
        int id = PrefsProvider.getPreferences(context).getInt(KEY_APN_ID, -1);
        // A failed update falls back to adding, so a stale stored id is replaced by a new one.
        if (id == -1 || !devicePolicyManager.updateOverrideApn(adminComponent, id, setting)) {
            id = devicePolicyManager.addOverrideApn(adminComponent, setting);
        }
        // The id is stored even when the add returned -1. That equals the default, so the next
        // call adds again.
        PrefsProvider.getPreferences(context).edit().putInt(KEY_APN_ID, id).commit();
        PlatformApiHelper.enableOverrideApns(devicePolicyManager, adminComponent);
        Logger.debug("apn %s saved with id %s", setting.getApnName(), id);
        return id != -1;
    }

    /** Removes the APN set before and turns the overrides off. */
    public boolean removeSavedApn() {
        int id = PrefsProvider.getPreferences(context).getInt(KEY_APN_ID, -1);
        // With no stored id there is nothing to remove, and the overrides are left as they are.
        if (id == -1 || !ActivityUtils.isAtLeastApi28() || !PolicyHelper.isDeviceOwner(context)) {
            return false;
        }
        boolean removed = devicePolicyManager.removeOverrideApn(adminComponent, id);
        PlatformApiHelper.disableOverrideApns(devicePolicyManager, adminComponent);
        // The id is forgotten even when the removal failed.
        PrefsProvider.getPreferences(context).edit().remove(KEY_APN_ID).commit();
        return removed;
    }
}
