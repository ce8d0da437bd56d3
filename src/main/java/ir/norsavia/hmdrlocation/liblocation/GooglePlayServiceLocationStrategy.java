/*
 * Declares a public class in the liblocation package that has no fields, methods or supertype.
 */
package ir.norsavia.hmdrlocation.liblocation;

public class GooglePlayServiceLocationStrategy {
}
