package security;

import android.app.admin.DevicePolicyManager;

/**
 * Locks the screen now (API 26 form of lockNow).
 */
public final class LockHelper {

    private LockHelper() {
    }

    public static void lockDevice(DevicePolicyManager devicePolicyManager) {
        // Flag 0 locks the screen without evicting the credential-encrypted storage key.
        devicePolicyManager.lockNow(0);
    }
}
