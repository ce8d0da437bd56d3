package launcher;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.IntentFilter;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDevicePolicyManager;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's DevicePolicyManager where Robolectric's differs from Android's in what the app does:
 * clearDeviceOwnerApp ends the device ownership and its admin, as clearProfileOwner already does,
 * and a profile owner's cross-profile intent filter gives the platform's forwarder to the other
 * profile (this process plays both profiles) that filter, as Android offers no other.
 * Registered in robolectric.properties, for the tests and the start.
 */
@Implements(DevicePolicyManager.class)
public class HostDevicePolicyManager extends ShadowDevicePolicyManager {

  @Implementation
  protected void clearDeviceOwnerApp(String packageName) {
    // The shadow keeps the device owner in a static field; reflection reads it here and clears it
    // below.
    ComponentName owner = ReflectionHelpers.getStaticField(ShadowDevicePolicyManager.class, "deviceOwner");
    // As on Android, a package that is not the device owner gets a SecurityException.
    if (owner == null || !owner.getPackageName().equals(packageName)) {
      throw new SecurityException(packageName + " is not the device owner");
    }
    ReflectionHelpers.setStaticField(ShadowDevicePolicyManager.class, "deviceOwner", null);
    // The admin is dropped along with the ownership.
    removeActiveAdmin(owner);
  }

  @Implementation
  protected void addCrossProfileIntentFilter(ComponentName admin, IntentFilter filter, int flags) throws Exception {
    if (!isProfileOwnerApp(admin.getPackageName())) {
      throw new SecurityException(admin + " is not the profile owner");
    }
    // If both direction bits are set, only the forwarder to the managed profile is chosen.
    ComponentName forwarder = new ComponentName("android", (flags & DevicePolicyManager.FLAG_PARENT_CAN_ACCESS_MANAGED) != 0
        ? "com.android.internal.app.ForwardIntentToManagedProfile" : "com.android.internal.app.ForwardIntentToParent");
    ShadowPackageManager packages = Shadow.extract(RuntimeEnvironment.getApplication().getPackageManager());
    // Repeated calls add further filters to the same forwarder activity.
    packages.addActivityIfNotPresent(forwarder);
    packages.addIntentFilterForActivity(forwarder, filter);
  }
}
