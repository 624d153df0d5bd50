/*
 * Builds the app's type scale: each of the fifteen default Material 3 styles is copied with only
 * its font family swapped, so sizes, weights and line heights stay the defaults.
 */
package ir.telvevo.core.designsystem.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import ir.telvevo.core.designsystem.R

/** Vazirmatn: the regular and bold cuts, and the full family file for the weights between. */
private val Vazirmatn = FontFamily(
    Font(R.font.vazirmatn_regular, FontWeight.Normal),
    Font(R.font.vazirmatn, FontWeight.Medium),
    Font(R.font.vazirmatn, FontWeight.SemiBold),
    Font(R.font.vazirmatn_bold, FontWeight.Bold)
)

/**
 * The default Typography, used only as the source of the stock styles.
 */
private val base = Typography()

/**
 * copy keeps every other attribute of the style.
 */
private fun TextStyle.vazir() = copy(fontFamily = Vazirmatn)

/** The Material 3 type scale set in Vazirmatn. */
val telveVoTypography = Typography(
    displayLarge = base.displayLarge.vazir(),
    displayMedium = base.displayMedium.vazir(),
    displaySmall = base.displaySmall.vazir(),
    headlineLarge = base.headlineLarge.vazir(),
    headlineMedium = base.headlineMedium.vazir(),
    headlineSmall = base.headlineSmall.vazir(),
    titleLarge = base.titleLarge.vazir(),
    titleMedium = base.titleMedium.vazir(),
    titleSmall = base.titleSmall.vazir(),
    bodyLarge = base.bodyLarge.vazir(),
    bodyMedium = base.bodyMedium.vazir(),
    bodySmall = base.bodySmall.vazir(),
    labelLarge = base.labelLarge.vazir(),
    labelMedium = base.labelMedium.vazir(),
    labelSmall = base.labelSmall.vazir()
)
