/*
 * Holds fixed composable lambdas for the web sessions screen in one object, so each lambda is
 * created once and not rebuilt on every recomposition. Lambdas with a RowScope receiver go in
 * Row-based content slots, the LazyItemScope one goes in a lazy list item, and those without a
 * receiver go in slots that take none. Every visible text goes through tr with a key and a Persian
 * string.
 */
package ir.telvevo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material.icons.filled.QrCode2
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Compose Lambda Singleton objects for WebSessionsActivity */
internal object ComposableSingletonsWebSessionsActivity {

    /**
     * The tr result is the icon's content description, since the icon is the only content shown.
     */
    val backIcon: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, tr("common.back", "بازگشت"))
    }

    /**
     * The icon has no content description, so the bold title beside it names the row.
     */
    val qrLoginRow: @Composable RowScope.() -> Unit = {
        Icon(Icons.Filled.QrCode2, null, Modifier.size(22.dp))
        Spacer(Modifier.size(8.dp))
        Text(tr("ws.qr_title", "ورود در وب با QR"),
             fontSize = 15.sp, fontWeight = FontWeight.Bold)
    }

    /**
     * Adds 24dp of empty space as a list item.
     */
    val lazySpacer: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(24.dp)) }

    val retryText: @Composable RowScope.() -> Unit = { Text(tr("common.retry", "تلاش دوباره")) }

    /**
     * Takes the theme's error color, so the text follows the active color scheme.
     */
    val closeErrorText: @Composable RowScope.() -> Unit = {
        Text(tr("ws.close", "بستن"),
             color = MaterialTheme.colorScheme.error)
    }

    val cancelText: @Composable RowScope.() -> Unit = { Text(tr("common.cancel", "انصراف")) }

    val revokeTitle: @Composable () -> Unit = {
        Text(tr("ws.revoke_title", "بستنِ نشست"))
    }

    val revokeBody: @Composable () -> Unit = {
        Text(tr("ws.revoke_body", "این مرورگر از حساب خارج می\u200cشود. مطمئنی؟"))
    }

    /**
     * Uses the same 14dp by 7dp padding as logoutRow.
     */
    val thisDeviceLabel: @Composable () -> Unit = {
        Text(tr("ws.this_device", "این دستگاه"),
             modifier = Modifier.padding(horizontal = 14.dp, vertical = 7.dp),
             fontSize = 12.sp, fontWeight = FontWeight.Medium)
    }

    /**
     * This lambda builds its own Row because it has no RowScope receiver.
     */
    val logoutRow: @Composable () -> Unit = {
        Row(Modifier.padding(horizontal = 14.dp, vertical = 7.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start) {
            Icon(Icons.AutoMirrored.Filled.Logout, null, Modifier.size(16.dp))
            Spacer(Modifier.size(6.dp))
            // Shares the ws.close key with closeErrorText.
            Text(tr("ws.close", "بستن"), fontSize = 13.sp, fontWeight = FontWeight.Medium)
        }
    }
}
