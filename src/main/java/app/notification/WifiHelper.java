package app.notification;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;

public final class WifiHelper {

    /**
     * Returns the network id on success or -1 on failure. networkId of -1 means add as new; any
     * other value updates the existing entry.
     */
    public static int addOrUpdateNetwork(Context context, WifiConfiguration configuration) {
        int result = -1;
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        if (configuration.networkId == -1) {

            int networkId = wifiManager.addNetwork(configuration);

            if (networkId != -1) {
                // Before API 26 the add is persisted explicitly; if saving fails the added network
                // is removed, so nothing unsaved is left behind.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {

                    boolean success = wifiManager.saveConfiguration();

                    if (!success) {
                        wifiManager.removeNetwork(networkId);
                        networkId = -1;
                    }
                }

                result = networkId;
            }
        } else {

            int id = wifiManager.updateNetwork(configuration);

            if (id != -1) {

                // On API 26 and later the save step is skipped; earlier, a failed save reports -1
                // even though the update was applied.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O || wifiManager.saveConfiguration())
                    result = id;
            }
        }

        // Enables the network without disconnecting others (second argument false).
        if (result != -1)
            wifiManager.enableNetwork(result, false);

        return result;
    }
}
