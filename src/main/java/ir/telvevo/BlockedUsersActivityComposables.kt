/*
 * Keeps the blocked-users screen's composable pieces as lambdas on a singleton, so each is one
 * reused instance. The preview nests them: TelveVoTheme wraps the Directional wrapper, which wraps
 * the screen. The other lambdas supply labels and icons, with text from tr given a key and a
 * Persian literal.
 */
package ir.telvevo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object BlockedUsersActivityComposables {
    val blockedUsersScreen = @Composable {
        BlockedUsersScreen()
    }

    /**
     * Hands over the lambda itself, not its output, so Directional decides when the screen is
     * invoked.
     */
    val directionalBlockedUsers = @Composable {
        ir.telvevo.Directional(blockedUsersScreen)
    }

    val previewBlockedUsers = @Composable {
        ir.telvevo.core.designsystem.theme.TelveVoTheme { directionalBlockedUsers() }
    }

    /**
     * The RowScope receiver fits a Material3 button's content slot, and the fixed blue replaces
     * the button's own content color.
     */
    val yesButtonText: @Composable RowScope.() -> Unit = {
        Text(
            tr("common.yes", "بله"),
            color = Color(0xFF1565C0),
        )
    }

    val cancelButtonText: @Composable RowScope.() -> Unit = {
        Text(tr("common.cancel", "انصراف"))
    }

    val unblockText = @Composable {
        Text(tr("blocked.unblock", "رفع مسدودیت"))
    }

    /**
     * Shows ArrowForward when AppLang.isRtl is true and ArrowBack otherwise.
     */
    val backIcon = @Composable {
        Icon(
            if (AppLang.isRtl) Icons.AutoMirrored.Filled.ArrowForward
            else                Icons.AutoMirrored.Filled.ArrowBack,
            tr("common.back", "بازگشت"),
            tint = Color.White,
        )
    }

    val titleText = @Composable {
        Text(tr("blocked.title", "مسدود شده‌ها"), color = Color.White)
    }

    /**
     * Uses the same key as unblockText but is typed for a button row and uses the blue of
     * yesButtonText.
     */
    val unblockButtonText: @Composable RowScope.() -> Unit = {
        Text(
            tr("blocked.unblock", "رفع مسدودیت"),
            color = Color(0xFF1565C0),
        )
    }
}
