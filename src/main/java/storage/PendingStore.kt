/*
 * Contract for a closeable store of pending Download entries, updated per crash report and
 * released through close.
 */
package storage

import java.io.Closeable
import model.CrashReport
import model.Download

internal interface PendingStore : Closeable {
    fun selectMatching(pending: List<Download>): ArrayList<Download>
    fun update(report: CrashReport, pending: Boolean, completed: Boolean)
    fun flush(reports: Boolean): Boolean
    fun removeAll(): List<Download>
    fun cleanUp()
    fun snapshot(): ArrayList<Download>
}
