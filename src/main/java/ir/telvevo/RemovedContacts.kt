package ir.telvevo

import android.content.Context
import android.content.SharedPreferences

/**
 * Persists "the other side removed me" markers.
 *
 * [mark] stamps a mobile number with the current time. [isRemoved] reports
 * the contact as removed unless the given event time is newer than that
 * stamp, in which case the marker is cleared.
 */
object RemovedContacts {
    private const val PREFS = "removed_contacts"

    /**
     * With the default eventMillis of 0, a stored marker is never cleared.
     */
    fun isRemoved(context: Context, mobile: String, eventMillis: Long = 0L): Boolean {
        val removedAt = sp(context).getLong(mobile, 0L)
        if (removedAt == 0L) return false
        // If the event is newer than the last removal we treat the contact
        // as active again.
        if (eventMillis > removedAt) {
            sp(context).edit().remove(mobile).apply()
            return false
        }
        return true
    }

    fun mark(context: Context, mobile: String) {
        if (mobile.isBlank()) return
        // Re-marking overwrites the stamp, so only events after the latest removal revive the
        // contact.
        sp(context).edit().putLong(mobile, System.currentTimeMillis()).apply()
    }

    private fun sp(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}
