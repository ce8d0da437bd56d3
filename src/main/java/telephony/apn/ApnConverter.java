/*
 * Converts APN settings, given either as an ApnConfig object or as a flat JSON object, into an
 * ApnSetting built with ApnSetting.Builder. Both paths apply a field only when its text is
 * non-blank, parse numbers with parseIntOrDefault and skip values that fail, and map auth type,
 * MVNO type and protocol names to ApnSetting constants by exact, case-sensitive match, ignoring
 * unknown names. Proxy addresses go to ApiCompat when isAtLeastApi29 holds and are otherwise
 * resolved through InetAddress. Both methods return null when isAtLeastApi28 is false, and they
 * differ in which fields are always set.
 */
package telephony.apn;

import android.net.Uri;
import android.telephony.data.ApnSetting;

import java.net.InetAddress;
import java.util.Iterator;

import app.policy.ApiCompat;

import org.json.JSONException;
import org.json.JSONObject;

import app.device.ActivityUtils;
import app.protocol.ApnConfig;

public final class ApnConverter {

    /**
     * False for null, empty and whitespace-only text; the value itself is not trimmed, so callers
     * pass it on as given.
     */
    public static boolean isNonBlank(final String v) {
        return v != null && !v.trim().isEmpty();
    }

    /**
     * Returns -1 for null, non-numeric or out-of-range text, since Integer.parseInt throws for
     * each; callers treat -1 as absent, so a real value of -1 is dropped as well. Example: "8080"
     * gives 8080, while " 8080" gives -1 because parseInt does not trim.
     */
    public static int parseIntOrDefault(final String v) {
        try {
            return Integer.parseInt(v);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Applies each ApnConfig field in turn, and blank strings leave the builder's default in
     * place. Unlike the JSON path, the type bitmask is always TYPE_DEFAULT and carrierEnabled is
     * always copied from the config.
     */
    public static ApnSetting buildApnSetting(final ApnConfig cfg) {

        // ApnSetting.Builder is a public platform API only from API level 28, so below this gate
        // no setting is built.
        if (!ActivityUtils.isAtLeastApi28()) {
            return null;
        }

        final ApnSetting.Builder builder = new ApnSetting.Builder();

        final String apnName = cfg.getApnName();
        if (isNonBlank(apnName)) {
            builder.setApnName(apnName);
        }

        final String entryName = cfg.getEntryName();
        if (isNonBlank(entryName)) {
            builder.setEntryName(entryName);
        }

        builder.setApnTypeBitmask(ApnSetting.TYPE_DEFAULT);

        builder.setCarrierEnabled(cfg.getCarrierEnabled());

        final String carrierId = cfg.getCarrierId();
        if (isNonBlank(carrierId)) {
            final int id = parseIntOrDefault(carrierId);
            // The carrier id is applied only when it parses and isAtLeastApi29 holds; otherwise it
            // is dropped without notice.
            if (id != -1 && ActivityUtils.isAtLeastApi29()) {
                ApiCompat.setApnCarrierId(builder, id);
            }
        }

        // Uri.parse does not validate, so any non-blank text is stored as the MMSC.
        final String mmsc = cfg.getMmsc();
        if (isNonBlank(mmsc)) {
            builder.setMmsc(Uri.parse(mmsc));
        }

        final String mmsProxy = cfg.getMmsProxy();

        if (isNonBlank(mmsProxy)) {

            // With isAtLeastApi29 the proxy text goes to ApiCompat unchanged; otherwise it must
            // resolve through InetAddress.getByName, which takes a literal address or looks up a
            // host name, and any failure leaves the MMS proxy unset.
            if (ActivityUtils.isAtLeastApi29()) {
                ApiCompat.setApnMmsProxyAddress(builder, mmsProxy);
            } else {
                try {
                    builder.setMmsProxyAddress(InetAddress.getByName(mmsProxy));
                } catch (Exception ignore) {

                }
            }
        }

        final String mmsPort = cfg.getMmsPort();

        if (isNonBlank(mmsPort)) {
            // Config values are not trimmed before parsing, so " 80" passes isNonBlank but parses
            // to -1 and no port is set.
            int port = parseIntOrDefault(mmsPort);
            if (port != -1) {
                builder.setMmsProxyPort(port);
            }
        }

        final String operatorNumericId = cfg.getOperatorNumeric();
        // Operator numeric, user and password are passed through untrimmed whenever they contain a
        // non-space character.
        if (isNonBlank(operatorNumericId)) {
            builder.setOperatorNumeric(operatorNumericId);
        }

        final String user = cfg.getUser();
        if (isNonBlank(user)) {
            builder.setUser(user);
        }

        final String password = cfg.getPassword();
        if (isNonBlank(password)) {
            builder.setPassword(password);
        }

        final String proxy = cfg.getProxy();

        if (isNonBlank(proxy)) {

            // Same split as the MMS proxy: ApiCompat when isAtLeastApi29 holds, otherwise an
            // InetAddress lookup whose failure leaves the proxy unset.
            if (ActivityUtils.isAtLeastApi29()) {
                ApiCompat.setApnProxyAddress(builder, proxy);
            } else {
                try {
                    builder.setProxyAddress(InetAddress.getByName(proxy));
                } catch (Exception ignore) {

                }
            }
        }

        final String port = cfg.getPort();

        if (isNonBlank(port)) {
            int p = parseIntOrDefault(port);
            if (p != -1) {
                builder.setProxyPort(p);
            }
        }

        final String authType = cfg.getAuthType();
        if (isNonBlank(authType)) {
            // Names must match exactly: "pap" or an unknown name sets nothing, and the builder
            // keeps its default auth type.
            switch (authType) {
                case "NONE":
                    builder.setAuthType(ApnSetting.AUTH_TYPE_NONE);
                    break;
                case "PAP":
                    builder.setAuthType(ApnSetting.AUTH_TYPE_PAP);
                    break;
                case "CHAP":
                    builder.setAuthType(ApnSetting.AUTH_TYPE_CHAP);
                    break;
                case "PAP_OR_CHAP":
                    builder.setAuthType(ApnSetting.AUTH_TYPE_PAP_OR_CHAP);
                    break;
            }
        }

        final String mvnoType = cfg.getMvnoType();

        if (isNonBlank(mvnoType)) {
            // Unmatched names leave the MVNO type unset.
            switch (mvnoType) {
                case "SPN":
                    builder.setMvnoType(ApnSetting.MVNO_TYPE_SPN);
                    break;
                case "IMSI":
                    builder.setMvnoType(ApnSetting.MVNO_TYPE_IMSI);
                    break;
                case "GID":
                    builder.setMvnoType(ApnSetting.MVNO_TYPE_GID);
                    break;
                case "ICCID":
                    builder.setMvnoType(ApnSetting.MVNO_TYPE_ICCID);
                    break;
            }
        }

        final String protocol = cfg.getProtocol();

        if (isNonBlank(protocol)) {
            // NON_IP and UNSTRUCTURED are applied only when isAtLeastApi29 holds; below that they,
            // like unknown names, leave the protocol unset.
            switch (protocol) {
                case "IP":
                    builder.setProtocol(ApnSetting.PROTOCOL_IP);
                    break;
                case "PPP":
                    builder.setProtocol(ApnSetting.PROTOCOL_PPP);
                    break;
                case "IPV6":
                    builder.setProtocol(ApnSetting.PROTOCOL_IPV6);
                    break;
                case "IPV4V6":
                    builder.setProtocol(ApnSetting.PROTOCOL_IPV4V6);
                    break;
                case "NON_IP":
                    if (ActivityUtils.isAtLeastApi29()) {
                        builder.setProtocol(ApnSetting.PROTOCOL_NON_IP);
                    }
                    break;
                case "UNSTRUCTURED":
                    if (ActivityUtils.isAtLeastApi29()) {
                        builder.setProtocol(ApnSetting.PROTOCOL_UNSTRUCTURED);
                    }
                    break;
            }
        }

        final String roamingProtocol = cfg.getRoamingProtocol();

        if (isNonBlank(roamingProtocol)) {
            // Same mapping and level checks as protocol, applied to the roaming protocol.
            switch (roamingProtocol) {
                case "IP":
                    builder.setRoamingProtocol(ApnSetting.PROTOCOL_IP);
                    break;
                case "PPP":
                    builder.setRoamingProtocol(ApnSetting.PROTOCOL_PPP);
                    break;
                case "IPV6":
                    builder.setRoamingProtocol(ApnSetting.PROTOCOL_IPV6);
                    break;
                case "IPV4V6":
                    builder.setRoamingProtocol(ApnSetting.PROTOCOL_IPV4V6);
                    break;
                case "NON_IP":
                    if(ActivityUtils.isAtLeastApi29()) {
                        builder.setRoamingProtocol(ApnSetting.PROTOCOL_NON_IP);
                    }
                    break;
                case "UNSTRUCTURED":
                    if(ActivityUtils.isAtLeastApi29()) {
                        builder.setRoamingProtocol(ApnSetting.PROTOCOL_UNSTRUCTURED);
                    }
                    break;
            }
        }

        return builder.build();
    }

    /**
     * Walks the JSON keys in the object's iteration order and applies each recognised key; unknown
     * keys and the "enable" key are skipped. Absent keys keep the builder's defaults, so here the
     * type bitmask and carrierEnabled are set only when their keys appear.
     */
    public static ApnSetting buildApnSettingFromJson(final JSONObject json) {

        if (!ActivityUtils.isAtLeastApi28()) {
            return null;
        }

        final ApnSetting.Builder b = new ApnSetting.Builder();

        for (final Iterator<String> it = json.keys(); it.hasNext(); ) {

            final String key = it.next();

            if (key.equals("enable")) continue;

            // Every value, string or not, is read in its toString form and trimmed; if the read
            // throws, raw stays empty and the key is skipped. Example: a JSON number 8080 gives
            // "8080", but 8080.0 gives "8080.0", which parseIntOrDefault turns into -1.
            String raw = "";
            try {
                raw = json.get(key).toString().trim();
            } catch (JSONException ignore) {
            }

            // JSON null prints as "null", so it is skipped here along with the literal string
            // "null" and empty or blank values.
            if (raw.isEmpty() || raw.equals("null")) continue;

            switch (key) {
                case "apnName":
                    b.setApnName(raw);
                    break;
                case "entryName":
                    b.setEntryName(raw);
                    break;
                // Any non-empty value selects TYPE_DEFAULT; the given value itself is not parsed.
                case "apnTypeBitmask":
                    b.setApnTypeBitmask(ApnSetting.TYPE_DEFAULT);
                    break;
                case "carrierEnabled":
                    // Only the exact text "true" enables the carrier; "True", "1" or a JSON 1 give
                    // false.
                    b.setCarrierEnabled(raw.equals("true"));
                    break;
                case "carrierId":
                    // Already trimmed above, so " 42 " parses to 42 here, while the same text
                    // gives -1 on the config path.
                    int carrierId = parseIntOrDefault(raw);
                    if (carrierId != -1 && ActivityUtils.isAtLeastApi29()) {
                        ApiCompat.setApnCarrierId(b, carrierId);
                    }
                    break;
                case "mmsc":
                    b.setMmsc(Uri.parse(raw));
                    break;
                case "mmsProxy":
                    // Same API split as the MMS proxy in buildApnSetting; a failed lookup leaves
                    // it unset.
                    if (ActivityUtils.isAtLeastApi29()) {
                        ApiCompat.setApnMmsProxyAddress(b, raw);
                    } else {
                        try {
                            b.setMmsProxyAddress(InetAddress.getByName(raw));
                        } catch (Exception ignore) {

                        }
                    }
                    break;
                case "mmsPort":
                    int mmsPort = parseIntOrDefault(raw);
                    if (mmsPort != -1) {
                        b.setMmsProxyPort(mmsPort);
                    }
                    break;
                case "operatorNumeric":
                    b.setOperatorNumeric(raw);
                    break;
                case "user":
                    b.setUser(raw);
                    break;
                case "password":
                    b.setPassword(raw);
                    break;
                case "proxy":
                    if (ActivityUtils.isAtLeastApi29()) {
                        ApiCompat.setApnProxyAddress(b, raw);
                    } else {
                        try {
                            b.setProxyAddress(InetAddress.getByName(raw));
                        } catch (Exception ignore) {

                        }
                    }
                    break;
                case "port":
                    // A port that fails to parse, or equals -1, is skipped and the builder keeps
                    // its default.
                    int port = parseIntOrDefault(raw);
                    if (port != -1) {
                        b.setProxyPort(port);
                    }
                    break;
                case "authType":
                    // Exact, case-sensitive matches as in buildApnSetting; unknown names set
                    // nothing.
                    switch (raw) {
                        case "NONE":
                            b.setAuthType(ApnSetting.AUTH_TYPE_NONE);
                            break;
                        case "PAP":
                            b.setAuthType(ApnSetting.AUTH_TYPE_PAP);
                            break;
                        case "CHAP":
                            b.setAuthType(ApnSetting.AUTH_TYPE_CHAP);
                            break;
                        case "PAP_OR_CHAP":
                            b.setAuthType(ApnSetting.AUTH_TYPE_PAP_OR_CHAP);
                            break;
                    }
                    break;
                case "mvnoType":
                    switch (raw) {
                        case "SPN":
                            b.setMvnoType(ApnSetting.MVNO_TYPE_SPN);
                            break;
                        case "IMSI":
                            b.setMvnoType(ApnSetting.MVNO_TYPE_IMSI);
                            break;
                        case "GID":
                            b.setMvnoType(ApnSetting.MVNO_TYPE_GID);
                            break;
                        case "ICCID":
                            b.setMvnoType(ApnSetting.MVNO_TYPE_ICCID);
                            break;
                    }
                    break;
                case "protocol":
                    switch (raw) {
                        case "IP":
                            // NON_IP and UNSTRUCTURED are applied only on API 29 and above.
                            b.setProtocol(ApnSetting.PROTOCOL_IP);
                            break;
                        case "PPP":
                            b.setProtocol(ApnSetting.PROTOCOL_PPP);
                            break;
                        case "IPV6":
                            b.setProtocol(ApnSetting.PROTOCOL_IPV6);
                            break;
                        case "IPV4V6":
                            b.setProtocol(ApnSetting.PROTOCOL_IPV4V6);
                            break;
                        case "NON_IP":
                            if (ActivityUtils.isAtLeastApi29()) {
                                b.setProtocol(ApnSetting.PROTOCOL_NON_IP);
                            }
                            break;
                        case "UNSTRUCTURED":
                            if (ActivityUtils.isAtLeastApi29()) {
                                b.setProtocol(ApnSetting.PROTOCOL_UNSTRUCTURED);
                            }
                            break;
                    }
                    break;
                case "roamingProtocol":
                    switch (raw) {
                        case "IP":
                            b.setRoamingProtocol(ApnSetting.PROTOCOL_IP);
                            break;
                        case "PPP":
                            b.setRoamingProtocol(ApnSetting.PROTOCOL_PPP);
                            break;
                        case "IPV6":
                            b.setRoamingProtocol(ApnSetting.PROTOCOL_IPV6);
                            break;
                        case "IPV4V6":
                            b.setRoamingProtocol(ApnSetting.PROTOCOL_IPV4V6);
                            break;
                        case "NON_IP":
                            if (ActivityUtils.isAtLeastApi29()) {
                                b.setRoamingProtocol(ApnSetting.PROTOCOL_NON_IP);
                            }
                            break;
                        case "UNSTRUCTURED":
                            if (ActivityUtils.isAtLeastApi29()) {
                                b.setRoamingProtocol(ApnSetting.PROTOCOL_UNSTRUCTURED);
                            }
                            break;
                    }
                    break;
            }
        }

        return b.build();
    }
}
