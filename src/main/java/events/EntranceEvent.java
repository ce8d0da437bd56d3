package events;

/**
 * A status line for DeviceHomeActivity, posted on the EventBus: the type picks how it is shown.
 */
public final class EntranceEvent {
    public int type;
    public boolean visible;
    public boolean showToast;
    public String message;
}
