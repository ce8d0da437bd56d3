package app.policy;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import ir.norsavia.profilemanager.data.Condition;

import java.util.Stack;

/**
 * Runs on the given looper and, on each message 1, applies the top pending condition, then
 * schedules the next poll in 15 seconds.
 */
public final class ConditionHandler extends Handler {

    public final ConditionQueue queue;

    public ConditionHandler(ConditionQueue queue, Looper looper) {
        super(looper);
        this.queue = queue;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1) {

            // size() and peek() are separate calls, so the stack can be emptied between them. The
            // resulting exception is treated as nothing pending.
            Stack<Condition> conditions = this.queue.conditions;

            Condition activeCondition = null;


            try {
                if (conditions.size() != 0) {
                    activeCondition = conditions.peek();
                }

            } catch (Exception e) {
                // treated as no pending condition
            }

            if (activeCondition != null) {
                // A condition with id "-1" is only applied once the retry count has reached 2.
                if (activeCondition.getId().equals("-1") && (queue.reTry < 2)) {
                    // Each skip defers the condition by one 15 s tick, so it applies on the third
                    // tick, about 30 s after it was first seen.
                    queue.reTry = queue.reTry + 1;
                } else {
                    ProfileSyncHandler.getInstance().applyCondition(activeCondition);
                    // Only the top condition is applied, and every condition beneath it is
                    // discarded as well; one pushed since the peek stays for the next tick.
                    conditions.subList(0, conditions.lastIndexOf(activeCondition) + 1).clear();
                    queue.reTry = 0;
                }
            }

            // Rescheduling is unconditional, so once started the polling never stops.
            sendEmptyMessageDelayed(1, 15000L);

        }
    }
}
