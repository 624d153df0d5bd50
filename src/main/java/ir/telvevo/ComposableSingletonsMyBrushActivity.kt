/*
 * Holds fixed composable lambdas for the brush screen's icons and button labels, created once as
 * object properties so the same instance can be handed to slot parameters instead of a new lambda
 * at each call; every visible or spoken string goes through tr with a key and a Persian fallback.
 */
package ir.telvevo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.VolumeUp
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** Shared composable lambdas used by the brush screen. */
internal object ComposableSingletonsMyBrushActivityKt {

    /**
     * Tint follows the theme's onSurface color, and the translated contentDescription gives screen
     * readers a label.
     */
    internal val closeIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = tr("common.close", "بستن"),
            tint = MaterialTheme.colorScheme.onSurface,
        )
    }

    /**
     * The RowScope receiver matches Material3 button content slots, so these labels can be passed
     * straight in as button content.
     */
    internal val cancelText: @Composable RowScope.() -> Unit = {
        Text(tr("common.cancel", "بی\u200Cخیال"))
    }

    /**
     * Color, size and weight are set explicitly, so this label ignores the surrounding content
     * color.
     */
    internal val openPageText: @Composable RowScope.() -> Unit = {
        Text(
            text = tr("brush.open_page", "📊  عملکردِ من"),
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )
    }

    internal val saveText: @Composable RowScope.() -> Unit = {
        Text(tr("common.save", "ذخیره"))
    }

    /**
     * No receiver, so this fits plain () -> Unit slots rather than button content.
     */
    internal val volumeTitleText: @Composable () -> Unit = {
        Text(
            tr("alarm.volume_title", "🔊 صدای یادآور")
        )
    }

    /**
     * Fixed opaque blue tint that does not change with the color scheme, unlike closeIcon.
     */
    internal val volumeUpIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.VolumeUp,
            contentDescription = tr("alarm.volume_settings", "تنظیمِ صدا"),
            tint = Color(0xFF3B82F6),
        )
    }
}
