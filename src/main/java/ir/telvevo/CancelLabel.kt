/*
 * Draws a dimmed, translated cancel label; the RowScope receiver means it can only be called
 * inside a row.
 */
package ir.telvevo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
internal fun RowScope.CancelLabel() {
    Text(
        text = tr("common.cancel", "انصراف"),
        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f)
    )
}
