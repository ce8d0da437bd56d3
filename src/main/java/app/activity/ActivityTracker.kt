/*
 * Tracks an application's activities through lifecycle callbacks registered at construction: each
 * created activity is added to activities, and each destroyed one is removed. Removal happens
 * under lock and wakes every thread waiting on changed.
 */
package app.activity

import android.app.Activity
import android.app.Application
import android.os.Bundle
import org.acra.collections.WeakStack as ActivityList
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class ActivityTracker(application: Application) {
    val lock = ReentrantLock()
    /**
     * Signalled only on removal. A waiter must hold lock to await it, and should recheck
     * activities after waking.
     */
    val changed: Condition = lock.newCondition()
    val activities = ActivityList<Activity>()

    init {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
                // Removing and signalling under one lock means a thread that checks activities and
                // then awaits under lock cannot miss a removal in between.
                lock.withLock {
                    activities.remove(activity)
                    changed.signalAll()
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                activities.add(activity)
            }
        })
    }
}
