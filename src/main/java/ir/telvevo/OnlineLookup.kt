/*
 * A function object that reports whether one conversation mobile is online, where a missing entry
 * counts as offline.
 */
package ir.telvevo

import androidx.compose.runtime.snapshots.SnapshotStateMap

internal class OnlineLookup(
    private val onlineUsers: SnapshotStateMap<String, Boolean>,
    private val convMob: String,
) : () -> Boolean {
    override fun invoke(): Boolean = onlineUsers[convMob] ?: false
}
