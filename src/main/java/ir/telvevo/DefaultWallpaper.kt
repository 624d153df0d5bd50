/*
 * Pairs wallpaper brushes and card, accent and toolbar colors by theme; each getter returns the
 * dark member when isDark is true, else the light one.
 */
package ir.telvevo

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * Built-in default wallpaper with light + dark variants.
 */
data class DefaultWallpaper(
    val light: Brush,
    val dark: Brush,
    val cardLight: Color,
    val cardDark: Color,
    val accentLight: Color, val accentDark: Color,
    val toolbarLight: Color, val toolbarDark: Color,
) {
    fun cardFor(isDark: Boolean) = if (isDark) cardDark else cardLight
    fun accentFor(isDark: Boolean) = if (isDark) accentDark else accentLight
    fun toolbarFor(isDark: Boolean) = if (isDark) toolbarDark else toolbarLight
    /**
     * Picks the background brush rather than a color.
     */
    fun forTheme(isDark: Boolean) = if (isDark) dark else light
}
