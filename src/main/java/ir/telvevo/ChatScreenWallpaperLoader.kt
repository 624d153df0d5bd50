package ir.telvevo

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import coil3.compose.rememberAsyncImagePainter
import java.io.File

/** Loads the saved wallpaper choice for a chat. */
suspend fun chatScreenWallpaperLoader(context: Context, chatId: String) =
    loadWallpaperChoice(context, chatId)

/** Draws the chat's wallpaper behind its content: the picked photo, or the preset in the phone's light or dark look. */
@Composable
fun Modifier.chatWallpaper(choice: WallpaperChoice, isDark: Boolean): Modifier {
    val photo = choice.imagePath
    return if (photo != null) paint(rememberAsyncImagePainter(File(photo)), contentScale = ContentScale.Crop)
    else background(WALLPAPER_PRESETS[choice.preset].forTheme(isDark))
}
