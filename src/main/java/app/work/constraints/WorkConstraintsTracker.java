/*
 * Decides, across seven fixed constraint controllers, whether any controller currently blocks a
 * given work ID. replaceWork gives every controller the same work collection. Controllers then
 * report through onConstraintsStateChanged, which keeps the IDs that areConstraintsMet allows and
 * passes them to the callback. Every method holds the same lock, so checks never overlap a replace
 * or clear.
 */
package app.work.constraints;

import android.content.Context;

import controllers.ConstraintController;
import controllers.DeviceStateController;
import controllers.NetworkConnectedController;
import controllers.NetworkMeteredController;
import controllers.NetworkNotRoamingController;
import controllers.NetworkUnmeteredController;
import executor.TaskExecutor;
import logging.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class WorkConstraintsTracker implements ConstraintController.OnConstraintUpdatedCallback {
    public static final String TAG = Logger.tagWithPrefix("WorkConstraintsTracker");
    public final ConstraintsCallback callback;
    public final ConstraintController<?>[] controllers;
    /**
     * Guards the controllers' work lists, values and callback fields across all four methods.
     */
    public final Object lock;

    public WorkConstraintsTracker(Context context, TaskExecutor taskExecutor, ConstraintsCallback constraintsCallback) {
        Context applicationContext = context.getApplicationContext();
        this.callback = constraintsCallback;
        // Order affects only which controller name is logged when several block the same ID,
        // because the check stops at the first match.
        this.controllers = new ConstraintController[]{
                new DeviceStateController(applicationContext, taskExecutor, 0), new DeviceStateController(applicationContext, taskExecutor, 1), new DeviceStateController(applicationContext, taskExecutor, 2), new NetworkConnectedController(applicationContext, taskExecutor),
                new NetworkUnmeteredController(applicationContext, taskExecutor),
                new NetworkNotRoamingController(applicationContext, taskExecutor), new NetworkMeteredController(applicationContext, taskExecutor)};
        this.lock = new Object();
    }

    @Override
    public final void onConstraintsStateChanged(ArrayList workIds) {
        synchronized (this.lock) {
            ArrayList<String> metWorkIds = new ArrayList<>();
            Iterator iterator = workIds.iterator();
            while (iterator.hasNext()) {
                String workId = (String) iterator.next();
                // Example: IDs [a, b], and a constrained network controller that tracks b, give
                // [a].
                if (areConstraintsMet(workId)) {
                    Logger.get().log(TAG, String.format("Constraints met for %s", workId));
                    metWorkIds.add(workId);
                }
            }
            ConstraintsCallback constraintsCallback = this.callback;
            // The callback is still called when no ID is met, and gets an empty list.
            if (constraintsCallback != null) {
                constraintsCallback.onConstraintsMet(metWorkIds);
            }
        }
    }

    public final void replaceWork(Collection collection) {
        synchronized (this.lock) {
            // Every listener is cleared before any work is replaced and restored only after all
            // controllers hold the new work; the checks skip controllers already in the wanted
            // state.
            for (ConstraintController<?> controller : this.controllers) {
                if (controller.callback != null) {
                    controller.callback = null;
                    ((ConstraintController) controller).updateCallback(null, controller.currentValue);
                }
            }
            for (ConstraintController<?> controller : this.controllers) {
                controller.replace(collection);
            }
            for (ConstraintController<?> controller : this.controllers) {
                if (controller.callback != this) {
                    controller.callback = this;
                    ((ConstraintController) controller).updateCallback(this, controller.currentValue);
                }
            }
        }
    }

    public final void clearWork() {
        synchronized (this.lock) {
            for (ConstraintController<?> controller : this.controllers) {
                ArrayList workIds = controller.workIds;
                // Controllers with no work are skipped, so removeListener runs only for
                // controllers that had some; their callback fields stay set.
                if (!workIds.isEmpty()) {
                    workIds.clear();
                    controller.tracker.removeListener(controller);
                }
            }
        }
    }

    public final boolean areConstraintsMet(String workId) {
        synchronized (this.lock) {
            for (ConstraintController controller : this.controllers) {
                // A null currentValue means no reading yet and never blocks. A controller blocks
                // an ID only when it has a value, reports that value as constrained and tracks
                // that ID.
                if (controller.currentValue != null && controller.isConstrained(controller.currentValue) && controller.workIds.contains(workId)) {
                    Logger.get().log(TAG, String.format("Work %s constrained by %s", workId, controller.getClass().getSimpleName()));
                    return false;
                }
            }
            return true;
        }
    }
}
