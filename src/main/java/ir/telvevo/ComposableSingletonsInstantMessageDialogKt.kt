/*
 * Holds one shared composable for a button row label, built from tr with the "login.understood"
 * key and a default text.
 */
package ir.telvevo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val understoodButtonContent: @Composable RowScope.() -> Unit
    get() = understoodButtonLambda

private var understoodButtonLambda: @Composable RowScope.() -> Unit = {
    Text(tr("login.understood", "متوجه شدم"))
}
