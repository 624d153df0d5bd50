/*
 * Holds two composable lambdas for the browser screen: a retry label typed for a button's RowScope
 * content slot and a chat icon for going back to chats.
 */
package ir.telvevo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object BrowserActivityComposables {
    val retryButtonText: @Composable RowScope.() -> Unit = {
        Text(tr("common.retry", "تلاش مجدد"))
    }

    /**
     * The tint follows MaterialTheme's onPrimary, so it changes with the active color scheme.
     */
    val backToChatsIcon = @Composable {
        Icon(Icons.Default.Chat,
            contentDescription = tr("browser.back_to_chats", "بازگشت به گفتگوها"),
            tint = MaterialTheme.colorScheme.onPrimary
        )
    }
}
