/*
 * Static one-line wrappers that pass each argument straight to a newer Android platform call on a
 * view, a notification builder, an APN builder or a TLS socket, so callers reach those APIs only
 * through this class.
 */
package app.policy;

import android.app.Notification;
import android.net.ssl.SSLSockets;
import android.telephony.data.ApnSetting;
import android.view.View;

import javax.net.ssl.SSLSocket;

public final class ApiCompat {

    public static void setViewTransitionVisibility(int visibility, View view) {
        view.setTransitionVisibility(visibility);
    }

    public static void setActionContextual(Notification.Action.Builder builder, boolean isContextual) {
        builder.setContextual(isContextual);
    }

    public static void clearBubbleMetadata(Notification.Builder builder) {
        // Passing null removes any bubble metadata set earlier on the builder, so the built
        // notification carries none.
        builder.setBubbleMetadata(null);
    }

    public static void setAllowSystemContextualActions(Notification.Builder builder, boolean allowed) {
        builder.setAllowSystemGeneratedContextualActions(allowed);
    }

    public static void setApnCarrierId(ApnSetting.Builder builder, int carrierId) {
        builder.setCarrierId(carrierId);
    }

    public static void setApnProxyAddress(ApnSetting.Builder builder,
                                   String apnProxy) {
        builder.setProxyAddress(apnProxy);
    }

    public static void enableSslSessionTickets(SSLSocket sslSocket) {
        // Always turns session tickets on; there is no matching call here to turn them off.
        SSLSockets.setUseSessionTickets(sslSocket, true);
    }

    public static void setApnMmsProxyAddress(ApnSetting.Builder builder,
                                      String mmsProxyAddress) {
        builder.setMmsProxyAddress(mmsProxyAddress);
    }
}
