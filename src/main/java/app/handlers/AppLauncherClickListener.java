package app.handlers;

import android.content.Intent;
import android.view.View;

import com.norsavia.dpc.activity.KioskHomeActivity;

import app.log.Logger;

/**
 * Opens the kiosk app of a grid cell.
 */
public final class AppLauncherClickListener implements View.OnClickListener {

    public final KioskHomeActivity.KioskAppAdapter adapter;
    public final int position;

    public AppLauncherClickListener(KioskHomeActivity.KioskAppAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // position is fixed when the listener is made and must still index adapter.items at click
        // time.
        String packageName = adapter.items.get(position);
        Intent intent = adapter.packageManager.getLaunchIntentForPackage(packageName);
        // A package with no launcher activity, or one no longer installed, gives null; the click
        // is then only logged.
        if (intent == null) {
            Logger.warn("no launch intent for %s", packageName);
            return;
        }
        adapter.context.startActivity(intent);
    }
}
