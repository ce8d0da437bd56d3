/*
 * Small working replacement of the Fetch download library (com.tonyodev.fetch2): how files are
 * fetched; here always over plain HTTP.
 */
package app.fetch;

public enum FetchMode {
    HTTP
}
