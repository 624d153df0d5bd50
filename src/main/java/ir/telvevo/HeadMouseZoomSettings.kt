package ir.telvevo

import android.content.Context

/** Persisted zoom multiplier for the head mouse. */
object HeadMouseZoomSettings {
    private const val PREFS = "head_mouse_zoom"
    private const val KEY_MULT = "mult"
    const val MIN_MULT = 0.3f
    const val MAX_MULT = 1.5f
    const val STEP = 0.1f

    /**
     * Defaults to 1.0 until a value is saved.
     */
    fun getMult(context: Context): Float =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getFloat(KEY_MULT, 1.0f)

    /** Persist and apply live to the running tracking service. */
    fun setMult(context: Context, mult: Float) {
        // Out-of-range input is clamped before saving, e.g. 2.0 becomes 1.5.
        val clamped = mult.coerceIn(MIN_MULT, MAX_MULT)
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .edit().putFloat(KEY_MULT, clamped).apply()
        HeadTrackingService.applyZoomIfRunning(clamped)
    }
}
