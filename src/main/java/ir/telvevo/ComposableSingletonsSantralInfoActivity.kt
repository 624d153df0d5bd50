/*
 * Holds composable lambdas for a santral information screen, created once when the object
 * initialises and reused as slot content for app bars, dialogs, buttons and list items. Each text
 * label is produced by calling tr with a dotted key and a literal fallback string. The receiver
 * type of each lambda (none, RowScope or LazyItemScope) decides which kind of slot it can fill,
 * such as button content or a lazy list item.
 */
package ir.telvevo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal object ComposableSingletonsSantralInfoActivity {
    val backIcon: @Composable () -> Unit = @Composable {
        // The arrow depends on both the app language flag and the composition's layout direction.
        // With isRtl true and an Ltr layout it shows ArrowForward. In every other case, such as
        // isRtl true with an Rtl layout, it shows ArrowBack, and the AutoMirrored icon flips
        // itself when the layout is Rtl.
        Icon(if (AppLang.isRtl && LocalLayoutDirection.current == LayoutDirection.Ltr) Icons.AutoMirrored.Filled.ArrowForward else Icons.AutoMirrored.Filled.ArrowBack, tr("common.back", "برگشت"), tint = Color.White)
    }
    val adminRole: @Composable () -> Unit = @Composable {
        // This is a small 10sp role badge with tight padding. It differs from creatorRole only in
        // its key and its green colour.
        Text(tr("santral.info_role_admin", "ادمین"), modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp), color = Color(0xFF4CAF50), fontSize = 10.sp)
    }
    val creatorRole: @Composable () -> Unit = @Composable {
        Text(tr("santral.info_role_creator", "سازنده"), modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp), color = Color(0xFF1565C0), fontSize = 10.sp)
    }
    val codeLabel: @Composable () -> Unit = @Composable {
        Text(tr("santral.info_code_label", "\u06a9\u062f\u0650 \u062a\u0623\u06cc\u06cc\u062f"))
    }
    val infoTitle: @Composable () -> Unit = @Composable {
        Text(tr("santral.info_title", "اطلاعات سانترال"), color = Color.White)
    }
    val leaveTitle: @Composable () -> Unit = @Composable {
        Text(tr("santral.info_leave_title", "خروج از سانترال"))
    }
    val leaveConfirm: @Composable () -> Unit = @Composable {
        Text(tr("santral.info_leave_confirm", "\u0622\u06cc\u0627 \u0645\u0637\u0645\u0626\u0646\u06cc\u062f \u0645\u06cc\u200c\u062e\u0648\u0627\u0647\u06cc\u062f \u0627\u0632 \u0627\u06cc\u0646 \u0633\u0627\u0646\u062a\u0631\u0627\u0644 \u062e\u0627\u0631\u062c \u0634\u0648\u06cc\u062f\u061f"))
    }
    val deleteTitle: @Composable () -> Unit = @Composable {
        Text(tr("santral.info_delete_title", "حذف سانترال"))
    }
    /**
     * The LazyItemScope receiver lets this be passed straight as lazy list item content, adding a
     * fixed 24dp vertical gap.
     */
    val spacer: @Composable (LazyItemScope.() -> Unit) = @Composable {
        Spacer(modifier = Modifier.height(24.dp))
    }
    /**
     * This and the next two lambdas render the same common.cancel text, but each is a separate
     * instance with a RowScope receiver.
     */
    val cancelButton: @Composable (RowScope.() -> Unit) = @Composable {
        Text(tr("common.cancel", "انصراف"))
    }
    val cancelButtonAlt: @Composable (RowScope.() -> Unit) = @Composable {
        Text(tr("common.cancel", "انصراف"))
    }
    val cancelLabel: @Composable (RowScope.() -> Unit) = @Composable {
        Text(tr("common.cancel", "انصراف"))
    }
    val settings: @Composable (RowScope.() -> Unit) = @Composable {
        Text(tr("santral.info_settings", "تنظیمات"), color = Color.White, fontWeight = FontWeight.Bold)
    }
    val leaveButton: @Composable (RowScope.() -> Unit) = @Composable {
        Text(tr("santral.info_leave_button", "خروج"), color = Color.Red)
    }
    val leaveRowContent: @Composable (RowScope.() -> Unit) = @Composable {
        // The content description is null because the Text in the same row already labels the
        // action, and the 8dp spacer separates icon from text.
        Icon(Icons.AutoMirrored.Filled.ExitToApp, null, modifier = Modifier.size(18.dp))
        Spacer(modifier = Modifier.width(8.dp))
        Text(tr("santral.info_leave_title", "خروج از سانترال"))
    }
    val deleteRowContent: @Composable (RowScope.() -> Unit) = @Composable {
        // This reuses the same exit icon as leaveRowContent and differs only in the text key.
        Icon(Icons.AutoMirrored.Filled.ExitToApp, null, modifier = Modifier.size(18.dp))
        Spacer(modifier = Modifier.width(8.dp))
        Text(tr("santral.info_delete_title", "حذف سانترال"))
    }
}
