package app.policy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.norsavia.dpc.activity.KioskHomeActivity;
import com.norsavia.dpc.common.NorsaVia;

import app.device.PolicyHelper;
import app.device.ProfileStorage;
import app.log.Logger;
import app.protocol.NorsaviaMode;
import app.protocol.ProfileInfo;
import app.protocol.PolicyResult;

import ir.norsavia.profilemanager.HmdrProfileSwitcher;
import ir.norsavia.profilemanager.data.Condition;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import prefs.PrefsProvider;

/**
 * Applies a synced policy to the device: the rules, Wi-Fi, APN, kiosk and chat settings. The
 * profile owner takes the work-profile policy, every other mode the device policy. The conditions
 * of the conditional policies go to the profile switcher; the condition it posts waits in the
 * queue for ConditionHandler, which applies the conditional policy of that condition, and the
 * default condition the plain one.
 */
public final class ProfileSyncHandler {
    public static ProfileSyncHandler instance;

    public ConditionQueue queue;
    /** The condition whose policy is in force. */
    public Condition active = Condition.getDefault();
    /**
     * Null until a policy with conditions arrives. It is created only on the main thread.
     */
    private HmdrProfileSwitcher switcher;

    /** The switcher's time-window alarms. */
    public static class AlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An alarm that arrives before the switcher exists is dropped.
            HmdrProfileSwitcher switcher = getInstance().switcher;
            if (switcher != null) {
                switcher.alarmReceiver(intent);
            }
        }
    }

    public static synchronized ProfileSyncHandler getInstance() {
        if (instance == null) {
            instance = new ProfileSyncHandler();
        }
        return instance;
    }

    /** At the app's start: the queue starts, and the switcher takes the stored conditions. */
    public final void start(Context context) {
        // Each call replaces the queue and forgets the switcher and the active condition.
        queue = new ConditionQueue();
        queue.start();
        active = Condition.getDefault();
        switcher = null;
        // Guarded because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        PolicyResult settings = ProfileStorage.loadSyncInfo(context);
        if (settings != null) {
            setConditions(context, settings);
        }
    }

    @Subscribe
    public void onCondition(Condition condition) {
        // Runs on the posting thread and only queues the condition. ConditionHandler applies it
        // later.
        queue.conditions.push(condition);
    }

    public static void handle(PolicyResult settings) {
        Context context = NorsaVia.getAppContext();
        // The mode is saved before apply reads it for the kiosk check.
        if (settings.hasNorsaviaMode()) {
            ProfileStorage.saveMode(context, settings.getNorsaviaMode());
        }
        ProfileSyncHandler handler = getInstance();
        handler.setConditions(context, settings);
        // applyCondition reads the sync reply from ProfileStorage, not from settings, so the reply
        // must be stored before handle runs.
        handler.applyCondition(handler.active);
    }

    /** On the main thread, where the switcher's location updates and alarms run. */
    private void setConditions(Context context, PolicyResult settings) {
        List<Condition> conditions = new ArrayList<>();
        // Only the conditions of this owner's own policy set go to the switcher.
        for (ProfileInfo policy : PolicyHelper.isProfileOwner(context) ? settings.getProfileConPolicies() : settings.getDeviceConPolicies()) {
            conditions.add(new Condition(policy.getCondition().getId(), policy.getCondition().getType(), policy.getCondition().getData()));
        }
        Runnable set = () -> {
            // With no conditions ever, no switcher is made. Once one exists, even an empty list
            // reaches it and replaces the old conditions.
            if (switcher == null && !conditions.isEmpty()) {
                switcher = new HmdrProfileSwitcher(context, new AlarmReceiver());
            }
            if (switcher != null) {
                switcher.setNewPolicy(conditions);
            }
        };
        // at once at the start, so that an alarm that starts the app finds the switcher
        if (Looper.myLooper() == Looper.getMainLooper()) {
            set.run();
        } else {
            new Handler(Looper.getMainLooper()).post(set);
        }
    }

    /** Applies the conditional policy of the condition, or the plain policy when none has it. */
    public final void applyCondition(Condition condition) {
        active = condition;
        Context context = NorsaVia.getAppContext();
        PolicyResult settings = ProfileStorage.loadSyncInfo(context);
        // With no stored sync nothing is applied, but active has already changed.
        if (settings == null) {
            return;
        }
        boolean profileOwner = PolicyHelper.isProfileOwner(context);
        ProfileInfo policy = profileOwner ? settings.getProfilePolicy() : settings.getDevicePolicy();
        for (ProfileInfo conditional : profileOwner ? settings.getProfileConPolicies() : settings.getDeviceConPolicies()) {
            // If several conditional policies share the id, the last one wins.
            if (conditional.getCondition().getId().equals(condition.getId())) {
                policy = conditional;
            }
        }
        apply(context, policy);
    }

    /** Makes the policy the one in force (ProfileStorage.loadPolicy) and applies it. */
    static void apply(Context context, ProfileInfo policy) {
        Logger.info("apply policy %s", policy.getId());
        // Saved before the steps below, so the stored policy is the new one even if a later step
        // throws.
        ProfileStorage.savePolicy(context, policy);
        new AppBlocker(context).applyRules(policy.getRules());
        new WifiSettings(context).syncWifiConfigs(policy.getWifiSsid());
        new ApnManager(context).applyApn(policy.getApnConfig());
        new AppPolicyManager(context).applyChatConfig(policy.getChatConfig());
        // Lock task needs an activity: the kiosk home screen applies the kiosk part, so it is
        // started when a kiosk policy arrives and kiosk mode is not on yet.
        if (policy.getKiosk().getEnable() && ProfileStorage.loadMode(context).getMode() == NorsaviaMode.LauncherModeValue.Kiosk
                && !PrefsProvider.getPreferences(context).getBoolean("key_norsavia_have_kiosk", false)) {
            // Only the kiosk screen can start lock task, so a kiosk policy that is not yet in
            // force starts that screen.
            Intent kiosk = new Intent(context, KioskHomeActivity.class);
            kiosk.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(kiosk);
        }
    }
}
