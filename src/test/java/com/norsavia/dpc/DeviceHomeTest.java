package com.norsavia.dpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import app.device.PolicyHelper;
import app.device.ProfileStorage;
import app.ssl.SslFactory;
import com.norsavia.dpc.activity.StoreHomeActivity;
import com.norsavia.dpc.receiver.DeviceAdminReceiver;
import com.norsavia.dpc.service.MonitoringService;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import launcher.LaunchApp;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import server.ManagementServer;

/** The device home's menu, on a registered device owner. */
@RunWith(RobolectricTestRunner.class)
public class DeviceHomeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ManagementServer server;
    private Activity home;

    @Before
    public void registerWithTheServer() throws Exception {
        server = LaunchApp.startServer();
        home = LaunchApp.register(app, server, "NV-4821-7730");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void anImportedCaLetsTheHostDialogMoveTheDeviceToAnotherServerWhichTheRefreshSyncsWith() throws Exception {
        ManagementServer other = LaunchApp.startServer();
        try {
            // The file chooser lists external storage, so the other server's CA is copied there.
            Files.copy(other.caFile.toPath(), new File(Environment.getExternalStorageDirectory(), "other.pem").toPath());
            // A new SslFactory is built for each count, so the count reflects the trust store as
            // it is at that moment.
            int trusted = new SslFactory().trustManager.getAcceptedIssuers().length;
            LaunchApp.click(LaunchApp.click(home, "btnMore"), "menu_item_importca");
            pick(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "other.pem");
            // Importing adds exactly one issuer.
            assertEquals(trusted + 1, new SslFactory().trustManager.getAcceptedIssuers().length);

            LaunchApp.click(LaunchApp.click(home, "btnMore"), "menu_item_host");
            ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtHost)).setText("127.0.0.1:" + other.grpcPort);
            LaunchApp.click(home, "btnPositive");
            // Opened through the popup list rather than LaunchApp.click, so that the waiter can be
            // seen before settling.
            home.findViewById(R.id.btnMore).performClick();
            ListView menu = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
            int refresh = -1;
            for (int i = 0; i < menu.getAdapter().getCount(); i++) {
                if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == R.id.menu_item_refresh) refresh = i;
            }
            // The refresh entry is found by id. If it is absent, the position stays -1.
            menu.performItemClick(null, refresh, R.id.menu_item_refresh);
            assertEquals(View.VISIBLE, home.findViewById(R.id.txtWaiter).getVisibility());
            LaunchApp.settle(app, home);
            assertEquals(View.INVISIBLE, home.findViewById(R.id.txtWaiter).getVisibility());
            // Exactly one sync reaches the new server, the one from the refresh.
            assertEquals(1, other.received("sync").size());

            LaunchApp.click(LaunchApp.click(home, "btnMore"), "menu_item_removeca");
            assertEquals(app.getString(R.string.str_root_deleted), ShadowToast.getTextOfLatestToast());
            // Removing the CA brings the count back to where it was before the import.
            assertEquals(trusted, new SslFactory().trustManager.getAcceptedIssuers().length);
        } finally {
            other.stop();
        }
    }

    @Test
    public void theChosenLanguageRestartsTheScreenInItWithTheWeekdayOfTheLastUpdate() throws Exception {
        // Before any language is chosen, the last-update text carries an English weekday name.
        assertTrue(text(home, R.id.txtRefresh), Arrays.stream(PolicyHelper.weekdayNamesEnglish).anyMatch(text(home, R.id.txtRefresh)::contains));
        LaunchApp.click(LaunchApp.click(home, "btnMore"), "menu_item_lang");
        // Item 2 is the language checked below as "ar".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        // The chosen language restarts the screen: settle returns the new activity, and the old
        // one finishes.
        Activity arabic = LaunchApp.settle(app, home);

        assertTrue(home.isFinishing());
        assertEquals("ar", arabic.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertTrue(text(arabic, R.id.txtRefresh), Arrays.stream(PolicyHelper.weekdayNamesLocale).anyMatch(text(arabic, R.id.txtRefresh)::contains));
    }

    @Test
    public void theMenuShowsTheChatAccountOpensTheStoreAndSavesTheLogsOnceStorageIsAllowed() throws Exception {
        LaunchApp.click(LaunchApp.click(home, "btnMore"), "menu_item_chatinfo");
        Dialog chat = ShadowDialog.getLatestDialog();
        assertEquals(server.httpUrl() + "/chat", ((TextView) chat.findViewById(R.id.txtHostAddress)).getText().toString());
        assertEquals("u-100", ((TextView) chat.findViewById(R.id.txtUsername)).getText().toString());
        assertEquals("chat-pass", ((TextView) chat.findViewById(R.id.txtPassword)).getText().toString());
        LaunchApp.click(home, "btnOk");

        assertEquals(StoreHomeActivity.class, LaunchApp.click(LaunchApp.click(home, "btnMore"), "menu_item_appstore").getClass());

        LaunchApp.click(LaunchApp.click(home, "btnMore"), "menu_item_logs");
        // Without storage permission, the logs item only asks for it and writes no zip.
        assertEquals(1005, shadowOf(home).getLastRequestedPermission().requestCode);
        assertEquals(0, Environment.getExternalStorageDirectory().list((dir, name) -> name.startsWith("dpc_logs_")).length);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Once the permission is granted, the same item writes exactly one zip.
        LaunchApp.click(LaunchApp.click(home, "btnMore"), "menu_item_logs");
        assertEquals(1, Environment.getExternalStorageDirectory().list((dir, name) -> name.startsWith("dpc_logs_")).length);
        assertEquals(app.getString(R.string.str_logs_ok), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deactivateTakesTheUnregisterCodeThenUnregistersWithTheServerAndLeavesManagement() throws Exception {
        LaunchApp.click(LaunchApp.click(home, "btnMore"), "menu_item_deactive");
        TextView key = ShadowDialog.getLatestDialog().findViewById(R.id.txtHost);
        // A wrong code shows a toast and leaves the device registered and managed.
        key.setText("1234");
        LaunchApp.click(home, "btnPositive");
        assertEquals(app.getString(R.string.str_error_unregkey), ShadowToast.getTextOfLatestToast());
        assertTrue(PolicyHelper.isRegistered(app));

        // The accepted code is the unregister code held in the saved policy.
        key.setText(String.valueOf(ProfileStorage.loadPolicy(app).getUnregisterCode()));
        LaunchApp.click(home, "btnPositive");
        assertEquals(1, server.received("unregister").size());
        assertTrue(server.registered().isEmpty());
        assertFalse(PolicyHelper.isRegistered(app));
        assertFalse(home.getSystemService(DevicePolicyManager.class).isAdminActive(DeviceAdminReceiver.getComponentName(app)));
        assertFalse(home.getSystemService(DevicePolicyManager.class).isDeviceOwnerApp(app.getPackageName()));
        assertTrue(home.isFinishing());
    }

    @Test
    public void theAppliedPolicyStartsTheMonitoring() {
        assertTrue(PolicyHelper.getBoolPref(app, "key_norsavia_have_policy"));
        boolean monitoring = false;
        // Drains every start queued since registration. The |= keeps scanning after a match, so
        // the queue ends up empty.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            monitoring |= started.getComponent().getClassName().equals(MonitoringService.class.getName());
        }
        assertTrue(monitoring);
    }

    /** Picks the file of that name in the file chooser shown. */
    static void pick(View view, String name) {
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (((File) list.getAdapter().getItem(i)).getName().equals(name)) list.performItemClick(null, i, i);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) pick(((ViewGroup) view).getChildAt(i), name);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
