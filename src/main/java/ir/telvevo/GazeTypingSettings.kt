/*
 * Stores one boolean in a private SharedPreferences file, looking the file up again on every call
 * instead of caching it.
 */
package ir.telvevo

import android.content.Context

/** Persists the "eye/head tracking typing" toggle. Default off. */
object GazeTypingSettings {
    private const val PREFS = "gaze_typing"
    private const val KEY_ENABLED = "enabled"

    fun isEnabled(context: Context): Boolean =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getBoolean(KEY_ENABLED, false)

    fun setEnabled(context: Context, enabled: Boolean) {
        // apply() updates memory at once and writes to disk in the background, so an immediate
        // isEnabled call already sees the new value.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .edit().putBoolean(KEY_ENABLED, enabled).apply()
    }
}
