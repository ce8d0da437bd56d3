package app.event;

import com.norsavia.dpc.StoreItem;

import java.util.List;

/**
 * The store list after a store sync, posted on the EventBus for the store screen.
 */
public final class StoreEvent {
    /**
     * Fields are public and set by whoever posts the event; none is final.
     */
    public int type;
    public boolean failed;
    public boolean busy;
    public String message;
    public List<StoreItem> items;
}
