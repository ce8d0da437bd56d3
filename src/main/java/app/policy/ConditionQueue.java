/*
 * Keeps a stack of pending conditions and a handler on its own background thread, which reads that
 * stack and the shared reTry counter every fifteen seconds. Calling start sends the first tick
 * only once, because later calls see started set.
 */
package app.policy;

import android.os.HandlerThread;

import ir.norsavia.profilemanager.data.Condition;

import java.util.Stack;

import app.log.Logger;

public final class ConditionQueue {

    /**
     * The handler peeks the top and then clears it along with every entry below it.
     */
    public final Stack<Condition> conditions = new Stack<>();

    public ConditionHandler conditionHandler;
    public boolean started = false;
    public int reTry = 0;

    public ConditionQueue() {
        HandlerThread handlerThread = new HandlerThread("ConditionQueue");
        handlerThread.start();

        this.conditionHandler = new ConditionHandler(this, handlerThread.getLooper());
    }

    public final synchronized void start() {
        // The constructor always sets this, so this branch only rebuilds a handler that was set to
        // null.
        if (this.conditionHandler == null) {
            HandlerThread handlerThread = new HandlerThread("ConditionQueue");
            handlerThread.start();

            this.conditionHandler = new ConditionHandler(this, handlerThread.getLooper());
        }

        if (!this.started) {
            conditionHandler.sendEmptyMessageDelayed(1, 15000L);
            started = true;

            Logger.info("Condition Queue is started.");
        }
    }
}
