/*
 * Builds the app theme: TelveVoTheme picks a colour scheme and wraps content in MaterialTheme with
 * the shared type scale, while StatusBarIconsFor sets the status bar icon shade for a background
 * colour by reaching the hosting Activity's window through findActivity.
 */
package ir.telvevo.core.designsystem.theme

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

/**
 * Only primary, secondary and tertiary are set; every other role keeps the Material 3 default.
 */
private val DarkColorScheme = darkColorScheme(
    primary = Purple80,
    secondary = PurpleGrey80,
    tertiary = Pink80
)

private val LightColorScheme = lightColorScheme(
    primary = Purple40,
    secondary = PurpleGrey40,
    tertiary = Pink40
)

/** The app's Material 3 theme: dynamic colour on Android 12+, otherwise the fixed palettes, in Vazirmatn. */
@Composable
fun TelveVoTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    dynamicColor: Boolean = true,
    content: @Composable () -> Unit
) {
    // Branch order matters: on Android 12 and later with dynamicColor the system scheme wins and
    // the fixed palettes go unused; otherwise darkTheme picks between them, so Android 11 in dark
    // mode gets DarkColorScheme.
    val colorScheme = when {
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            val context = LocalContext.current
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }
        darkTheme -> DarkColorScheme
        else -> LightColorScheme
    }
    MaterialTheme(
        colorScheme = colorScheme,
        typography = telveVoTypography,
        content = content
    )
}

/**
 * Sets the status bar icons to suit a bar drawn in [color]: dark icons over a light colour,
 * light icons over a dark one.
 */
@Composable
fun StatusBarIconsFor(color: Color) {
    val view = LocalView.current
    if (view.isInEditMode) return
    val activity = view.context.findActivity() ?: return
    // Luminance runs from 0 to 1: white gives 1, so dark icons, and black gives 0, so light icons.
    val lightBar = color.luminance() > 0.5f
    // SideEffect runs after each committed composition, so the window changes only once the
    // composition is applied.
    SideEffect {
        WindowCompat.getInsetsController(activity.window, view).isAppearanceLightStatusBars = lightBar
    }
}

/**
 * Walks the ContextWrapper chain down to an Activity; a context that is neither gives null.
 */
private tailrec fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
