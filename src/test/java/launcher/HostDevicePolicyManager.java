package launcher;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDevicePolicyManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's DevicePolicyManager where Robolectric's differs from Android's in what the app does:
 * clearDeviceOwnerApp ends the device ownership and its admin, as clearProfileOwner already does.
 * Registered in robolectric.properties, for the tests and the start.
 */
@Implements(DevicePolicyManager.class)
public class HostDevicePolicyManager extends ShadowDevicePolicyManager {

  @Implementation
  protected void clearDeviceOwnerApp(String packageName) {
    ComponentName owner = ReflectionHelpers.getStaticField(ShadowDevicePolicyManager.class, "deviceOwner");
    if (owner == null || !owner.getPackageName().equals(packageName)) {
      throw new SecurityException(packageName + " is not the device owner");
    }
    ReflectionHelpers.setStaticField(ShadowDevicePolicyManager.class, "deviceOwner", null);
    removeActiveAdmin(owner);
  }
}
