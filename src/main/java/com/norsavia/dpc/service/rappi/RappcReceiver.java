/*
 * Relays each received broadcast to RappcService by starting it with an explicit intent that
 * copies the broadcast's action and extras.
 */
package com.norsavia.dpc.service.rappi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class RappcReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {

        // A null intent starts nothing. A broadcast without extras still starts the service,
        // carrying just the action.
        if (intent != null) {
            Intent clone = new Intent(context, RappcService.class);
            clone.setAction(intent.getAction());
            Bundle extra = intent.getExtras();
            if (extra != null) {
                clone.putExtras(extra);
            }
            context.startService(clone);
        }
    }
}
