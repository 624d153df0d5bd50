/*
 * Holds the referral stats screen's composable lambdas in a singleton object, so each lambda is
 * created once and shared across compositions. They cover two bold titles, a back icon, a close
 * button label and an empty lambda, with each text taken from tr using a key and a Persian string.
 */
package ir.telvevo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

/**
 * ComposableSingletonsReferralStatsActivity.kt
 * ───────────────────────────────────────────────
 * Composable lambdas of the referral stats screen, created once and shared
 * instead of being re-allocated on every composition.
 */
object ComposableSingletonsReferralStatsActivity{

    val lambdaReferralTitleText: @Composable () -> Unit = {
        Text(
            tr("referral.title", "امتیازها"),
            fontWeight = androidx.compose.ui.text.font.FontWeight.Bold
        )
    }

    /**
     * Always uses ArrowBack and does not check AppLang.isRtl. It sets no tint, so it takes the
     * surrounding content color.
     */
    val lambdaBackIcon: @Composable () -> Unit = {
        Icon(
            imageVector       = Icons.Default.ArrowBack,
            contentDescription = tr("common.back", "بازگشت")
        )
    }

    // ── Close button text ─────────────────────────────────────
    val lambdaCloseText: @Composable RowScope.() -> Unit = {
        Text(tr("common.close", "بستن"))
    }

    /**
     * Heading for the invite QR code view, bold like lambdaReferralTitleText.
     */
    val lambdaQrTitleText: @Composable () -> Unit = {
        Text(
            tr("referral.qr_title", "QR کد دعوت"),
            fontWeight = FontWeight.Bold
        )
    }

    // ── لامبداهای خالی برای placeholder ──────────────────────
    val lambdaEmptyContent: @Composable () -> Unit = { }
}
