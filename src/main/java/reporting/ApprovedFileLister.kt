/*
 * Returns the entries of the app-private ACRA-approved directory, ordered by last-modified time.
 */
package reporting

import android.content.Context
import java.io.File

class ApprovedFileLister(val context: Context) {

    // Files in the approved directory, oldest first.
    fun listApprovedReports(): Array<File> {
        // getDir creates the directory if it is missing.
        val approvedDir = this.context.getDir("ACRA-approved", Context.MODE_PRIVATE)
        // A null listFiles result yields an empty array, and ties keep listing order because the
        // sort is stable.
        return approvedDir.listFiles()?.sortedWith(LastModifiedComparator())?.toTypedArray()
            ?: emptyArray()
    }

    private class LastModifiedComparator : Comparator<File> {
        override fun compare(a: File, b: File): Int {
            return java.lang.Long.compare(a.lastModified(), b.lastModified())
        }
    }
}
