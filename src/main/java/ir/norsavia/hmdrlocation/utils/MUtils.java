package ir.norsavia.hmdrlocation.utils;

import android.location.Location;
import android.os.Build;

public class MUtils {

    /**
     * Whether the fix came from a mock provider; API 31 renamed the check.
     */
    public static boolean isMockFromMock(Location location) {
        // isFromMockProvider is deprecated from API 31 on, so each level gets the call it
        // supports.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            return location.isMock();
        return location.isFromMockProvider();
    }
}
