package ir.telvevo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * ComposableSingletonsQrLoginScanActivity.kt
 * ────────────────────────────────────────────
 * Composable lambdas of the QR login scan screen, created once and shared.
 */
object ComposableSingletonsQrLoginScanActivity{

    // ── Open settings button text ──────────────────────────────────
    val lambdaOpenSettingsText: @Composable RowScope.() -> Unit = {
        Text(tr("qrlogin.open_settings", "رفتن به تنظیمات"))
    }

    // ── Close icon ─────────────────────────────────────────────────
    val lambdaCloseIcon: @Composable () -> Unit = {
        Icon(
            imageVector        = Icons.Default.Close,
            contentDescription = tr("common.close", "بستن"),
            modifier           = Modifier.size(28.dp),
            tint               = Color.White
        )
    }
}
