/*
 * Small working replacement of the Fetch download library (com.tonyodev.fetch2): the order of
 * waiting downloads; here the order they were enqueued in.
 */
package app.fetch;

public enum QueueOrder {
    FIFO
}
