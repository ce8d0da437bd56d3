package com.norsavia.dpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import com.norsavia.dpc.activity.HomeActivity;
import com.norsavia.dpc.activity.RegisterActivity;
import launcher.LaunchApp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the launcher opens HomeActivity, which sends a new device to the register screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void newDeviceStartsOnTheRegisterScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher entry must be HomeActivity; a manifest change breaks this first.
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());

        Activity shown = LaunchApp.start(app, launch);

        // An unregistered device ends on RegisterActivity rather than staying on HomeActivity.
        assertEquals(RegisterActivity.class, shown.getClass());
        // The register layout is inflated, not just the activity class created.
        assertNotNull(shown.findViewById(R.id.txtRegisterKey));
    }
}
