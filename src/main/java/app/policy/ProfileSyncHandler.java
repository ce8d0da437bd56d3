package app.policy;

import android.content.Context;
import android.content.Intent;

import com.norsavia.dpc.activity.KioskHomeActivity;
import com.norsavia.dpc.common.NorsaVia;

import app.device.PolicyHelper;
import app.device.ProfileStorage;
import app.log.Logger2;
import app.protocol.DataBatch;
import app.protocol.ProfileInfo;
import app.protocol.SimSettings;

import ir.norsavia.profilemanager.data.Condition;

import java.util.List;

import prefs.PrefsProvider;

/**
 * Applies a synced policy to the device: the rules, Wi-Fi, APN, kiosk and chat settings. The
 * profile owner takes the work-profile policy, every other mode the device policy; a condition
 * applies the conditional policy of the same id, and the default condition the plain one.
 */
public final class ProfileSyncHandler {
    public static ProfileSyncHandler instance;

    public static synchronized ProfileSyncHandler getInstance() {
        if (instance == null) {
            instance = new ProfileSyncHandler();
        }
        return instance;
    }

    public static void handle(SimSettings settings) {
        Context context = NorsaVia.getAppContext();
        if (settings.hasNorsaviaMode()) {
            ProfileStorage.saveMode(context, settings.getNorsaviaMode());
        }
        apply(context, PolicyHelper.isProfileOwner(context) ? settings.getProfilePolicy() : settings.getDevicePolicy());
    }

    public final void applyCondition(Condition condition) {
        Context context = NorsaVia.getAppContext();
        SimSettings settings = ProfileStorage.loadSyncInfo(context);
        if (settings == null) {
            return;
        }
        boolean profileOwner = PolicyHelper.isProfileOwner(context);
        if (Condition.getDefault().getId().equals(condition.getId())) {
            apply(context, profileOwner ? settings.getProfilePolicy() : settings.getDevicePolicy());
            return;
        }
        List<ProfileInfo> policies = profileOwner ? settings.getProfileConPolicies() : settings.getDeviceConPolicies();
        for (ProfileInfo policy : policies) {
            if (policy.getId().equals(condition.getId())) {
                apply(context, policy);
                return;
            }
        }
        Logger2.warn("no policy for condition %s", condition.getId());
    }

    /** Makes the policy the one in force (ProfileStorage.loadPolicy) and applies it. */
    static void apply(Context context, ProfileInfo policy) {
        Logger2.info("apply policy %s", policy.getId());
        ProfileStorage.savePolicy(context, policy);
        new AppBlocker(context).applyRules(policy.getRules());
        new WifiSettings(context).syncWifiConfigs(policy.getWifiSsid());
        new ApnManager(context).applyApn(policy.getApnConfig());
        new AppPolicyManager(context).applyChatConfig(policy.getChatConfig());
        // Lock task needs an activity: the kiosk home screen applies the kiosk part, so it is
        // started when a kiosk policy arrives and kiosk mode is not on yet.
        if (policy.getKiosk().getEnable() && ProfileStorage.loadMode(context).getMode() == DataBatch.LauncherModeValue.Kiosk
                && !PrefsProvider.getPreferences(context).getBoolean("key_norsavia_have_kiosk", false)) {
            Intent kiosk = new Intent(context, KioskHomeActivity.class);
            kiosk.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(kiosk);
        }
    }
}
