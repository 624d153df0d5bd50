/*
 * Supplies one stored composable lambda that draws a filled delete icon tinted with the theme's
 * error colour, with its description taken from tr.
 */
package ir.telvevo

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

internal object ComposableSingletonsVoiceRecorderActivityKt {
    val deleteIconLambda: @Composable (() -> Unit) = {
        Icon(Icons.Filled.Delete, tr("common.delete", "حذف"), tint = MaterialTheme.colorScheme.error)
    }
}
