/*
 * Holds two shared static dispatcher instances, each created once when the class is first loaded.
 */
package app.dispatch;

import kotlinx.coroutines.internal.e_2;

public final class DispatcherHolder {
    public static final DefaultDispatcher defaultDispatcher = new DefaultDispatcher();
    public static final e_2 unconfinedDispatcher = new e_2();

    public DispatcherHolder() {
    }
}
