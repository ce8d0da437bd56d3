package app.events;

import android.content.Context;

import com.norsavia.dpc.service.RemoteCtrlService;

import app.protocol.SyncRequest;

/**
 * Sent by the home screens of an active owner: a sync event to RemoteCtrlService, which syncs
 * this side and, on a device owner with a work profile, asks the profile to sync too.
 */
public final class SyncEventSender {

    public final Context context;

    public SyncEventSender(Context context) {
        this.context = context;
    }

    public void send() {
        // The context is not passed on; the event goes through the static
        // RemoteCtrlService.sendEvent with no payload.
        RemoteCtrlService.sendEvent(SyncRequest.SyncEventType.Event_Sync.getNumber(), null);
    }
}
