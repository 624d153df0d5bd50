/*
 * Holds the privacy screen's composable lambdas as properties of a singleton object, so each
 * lambda is built once when the object initializes and the same instance is reused on every
 * composition. Three of them nest into each other: the theme wrapper calls the direction wrapper,
 * which calls PrivacyScreen. The rest supply top bar, dialog and field-label content, with each
 * text taken from tr using a key and a Persian string.
 */
package ir.telvevo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import ir.telvevo.core.designsystem.theme.TelveVoTheme

/**
 * ComposableSingletonsPrivacyActivity.kt
 * ────────────────────────────────────────
 * Composable lambdas of the privacy screen, created once and shared
 * instead of being re-allocated on every composition.
 */
object ComposableSingletonsPrivacyActivity {

    // ── Theme wrappers ────────────────────────────────────────
    val lambdaPrivacyScreenContent: @Composable () -> Unit = {
        PrivacyScreen()
    }
    /**
     * Wraps the screen content in Directional, so PrivacyScreen is laid out inside whatever
     * direction Directional sets.
     */
    val lambdaDirectionalContent: @Composable () -> Unit = {
        Directional(lambdaPrivacyScreenContent)
    }
    /**
     * Outermost layer: calling it renders TelveVoTheme around Directional around PrivacyScreen, so
     * the theme also covers the direction wrapper.
     */
    val lambdaThemeContent: @Composable () -> Unit = {
        TelveVoTheme(content = lambdaDirectionalContent)
    }

    // ── Top bar ───────────────────────────────────────────────
    val lambdaTitleText: @Composable () -> Unit = {
        Text(
            tr("privacy.title", "حریم خصوصی و امنیت"),
            color = Color.White
        )
    }

    // Arrow direction follows the app language
    val lambdaBackIcon: @Composable () -> Unit = {
        Icon(
            imageVector       = if (AppLang.isRtl) Icons.Default.ArrowForward
            else Icons.Default.ArrowBack,
            contentDescription = tr("common.back", "برگشت"),
            tint               = Color.White
        )
    }

    // ── Dialog buttons ────────────────────────────────────────
    val lambdaCancelText: @Composable RowScope.() -> Unit = {
        Text(tr("common.cancel", "انصراف"))
    }

    /**
     * Has no RowScope receiver, unlike lambdaCancelText, so it fits slots typed as a plain
     * composable lambda.
     */
    val lambdaSetPasswordText: @Composable () -> Unit = {
        Text(tr("privacy.set_password", "تعیین رمز عبور"))
    }

    // ── Password field labels ─────────────────────────────────
    val lambdaNewPasswordText: @Composable () -> Unit = {
        Text(tr("privacy.new_password", "رمز جدید"))
    }

    /**
     * Label for the confirmation field that pairs with lambdaNewPasswordText.
     */
    val lambdaRepeatPasswordText: @Composable () -> Unit = {
        Text(tr("privacy.repeat_password", "تکرار رمز"))
    }

    // ── لامبداهای خالی (placeholder) ─────────────────────────
    val lambdaEmptyContent: @Composable () -> Unit = { }
}
