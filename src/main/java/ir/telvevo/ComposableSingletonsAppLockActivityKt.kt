package ir.telvevo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * The RowScope receiver lets this label be passed as a Button's content.
 */
object `ComposableSingletons$AppLockActivityKt` {
    /**
     * Unlock button label.
     */
    internal val `lambda$1241403557`: @Composable RowScope.() -> Unit = {
        Text(tr("app_lock.unlock", "باز کردن"))
    }
}
