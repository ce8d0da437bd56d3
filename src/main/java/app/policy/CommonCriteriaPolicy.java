package app.policy;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;

/**
 * Common Criteria mode of the device (API 30, device owner).
 */
public final class CommonCriteriaPolicy {

    private CommonCriteriaPolicy() {
    }

    public static void enable(DevicePolicyManager devicePolicyManager, ComponentName admin) {
        // The method exists only from API 30. On older releases the call throws NoSuchMethodError.
        devicePolicyManager.setCommonCriteriaModeEnabled(admin, true);
    }

    public static void disable(DevicePolicyManager devicePolicyManager, ComponentName admin) {
        devicePolicyManager.setCommonCriteriaModeEnabled(admin, false);
    }
}
