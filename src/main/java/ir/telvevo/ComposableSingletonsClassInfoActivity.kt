/*
 * Holds fixed composable lambdas for the class info screen: texts for the leave and delete
 * dialogs, the top bar title and back icon, button contents and a list spacer. Each visible string
 * comes from tr with a key and a Persian fallback. Because each lambda is a val of a singleton
 * object, it is built once and the same instance is passed on every recomposition.
 */
package ir.telvevo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.ExitToApp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

// Shared composable lambdas used by the class info screen.
internal object ComposableSingletonsClassInfoActivity {

    /**
     * The RowScope receiver lets this fill a button's content slot, and the red text sets the
     * confirm action apart from the cancel label next to it.
     */
    internal val leaveConfirmLabel: @Composable RowScope.() -> Unit = {
        Text(text = tr("class.leave_button", "خروج"), color = Color.Red)
    }

    /**
     * Uses the same common.cancel key as deleteCancelLabel, so both dialogs show one shared cancel
     * string.
     */
    internal val leaveCancelLabel: @Composable RowScope.() -> Unit = {
        Text(text = tr("common.cancel", "انصراف"))
    }

    internal val leaveClassTitle: @Composable () -> Unit = {
        Text(text = tr("class.leave_title", "خروج از کلاس"))
    }

    internal val leaveConfirmText: @Composable () -> Unit = {
        Text(text = tr("class.leave_confirm", "آیا مطمئنید می‌خواهید از این کلاس خارج شوید؟"))
    }

    internal val deleteConfirmLabel: @Composable RowScope.() -> Unit = {
        Text(text = tr("common.delete", "حذف"), color = Color.Red)
    }

    internal val deleteCancelLabel: @Composable RowScope.() -> Unit = {
        Text(text = tr("common.cancel", "انصراف"))
    }

    internal val deleteClassTitle: @Composable () -> Unit = {
        Text(text = tr("class.delete_title", "حذف کلاس"))
    }

    internal val titleText: @Composable () -> Unit = {
        Text(text = tr("class.info_title", "اطلاعات کلاس"), color = Color.White)
    }

    /**
     * When AppLang.isRtl is true, ArrowForward is shown instead of ArrowBack. The translated back
     * text serves as the icon's content description.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = if (AppLang.isRtl) Icons.Default.ArrowForward
                          else Icons.Default.ArrowBack,
            contentDescription = tr("common.back", "برگشت"),
            tint = Color.White
        )
    }

    internal val settingsButtonLabel: @Composable RowScope.() -> Unit = {
        Text(text = tr("class.settings_button", "تنظیمات"), color = Color.White, fontWeight = FontWeight.Bold)
    }

    /**
     * The icon's content description is null because the Text beside it already names the action.
     * The 18dp icon and 8dp gap set the row's spacing.
     */
    internal val leaveClassButton: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.ExitToApp, contentDescription = null, modifier = Modifier.size(18.dp))
        Spacer(Modifier.width(8.dp))
        Text(text = tr("class.leave_title", "خروج از کلاس"))
    }

    internal val deleteClassButton: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.ExitToApp, contentDescription = null, modifier = Modifier.size(18.dp))
        Spacer(Modifier.width(8.dp))
        Text(text = tr("class.delete_title", "حذف کلاس"))
    }

    /**
     * The LazyItemScope receiver lets this be added as an item of a lazy list, where it takes up
     * 24dp of empty height.
     */
    internal val bottomSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(24.dp))
    }
}
