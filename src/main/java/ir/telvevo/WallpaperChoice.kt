package ir.telvevo

import android.content.Context
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * A chat's wallpaper: one of the built-in [WALLPAPER_PRESETS] by index (0 is the default), or a
 * photo the user picked, kept under filesDir/wallpapers (which the backup carries).
 */
data class WallpaperChoice(val preset: Int = 0, val imagePath: String? = null)

private fun gradient(top: Long, bottom: Long) = Brush.verticalGradient(listOf(Color(top), Color(bottom)))

/** The built-in wallpapers, each with its light and dark look. */
val WALLPAPER_PRESETS: List<DefaultWallpaper> = listOf(
    DefaultWallpaper(gradient(0xFFE8F0F8, 0xFFD6E4F0), gradient(0xFF0E1621, 0xFF17212B), Color(0xFFFFFFFF), Color(0xFF182533),
        Color(0xFF2AABEE), Color(0xFF64B5F6), Color(0xFF517DA2), Color(0xFF17212B)),
    DefaultWallpaper(gradient(0xFFFFF3E0, 0xFFFFE0B2), gradient(0xFF2B1D0E, 0xFF3E2A14), Color(0xFFFFFFFF), Color(0xFF3B2A18),
        Color(0xFFFB8C00), Color(0xFFFFB74D), Color(0xFFEF6C00), Color(0xFF2B1D0E)),
    DefaultWallpaper(gradient(0xFFE8F5E9, 0xFFC8E6C9), gradient(0xFF0F2012, 0xFF1B3320), Color(0xFFFFFFFF), Color(0xFF1E3323),
        Color(0xFF43A047), Color(0xFF81C784), Color(0xFF2E7D32), Color(0xFF0F2012)),
    DefaultWallpaper(gradient(0xFFF3E5F5, 0xFFE1BEE7), gradient(0xFF1E0F24, 0xFF2D1836), Color(0xFFFFFFFF), Color(0xFF2E1A38),
        Color(0xFF8E24AA), Color(0xFFBA68C8), Color(0xFF6A1B9A), Color(0xFF1E0F24)),
    DefaultWallpaper(gradient(0xFFECEFF1, 0xFFCFD8DC), gradient(0xFF101416, 0xFF1C2326), Color(0xFFFFFFFF), Color(0xFF232B2F),
        Color(0xFF546E7A), Color(0xFF90A4AE), Color(0xFF37474F), Color(0xFF101416)),
)

private const val WALLPAPER_PREFS = "chat_wallpapers"

/** The picked photo's file of a chat (its id made safe for a file name). */
fun wallpaperFileFor(context: Context, chatId: String): File =
    File(File(context.filesDir, "wallpapers").apply { mkdirs() }, chatId.replace(Regex("[^A-Za-z0-9._-]"), "_") + ".jpg")

/** The chat's saved wallpaper; a chat without one, or whose photo is gone, has the default. */
suspend fun loadWallpaperChoice(context: Context, chatId: String): WallpaperChoice = withContext(Dispatchers.IO) {
    val raw = context.getSharedPreferences(WALLPAPER_PREFS, Context.MODE_PRIVATE).getString(chatId, null)
        ?: return@withContext WallpaperChoice()
    when {
        raw.startsWith("image:") -> raw.removePrefix("image:").takeIf { File(it).isFile }
            ?.let { WallpaperChoice(imagePath = it) } ?: WallpaperChoice()
        raw.startsWith("preset:") -> WallpaperChoice(preset = raw.removePrefix("preset:").toIntOrNull()
            ?.takeIf { it in WALLPAPER_PRESETS.indices } ?: 0)
        else -> WallpaperChoice()
    }
}

suspend fun saveWallpaperChoice(context: Context, chatId: String, choice: WallpaperChoice) = withContext(Dispatchers.IO) {
    val value = choice.imagePath?.let { "image:$it" } ?: "preset:${choice.preset}"
    context.getSharedPreferences(WALLPAPER_PREFS, Context.MODE_PRIVATE).edit().putString(chatId, value).commit()
    // A preset replaces a photo picked before, so the photo's file goes.
    if (choice.imagePath == null) wallpaperFileFor(context, chatId).delete()
}
