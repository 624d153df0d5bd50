package ir.telvevo

import android.content.Context

/**
 * Whether the user has the head mouse switched on. Kept across restarts, so HeadMouseService starts
 * tracking again when the system reconnects it. Default off.
 */
object HeadMouseRunState {
    private const val PREFS = "head_mouse"
    private const val KEY_ACTIVE = "active"

    fun isActive(context: Context): Boolean =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_ACTIVE, false)

    fun setActive(context: Context, active: Boolean) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .edit().putBoolean(KEY_ACTIVE, active).apply()
    }
}
