/*
 * Holds three composable button-label lambdas, each stored once for RowScope content slots and
 * rendered as a single Text.
 */
package ir.telvevo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsUssdDialogKt {
    /**
     * Each label calls tr with a key and a default string when the lambda composes, not when the
     * object is created.
     */
    val sendButtonLambda: @Composable (RowScope.() -> Unit) = { Text(tr("ussd.send", "ارسال")) }
    val okButtonLambda: @Composable (RowScope.() -> Unit) = { Text(tr("common.ok", "باشه")) }
    val cancelButtonLambda: @Composable (RowScope.() -> Unit) = { Text(tr("common.cancel", "لغو")) }
}
