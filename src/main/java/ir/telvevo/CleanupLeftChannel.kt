/*
 * Clears a left channel locally, then finishes the context if it is an Activity.
 */
package ir.telvevo

import android.app.Activity
import android.content.Context

private suspend fun performCleanupLeftChannel(context: Context, groupId: String) {
    cleanupLeftChannelLocal(context, groupId)
    (context as? Activity)?.finish()
}
