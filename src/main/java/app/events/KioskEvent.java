package app.events;

/**
 * Posted on the EventBus: type 2 new messages were stored (the home screens reload them), type 3
 * RemoteCtrlService finished its command and stops.
 */
public final class KioskEvent {
    /**
     * Only the values 2 and 3 are described above.
     */
    public int type;
}
