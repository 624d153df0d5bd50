/*
 * A function object that returns the last-seen string for one conversation mobile, or null if
 * none.
 */
package ir.telvevo

import androidx.compose.runtime.snapshots.SnapshotStateMap

internal class LastSeenLookup(
    private val lastSeenUsers: SnapshotStateMap<String, String>,
    private val convMob: String,
) : () -> String? {
    override fun invoke(): String? = lastSeenUsers[convMob]
}
