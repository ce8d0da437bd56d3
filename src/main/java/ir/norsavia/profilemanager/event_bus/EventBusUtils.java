package ir.norsavia.profilemanager.event_bus;

import org.greenrobot.eventbus.EventBus;

/**
 * Register and unregister check first, so calling either twice does nothing extra.
 */
public class EventBusUtils {

    /**
     * Register to event bus to listen
     * changing location
     */
    public static void register(Object object) {
        if (!EventBus.getDefault().isRegistered(object))
            EventBus.getDefault().register(object);
    }

    /**
     * UnRegister to event bus
     */
    public static void unregister(Object object) {
        if (EventBus.getDefault().isRegistered(object))
            EventBus.getDefault().unregister(object);
    }

}
