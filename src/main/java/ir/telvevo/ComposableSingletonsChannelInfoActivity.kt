/*
 * Keeps small composable lambdas as properties of one object, so the channel info screen can hand
 * the same lambda instance to slot parameters instead of building a new one on each recomposition.
 * Each lambda draws one fixed piece of UI: a Text, an Icon, a Spacer, or an icon-spacer-text row.
 * The receiver type decides where a lambda fits: RowScope ones go into row content slots, plain
 * ones into title, text or label slots, and the LazyItemScope one into a lazy list item. Strings
 * come from tr inside each lambda body, so they are fetched whenever that lambda composes, not
 * once when the object is created. backIcon shows ArrowForward only when AppLang.isRtl is true
 * while the layout direction is Ltr; otherwise it shows the auto-mirrored ArrowBack, which Compose
 * flips itself under an Rtl layout.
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

// Shared, state-free composable content used by the channel info screen.
internal object ComposableSingletonsChannelInfoActivity {

    /**
     * leaveCancelText, leaveDialogCancelText, editCancelText and deleteCancelText all render the
     * same common.cancel text, but they are separate values, so changing one leaves the other
     * three as they are.
     */
    val leaveCancelText: @Composable RowScope.() -> Unit = {
        Text(tr("common.cancel", "\u0627\u0646\u0635\u0631\u0627\u0641"))
    }

    /**
     * Shares the fixed red color with deleteText, while the cancel lambdas keep the default text
     * color.
     */
    val leaveText: @Composable RowScope.() -> Unit = {
        Text(tr("channel.leave", "\u062e\u0631\u0648\u062c"), color = Color.Red)
    }

    val leaveDialogCancelText: @Composable RowScope.() -> Unit = {
        Text(tr("common.cancel", "\u0627\u0646\u0635\u0631\u0627\u0641"))
    }

    /**
     * Uses the same channel.leave_channel key as leaveChannelRow, so both show the same string
     * from tr.
     */
    val leaveChannelTitle: @Composable () -> Unit = {
        Text(tr("channel.leave_channel", "\u062e\u0631\u0648\u062c \u0627\u0632 \u06a9\u0627\u0646\u0627\u0644"))
    }

    val leaveConfirmMessage: @Composable () -> Unit = {
        Text(
            tr(
                "channel.leave_confirm",
                "\u0622\u06cc\u0627 \u0645\u0637\u0645\u0626\u0646\u06cc\u062f \u0645\u06cc\u200c\u062e\u0648\u0627\u0647\u06cc\u062f \u0627\u0632 \u0627\u06cc\u0646 \u06a9\u0627\u0646\u0627\u0644 \u062e\u0627\u0631\u062c \u0634\u0648\u06cc\u062f\u061f"
            )
        )
    }

    /**
     * Color takes an ARGB long here, and the leading FF makes it fully opaque; creatorBadge uses
     * the same value.
     */
    val saveText: @Composable RowScope.() -> Unit = {
        Text(tr("common.save", "\u0630\u062e\u06cc\u0631\u0647"), color = Color(0xFF1565C0))
    }

    val editCancelText: @Composable RowScope.() -> Unit = {
        Text(tr("common.cancel", "\u0627\u0646\u0635\u0631\u0627\u0641"))
    }

    val editInfoTitle: @Composable () -> Unit = {
        Text(tr("channel.edit_info", "\u0648\u06cc\u0631\u0627\u06cc\u0634 \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u06a9\u0627\u0646\u0627\u0644"))
    }

    val nameLabel: @Composable () -> Unit = {
        Text(tr("channel.name_label", "\u0646\u0627\u0645 \u06a9\u0627\u0646\u0627\u0644"))
    }

    val descriptionLabel: @Composable () -> Unit = {
        Text(tr("channel.description_label", "\u062a\u0648\u0636\u06cc\u062d\u0627\u062a"))
    }

    val deleteText: @Composable RowScope.() -> Unit = {
        Text(tr("common.delete", "\u062d\u0630\u0641"), color = Color.Red)
    }

    val deleteCancelText: @Composable RowScope.() -> Unit = {
        Text(tr("common.cancel", "\u0627\u0646\u0635\u0631\u0627\u0641"))
    }

    val deleteChannelTitle: @Composable () -> Unit = {
        Text(tr("channel.delete_channel", "\u062d\u0630\u0641 \u06a9\u0627\u0646\u0627\u0644"))
    }

    /**
     * White is hard-coded, so this text only stays readable on a non-white background supplied by
     * whatever places it.
     */
    val infoTitle: @Composable () -> Unit = {
        Text(tr("channel.info_title", "\u0627\u0637\u0644\u0627\u0639\u0627\u062a \u06a9\u0627\u0646\u0627\u0644"), color = Color.White)
    }

    // Back arrow points the other way in right-to-left languages.
    val backIcon: @Composable () -> Unit = {
        Icon(
            if (AppLang.isRtl && LocalLayoutDirection.current == LayoutDirection.Ltr) Icons.AutoMirrored.Filled.ArrowForward else Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = tr("common.back", "\u0628\u0631\u06af\u0634\u062a"),
            tint = Color.White
        )
    }

    /**
     * The only lambda that sets a bold weight; the other white texts keep the default weight.
     */
    val settingsText: @Composable RowScope.() -> Unit = {
        Text(
            tr("channel.settings", "\u062a\u0646\u0638\u06cc\u0645\u0627\u062a"),
            color = Color.White,
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * Its key sits under chat rather than channel, so it shows whatever tr returns for that chat
     * key.
     */
    val removeFromChatsText: @Composable RowScope.() -> Unit = {
        Text(
            tr("chat.b_remove_from_chats", "\u062d\u0630\u0641 \u0627\u0632 \u0641\u0647\u0631\u0633\u062a\u0650 \u06af\u0641\u062a\u06af\u0648\u0647\u0627"),
            color = Color.White
        )
    }

    val retryText: @Composable RowScope.() -> Unit = {
        Text(tr("common.retry", "\u062a\u0644\u0627\u0634 \u062f\u0648\u0628\u0627\u0631\u0647"))
    }

    /**
     * Adds 24.dp of empty height, and the LazyItemScope receiver lets it serve directly as a lazy
     * list item's content.
     */
    val bottomSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(24.dp))
    }

    /**
     * The icon is 18.dp with an 8.dp gap before the text; a null contentDescription marks the icon
     * as decorative, so accessibility services read only the Text.
     */
    val leaveChannelRow: @Composable RowScope.() -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ExitToApp, contentDescription = null, modifier = Modifier.size(18.dp))
        Spacer(Modifier.width(8.dp))
        Text(tr("channel.leave_channel", "\u062e\u0631\u0648\u062c \u0627\u0632 \u06a9\u0627\u0646\u0627\u0644"))
    }

    /**
     * Same ExitToApp icon and spacing as leaveChannelRow; only the text key differs.
     */
    val deleteChannelRow: @Composable RowScope.() -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ExitToApp, contentDescription = null, modifier = Modifier.size(18.dp))
        Spacer(Modifier.width(8.dp))
        Text(tr("channel.delete_channel", "\u062d\u0630\u0641 \u06a9\u0627\u0646\u0627\u0644"))
    }

    /**
     * Small 10.sp label with 6.dp horizontal and 2.dp vertical padding, in the same blue as
     * saveText.
     */
    val creatorBadge: @Composable () -> Unit = {
        Text(
            tr("channel.role_creator", "\u0633\u0627\u0632\u0646\u062f\u0647"),
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
            color = Color(0xFF1565C0),
            fontSize = 10.sp
        )
    }

    /**
     * Same padding and size as creatorBadge, so the two role badges differ only in text and color.
     */
    val adminBadge: @Composable () -> Unit = {
        Text(
            tr("channel.role_admin", "\u0627\u062f\u0645\u06cc\u0646"),
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
            color = Color(0xFF4CAF50),
            fontSize = 10.sp
        )
    }
}
