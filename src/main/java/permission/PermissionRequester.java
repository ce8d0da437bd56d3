package permission;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * Asks for runtime permissions; the answer comes to the activity's onRequestPermissionsResult
 * with the request code.
 */
public final class PermissionRequester {

    private PermissionRequester() {
    }

    public static void request(int requestCode, Activity activity, String[] permissions) {
        // The code comes first here but last in ActivityCompat's signature.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
