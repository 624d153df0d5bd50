/*
 * Stores the pen colour, pen size and eraser size in a private SharedPreferences file, one key per
 * field. load fills any key that was never saved from DEFAULTS, so the first run yields white, 4
 * and 24, and save writes all three together.
 */
package ir.telvevo.whiteboard

import android.content.Context
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

/** Persists whiteboard pen and eraser settings. */
object WhiteboardPrefs {
    private const val NAME = "whiteboard_settings"
    private const val KEY_PEN_COLOR = "pen_color"
    private const val KEY_PEN_SIZE = "pen_size"
    private const val KEY_ERASER_SIZE = "eraser_size"

    data class Settings(
        val penColorArgb: Int,
        val penSize: Float,
        val eraserSize: Float,
    )

    private val DEFAULTS = Settings(
        penColorArgb = Color.White.toArgb(),
        penSize = 4f,
        eraserSize = 24f,
    )

    fun load(context: Context): Settings {
        val p = context.applicationContext.getSharedPreferences(NAME, Context.MODE_PRIVATE)
        return Settings(
            penColorArgb = p.getInt(KEY_PEN_COLOR, DEFAULTS.penColorArgb),
            penSize = p.getFloat(KEY_PEN_SIZE, DEFAULTS.penSize),
            eraserSize = p.getFloat(KEY_ERASER_SIZE, DEFAULTS.eraserSize),
        )
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background, so a
     * load right after save already sees the new values.
     */
    fun save(context: Context, settings: Settings) {
        context.applicationContext.getSharedPreferences(NAME, Context.MODE_PRIVATE)
            .edit()
            .putInt(KEY_PEN_COLOR, settings.penColorArgb)
            .putFloat(KEY_PEN_SIZE, settings.penSize)
            .putFloat(KEY_ERASER_SIZE, settings.eraserSize)
            .apply()
    }
}
