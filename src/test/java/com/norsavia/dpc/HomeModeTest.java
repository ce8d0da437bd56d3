package com.norsavia.dpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import app.device.PolicyHelper;
import com.norsavia.dpc.activity.HomeActivity;
import com.norsavia.dpc.activity.StoreHomeActivity;
import launcher.LaunchApp;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import server.ManagementServer;
import state.AppState;

/** HomeActivity as the home screen itself: the dedicated-device build (AppState.mode 2). */
@RunWith(RobolectricTestRunner.class)
public class HomeModeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ManagementServer server;

    @Before
    public void startServer() throws Exception {
        server = LaunchApp.startServer();
        // Static, and set before registering, so registration opens HomeActivity. stopServer puts
        // it back to 1 so later tests do not run in this mode.
        AppState.mode = 2;
    }

    @After
    public void stopServer() {
        AppState.mode = 1;
        server.stop();
    }

    @Test
    public void theHomeSyncsOnStartAndShowsThePolicyTheUpdateAndTheStore() throws Exception {
        Activity home = LaunchApp.register(app, server, "NV-4821-7730");

        assertEquals(HomeActivity.class, home.getClass());
        String token = server.registered().get(0).getToken();
        // The start syncs with the token that registration got.
        assertTrue(server.received().stream().anyMatch(call -> "sync".equals(call.method) && token.equals(call.token)));
        assertEquals("Dana Example", ((TextView) home.findViewById(R.id.txtUname)).getText().toString());
        assertEquals("Norsavia Test Co.", ((TextView) home.findViewById(R.id.txtCoName)).getText().toString());
        assertEquals(PolicyHelper.getLocalizedPref(app, "last_update", ""), ((TextView) home.findViewById(R.id.txtRefresh)).getText().toString());
        // This mode hides the menu button.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.btnMore).getVisibility());

        // The update dialog is already showing after registration.
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals(app.getString(R.string.str_update_content), ((TextView) update.findViewById(R.id.txtContent)).getText().toString());
        LaunchApp.click(home, "btnPositive");
        // Confirming the update leaves the app with ACTION_INSTALL_PACKAGE, the last intent in
        // LaunchApp.outside.
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, LaunchApp.outside.get(LaunchApp.outside.size() - 1).getAction());
        assertEquals(StoreHomeActivity.class, LaunchApp.click(home, "btnStore").getClass());
    }
}
