/*
 * Static one-line wrappers that each forward a fixed or passed-in argument to one framework method
 * on ImageDecoder, DevicePolicyManager or a notification builder. These framework methods exist
 * only from API 28, so callers must run on API 28 or later.
 */
package app.platform.compat;

import android.app.Notification;
import android.app.Person;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.graphics.ImageDecoder;

public final class PlatformApiHelper {
    public static void useSoftwareAllocator(ImageDecoder imageDecoder) {
        imageDecoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }

    /**
     * Passes the fixed flags value 55, which replaces whatever lock task features the admin had
     * set before.
     */
    public static void setAllLockTaskFeatures(DevicePolicyManager devicePolicyManager, ComponentName admin) {
        devicePolicyManager.setLockTaskFeatures(admin, 55);
    }

    public static void setDefaultMemoryPolicy(ImageDecoder imageDecoder) {
        imageDecoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_DEFAULT);
    }

    public static void setActionSemanticAction(Notification.Action.Builder builder, int action) {
        builder.setSemanticAction(action);
    }

    public static void addPersonToNotification(Notification.Builder builder, Person person) {
        builder.addPerson(person);
    }

    /**
     * Paired with enableOverrideApns; each call sets the flag outright rather than toggling it.
     */
    public static void disableOverrideApns(DevicePolicyManager devicePolicyManager, ComponentName admin) {
        devicePolicyManager.setOverrideApnsEnabled(admin, false);
    }

    /**
     * Hardware bitmaps are immutable, so decoded images from this allocator can't be drawn into
     * with a software canvas.
     */
    public static void useHardwareAllocator(ImageDecoder imageDecoder) {
        imageDecoder.setAllocator(ImageDecoder.ALLOCATOR_HARDWARE);
    }

    public static void enableOverrideApns(DevicePolicyManager devicePolicyManager, ComponentName admin) {
        devicePolicyManager.setOverrideApnsEnabled(admin, true);
    }
}
