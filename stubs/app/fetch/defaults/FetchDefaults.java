/*
 * Small working replacement of the Fetch download library (com.tonyodev.fetch2): the defaults
 * the app builds its client configuration from.
 */
package app.fetch.defaults;

import app.fetch.FetchMode;
import app.fetch.QueueOrder;
import app.fetch.core.FetchLogger;

public final class FetchDefaults {
    public static final FetchLogger logger = new FetchLogger();
    public static final FetchMode mode = FetchMode.HTTP;
    public static final QueueOrder queueOrder = QueueOrder.FIFO;
}
