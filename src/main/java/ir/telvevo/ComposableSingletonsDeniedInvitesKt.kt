/*
 * Holds prebuilt composable lambdas, each drawing one Text label in a RowScope from tr with a key
 * and fallback text, for reuse as button content.
 */
package ir.telvevo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/* Shared button labels for the denied-invites screen. */
internal object ComposableSingletonsDeniedInvitesKt {
    val noLambda: @Composable (RowScope) -> Unit = { Text(tr("common.no", "نه")) }

    val deniedOkLambda: @Composable (RowScope) -> Unit = { Text(tr("invite.denied_ok", "باشه")) }

    val deniedSendLambda: @Composable (RowScope) -> Unit = { Text(tr("invite.denied_send", "بفرست")) }
}
