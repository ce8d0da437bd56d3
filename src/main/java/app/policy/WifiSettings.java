/*
 * Replaces the device's synced Wi-Fi networks with those in a WifiReport. syncWifiConfigs reads
 * the report saved by the previous sync from a file, removes each network it lists, adds each
 * incoming network through WifiHelper, and writes the new list with the assigned network ids back
 * to the same file, so the next sync removes exactly those networks. Lookups by SSID go through
 * findNetworkId, which compares against quoted SSIDs.
 */
package app.policy;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.norsavia.dpc.receiver.DeviceAdminReceiver;
import com.norsavia.dpc.utils.QrcodeSettings;

import app.protocol.WifiConfig;
import app.protocol.WifiReport;

import app.device.PolicyHelper;
import app.notification.WifiHelper;

import app.log.Logger;

import java.util.Iterator;
import java.util.List;

public final class WifiSettings {

    public final Context context;
    public final WifiManager wifiManager;

    public WifiSettings(Context context) {
        this.context = context;

        DevicePolicyManager manager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        DeviceAdminReceiver.getComponentName(context);
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        findNetworkId("test");
    }

    /**
     * Configured networks store SSIDs inside double quotes, so MyNet becomes "MyNet" with the
     * quotes; the same wrapping marks text passphrases and WEP keys below.
     */
    public static String quoteSsid(String ssid) {
        return ("\"" + ssid + "\"");
    }

    /**
     * Returns the id of the first configured network whose stored SSID equals the quoted name, or
     * -1 when the list is null, empty or has no match.
     */
    public final int findNetworkId(String ssid) {
        List<WifiConfiguration> list = wifiManager.getConfiguredNetworks();

        if (list != null && list.size() > 0) {
            for (WifiConfiguration wifi : list) {
                if (quoteSsid(ssid).equals(wifi.SSID)) {
                    return wifi.networkId;
                }
            }
        }

        return -1;
    }

    /**
     * Returns 0, 1 or 2: the ssid and wSsid fields are each looked up, null or blank ones are
     * skipped, and only removals that succeed are counted.
     */
    public final int removeNetworksFor(QrcodeSettings settings) {
        int removedCount = 0;

        if (settings.ssid != null && !settings.ssid.trim().isEmpty()) {
            int networkId = findNetworkId(settings.ssid);

            if (networkId != -1) {
                if (wifiManager.removeNetwork(networkId)) {
                    removedCount++;
                }
            }
        }

        if (settings.wSsid != null && !settings.wSsid.trim().isEmpty()) {
            int networkId = findNetworkId(settings.wSsid);

            if (networkId != -1) {
                if (wifiManager.removeNetwork(networkId)) {
                    removedCount++;
                }
            }
        }

        return removedCount;
    }

    public final void syncWifiConfigs(WifiReport wifiReport) {
        Context context = this.context;
        WifiReport.WifiReportBuilder emptyBuilder = WifiReport.newBuilder();
        WifiReport lastConfigs;
        try {
            byte[] bytes = PolicyHelper.readFileInDir(context, "hd_norsavia_last_co_wifi", "nm");

            // A missing file gives an empty report, so on the first sync nothing is removed.
            if (bytes == null) {
                lastConfigs = emptyBuilder.build();
            } else {
                lastConfigs = WifiReport.parseFrom(bytes);
            }
        } catch (Exception e) {
            Logger.error("error in load l.l.c.w " + e.getMessage());
            // A read or parse failure is handled like a missing file, so the earlier networks are
            // left in place.
            lastConfigs = emptyBuilder.build();
        }

        // Remove the networks saved by the previous sync.
        for (WifiConfig wifiConfig : lastConfigs.getWifiesList()) {
            boolean clearResult = false;

            // Use the stored id when the last sync recorded one; otherwise fall back to looking
            // the network up by name.
            if (wifiConfig.getId() != -1) {
                clearResult = this.wifiManager.removeNetwork(wifiConfig.getId());
            } else {
                clearResult = this.wifiManager.removeNetwork(this.findNetworkId(wifiConfig.getName()));
            }

            Logger.debug("remove wifi %s is %s", wifiConfig.getName(), clearResult);
        }

        WifiReport.WifiReportBuilder lastConfigsBuilder = WifiReport.newBuilder();

        Iterator iterator = wifiReport.getWifiesList().iterator();

        while (iterator.hasNext()) {
            WifiConfig config = (WifiConfig) iterator.next();
            WifiConfig.WifiConfigBuilder wifiConfigBuilder = config.toBuilder();
            // The stored copy gets its id only from the addOrUpdateNetwork result below, so an id
            // already on the incoming config is dropped.
            wifiConfigBuilder.setId(-1);
            config = wifiConfigBuilder.build();
            WifiConfiguration wifiConfig = new WifiConfiguration();
            wifiConfig.SSID = quoteSsid(config.getName());
            // Ordinal 2 is set up as WEP, 1 as WPA-PSK and 0 as open; any other ordinal leaves key
            // management unset.
            switch (config.getSecurity().ordinal()) {
                case 2: {
                    // WEP
                    wifiConfig.allowedKeyManagement.set(0);
                    wifiConfig.allowedAuthAlgorithms.set(0);
                    wifiConfig.allowedAuthAlgorithms.set(1);
                    // An empty password leaves the WEP key slot unset.
                    int lengthPwd = config.getPassword().length();

                    if (lengthPwd != 0) {
                        String password = config.getPassword();

                        // Hex keys of a valid WEP length are used as is, anything else is quoted.
                        if ((lengthPwd == 10 || lengthPwd == 26 || lengthPwd == 58) && password.matches("[0-9A-Fa-f]*")) {
                            wifiConfig.wepKeys[0] = password;
                        } else {
                            wifiConfig.wepKeys[0] = quoteSsid(password);
                        }

                        wifiConfig.wepTxKeyIndex = 0;
                    }

                    break;
                }

                case 1: {
                    // WPA pre-shared key
                    wifiConfig.allowedKeyManagement.set(1);

                    if (config.getPassword().length() != 0) {
                        String password = config.getPassword();

                        // Exactly 64 hex digits is taken as a raw pre-shared key; any other text
                        // is quoted as a passphrase.
                        if (password.matches("[0-9A-Fa-f]{64}")) {
                            wifiConfig.preSharedKey = password;
                        } else {
                            wifiConfig.preSharedKey = quoteSsid(password);
                        }
                    }

                    break;
                }

                case 0: {
                    // open network
                    wifiConfig.allowedKeyManagement.set(0);
                    break;
                }
            }

            // The returned id is saved in the report so the next sync can remove this network
            // directly.
            int id = WifiHelper.addOrUpdateNetwork(context, wifiConfig);
            Logger.debug("save wifi %s id is %s", config.getName(), id);
            WifiConfig.WifiConfigBuilder wifiConfigBuilder2 = config.toBuilder();
            wifiConfigBuilder2.setId(id);
            config = wifiConfigBuilder2.build();
            lastConfigsBuilder.addWifies(config);
        }

        // Overwrites the previous record with the networks just added.
        PolicyHelper.writeFileInDir(context, "hd_norsavia_last_co_wifi", lastConfigsBuilder.build().toByteArray(), "nm", false);
    }
}
