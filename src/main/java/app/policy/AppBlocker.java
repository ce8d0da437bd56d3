package app.policy;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.UserManager;

import com.norsavia.dpc.receiver.DeviceAdminReceiver;

import app.device.PolicyHelper;
import app.protocol.PolicyList;
import app.protocol.RuleEntry;

/**
 * The policy's rules as user restrictions, and the packages the kiosk hides. Every call needs
 * this app to be device or profile owner.
 */
public final class AppBlocker {

    /** The rules that stop an app install; lifted while a store download installs. */
    public static final String[] rulePackages = {"no_install_apps", "no_install_unknown_sources",
            "no_install_unknown_sources_globally"};

    /** Hidden while the kiosk runs: the app stores and browsers. */
    public static final String[] corePackages = {"com.android.vending", "com.android.chrome", "com.android.browser"};

    /** Hidden while the kiosk runs, and left hidden when it ends. */
    public static final String[] extraPackages = {"com.google.android.youtube", "com.google.android.gm"};

    /** Hidden by the kiosk unless the policy turns location on. */
    public static final String[] locationPackages = {"com.google.android.apps.maps",
            "com.google.android.gms.location.history"};

    public final Context context;
    public final DevicePolicyManager devicePolicyManager;
    public final ComponentName adminComponent;

    public AppBlocker(Context context) {
        this.context = context;
        this.devicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        this.adminComponent = DeviceAdminReceiver.getComponentName(context);
    }

    public void addRule(String rule) {
        devicePolicyManager.addUserRestriction(adminComponent, rule);
    }

    public void removeRule(String rule) {
        devicePolicyManager.clearUserRestriction(adminComponent, rule);
    }

    /** Active rules are set, inactive ones cleared. */
    public void applyRules(PolicyList rules) {
        // Each rule string is passed on as a user restriction key. The active flag decides between
        // set and clear.
        for (RuleEntry rule : rules.getRuls()) {
            if (rule.getActive()) {
                addRule(rule.getRule());
            } else {
                removeRule(rule.getRule());
            }
        }
    }

    /** Clears the user restrictions in force, as far as this admin set them. */
    public void reset() {
        // Every key in the bundle is cleared, whatever its value, including restrictions this
        // admin did not add.
        Bundle restrictions = context.getSystemService(UserManager.class).getUserRestrictions();
        for (String rule : restrictions.keySet()) {
            removeRule(rule);
        }
    }

    public void blockPackage(String packageName) {
        setHidden(packageName, true);
    }

    public void unblockPackage(String packageName) {
        setHidden(packageName, false);
    }

    private void setHidden(String packageName, boolean hidden) {
        // Hiding silently does nothing without ownership. addRule and removeRule have no such
        // check and call the system directly.
        if (PolicyHelper.isOwnerOfSelf(context)) {
            devicePolicyManager.setApplicationHidden(adminComponent, packageName, hidden);
        }
    }
}
