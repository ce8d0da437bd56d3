package com.norsavia.dpc.receiver;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PersistableBundle;

import app.device.PolicyHelper;
import app.notification.DebugLog;

/**
 * The device admin of the app (policies in res/xml/device_admin.xml). When provisioning ends, the
 * admin extras of a QR code are kept for the auto-install, and a new work profile is enabled.
 */
public class DeviceAdminReceiver extends android.app.admin.DeviceAdminReceiver {

    public static ComponentName getComponentName(Context context) {
        return new ComponentName(context.getApplicationContext(), DeviceAdminReceiver.class);
    }

    @Override
    public void onProfileProvisioningComplete(Context context, Intent intent) {
        PersistableBundle extras = intent.getParcelableExtra(DevicePolicyManager.EXTRA_PROVISIONING_ADMIN_EXTRAS_BUNDLE);
        PolicyHelper.saveQrCodeData(extras);
        if (PolicyHelper.isProfileOwner(context)) {
            getManager(context).setProfileEnabled(getComponentName(context));
        }
        DebugLog.log("provisioning complete, profile owner %s", PolicyHelper.isProfileOwner(context));
    }
}
