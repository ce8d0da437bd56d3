package com.norsavia.dpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import app.device.PolicyHelper;
import app.protocol.AppItem;
import app.protocol.AppStoreList;
import app.protocol.RappcRequest;
import app.store.AppStore;
import com.norsavia.dpc.service.rappi.RappcService;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import server.ManagementServer;

/** The rappc store sync that follows a policy sync in managed mode (AppTaskRunner kind 1). */
@RunWith(RobolectricTestRunner.class)
public class RappcStoreSyncTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ManagementServer server;

    @Before
    public void startServer() throws Exception {
        server = ManagedDevice.start(app);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Price and rating are set on the built item through static setters.
     */
    private static AppItem item(String id, double price, double rating, boolean locked) {
        AppItem item = AppItem.newBuilder().setAppId(id).setLocked(locked).build();
        AppItem.setPrice(item, price);
        AppItem.setRating(item, rating);
        return item;
    }

    @Test
    public void paidAppsAreLockedRatedHiddenAndTheServerAppsAddedAndRun() throws Exception {
        // "paid" has a price but is unlocked, and "rated" has a rating; "reported" already has a
        // price and is locked.
        AppItem paid = item("paid", 1714550400000d, 0, false);
        AppItem rated = item("rated", 0, 1, false);
        AppItem reported = item("reported", 1714550400000d, 0, true);
        PolicyHelper.writeFile(app, "hmdr.rappc.store", AppStoreList.newBuilder()
                .addApps(paid).addApps(rated).addApps(reported).build().toByteArray());

        // The items written above are the store file that this sync reads.
        assertTrue(ManagedDevice.sync());

        RappcRequest sent = ManagedDevice.<RappcRequest>await(server, "rappc", 1).get(0);
        // The already locked item is left out of the request.
        assertEquals("only what the server was not told of yet",
                RappcRequest.newBuilder().addAllApps(Arrays.asList(paid, rated)).build(), sent);
        // The service start can come after sync returns, so poll for it.
        ManagedDevice.waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(RappcService.class.getName(), started.getComponent().getClassName());
        assertEquals("action_rappc_start", started.getAction());
        AppStoreList store = AppStore.loadStoreApps(app);
        // The three stored items plus the one from the server, which comes last.
        assertEquals(4, store.getAppsCount());
        assertTrue(store.getApps(0).isLocked());
        assertTrue(store.getApps(1).isHidden());
        assertEquals("org.example.maps", store.getApps(3).getAppId());
        assertEquals("org.example.maps", AppStore.getInstance().getDefaultInstance(app).getId());
    }
}
