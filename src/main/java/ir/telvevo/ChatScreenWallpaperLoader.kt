package ir.telvevo

import android.content.Context

/** Loads the saved wallpaper choice for a chat. */
suspend fun chatScreenWallpaperLoader(context: Context, chatId: String) =
    loadWallpaperChoice(context, chatId)
