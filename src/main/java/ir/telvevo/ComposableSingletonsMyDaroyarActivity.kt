/*
 * Keeps reusable composable pieces for the medicines and reminder-volume UI as single values, so
 * passing them into slots does not create new lambdas on each recomposition. Each label is looked
 * up through tr by key, with a literal second argument. The row-scoped values suit button content
 * slots, and the others suit title and icon slots. Styling is mixed: some values follow
 * MaterialTheme colors and others use fixed colors.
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

// Shared, capture-free composable lambdas used by the my-medicines screen.
object ComposableSingletonsMyDaroyarActivityKt {

    /**
     * The tint follows the theme's onSurface color, so the icon keeps contrast against surface
     * backgrounds in both light and dark schemes.
     */
    internal val closeIcon: @Composable () -> Unit = {
        Icon(
            Icons.Filled.Close,
            contentDescription = tr("common.close", "\u0628\u0633\u062a\u0646"),
            tint = MaterialTheme.colorScheme.onSurface
        )
    }

    /**
     * The white color, 16sp size and bold weight are fixed values, so this label does not change
     * with the theme's colors or typography.
     */
    internal val openPageText: @Composable RowScope.() -> Unit = {
        Text(
            tr(
                "daroyar.open_page",
                "\ud83d\udcca  \u062f\u0627\u0631\u0648\u0647\u0627\u06cc \u0645\u0646"
            ),
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
    }

    internal val saveText: @Composable RowScope.() -> Unit = {
        Text(tr("common.save", "\u0630\u062e\u06cc\u0631\u0647"))
    }

    internal val cancelText: @Composable RowScope.() -> Unit = {
        Text(tr("common.cancel", "\u0628\u06cc\u200c\u062e\u06cc\u0627\u0644"))
    }

    internal val volumeTitleText: @Composable () -> Unit = {
        Text(
            tr(
                "alarm.volume_title",
                "\ud83d\udd0a \u0635\u062f\u0627\u06cc \u06cc\u0627\u062f\u0622\u0648\u0631"
            )
        )
    }

    /**
     * Unlike closeIcon, the tint is a fixed ARGB value, so it stays the same across color schemes.
     */
    internal val volumeUpIcon: @Composable () -> Unit = {
        Icon(
            Icons.Filled.VolumeUp,
            contentDescription = tr(
                "alarm.volume_settings",
                "\u062a\u0646\u0638\u06cc\u0645\u0650 \u0635\u062f\u0627"
            ),
            tint = Color(0xFF3B82F6)
        )
    }
}
