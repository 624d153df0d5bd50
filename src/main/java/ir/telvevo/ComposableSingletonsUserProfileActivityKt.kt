/*
 * Holds ready-made Compose content lambdas for the user profile screen's titles, icons, dialog
 * texts and button bodies. Each is a val of a singleton object, so it is built once and the same
 * lambda instance is reused on every use instead of a new one per recomposition. Lambdas with a
 * RowScope receiver fit button-style slots whose children sit in a row, while plain ones fit title
 * and text slots. Every visible label is produced by calling tr with a key and an escaped literal,
 * so changes to wording go through that lookup rather than the composition code here.
 */
package ir.telvevo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Internal, so only this module's UI code reaches these lambdas; none of them holds mutable state,
 * so the order in which callers read them does not matter.
 */
internal object ComposableSingletonsUserProfileActivityKt {

    val profileTitleText: @Composable () -> Unit = {
        Text(tr("profile.title", "\u067e\u0631\u0648\u0641\u0627\u06cc\u0644 \u06a9\u0627\u0631\u0628\u0631\u06cc"))
    }

    /**
     * The icon's description comes from tr, so screen readers announce the same looked-up text
     * used for back actions elsewhere.
     */
    val backIcon: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = tr("common.back", "\u0628\u0631\u06af\u0634\u062a"))
    }

    val editProfileButtonContent: @Composable RowScope.() -> Unit = {
        Text(tr("profile.edit_profile_btn", "\u270f\ufe0f \u0648\u06cc\u0631\u0627\u06cc\u0634 \u067e\u0631\u0648\u0641\u0627\u06cc\u0644"))
    }

    /**
     * The icon has a null content description because the bold Text beside it names the action;
     * the 8 dp Spacer sets the gap between icon and label inside the row.
     */
    val logoutButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ExitToApp, contentDescription = null)
        Spacer(Modifier.width(8.dp))
        Text(tr("profile.logout", "\u062e\u0631\u0648\u062c \u0627\u0632 \u062d\u0633\u0627\u0628"), fontWeight = FontWeight.Bold)
    }

    /**
     * Colored from MaterialTheme's error color, so the confirming choice follows the current
     * scheme; accountLogoutYesText is an identical but separate lambda, so editing one leaves the
     * other unchanged.
     */
    val logoutYesText: @Composable RowScope.() -> Unit = {
        Text(tr("common.yes", "\u0628\u0644\u0647"), color = MaterialTheme.colorScheme.error)
    }

    val logoutNoText: @Composable RowScope.() -> Unit = {
        Text(tr("common.no", "\u062e\u06cc\u0631"))
    }

    val logoutTitleText: @Composable () -> Unit = {
        Text(tr("profile.logout_confirm_title", "\u062a\u0627\u06cc\u06cc\u062f \u062e\u0631\u0648\u062c"))
    }

    val logoutMessageText: @Composable () -> Unit = {
        Text(tr("profile.logout_confirm_msg", "\u0622\u06cc\u0627 \u0645\u0637\u0645\u0626\u0646 \u0647\u0633\u062a\u06cc\u062f \u06a9\u0647 \u0645\u06cc\u200c\u062e\u0648\u0627\u0647\u06cc\u062f \u062e\u0627\u0631\u062c \u0634\u0648\u06cc\u062f\u061f"))
    }

    // Slot that renders nothing
    val logoutExtraContent: @Composable () -> Unit = {}

    /**
     * Uses the same common.close key as accountsCloseButtonText, yet the two are distinct
     * instances that can diverge independently.
     */
    val closeButtonText: @Composable RowScope.() -> Unit = {
        Text(tr("common.close", "\u0628\u0633\u062a\u0646"))
    }

    // Slot that renders nothing
    val closeDialogTitle: @Composable () -> Unit = {}

    // Slot that renders nothing
    val closeDialogText: @Composable () -> Unit = {}

    val accountsCloseButtonText: @Composable RowScope.() -> Unit = {
        Text(tr("common.close", "\u0628\u0633\u062a\u0646"))
    }

    val accountsTitleText: @Composable () -> Unit = {
        Text(tr("profile.accounts", "\u062d\u0633\u0627\u0628\u200c\u0647\u0627"))
    }

    /**
     * The icon is fixed at 18 dp with only a 4 dp gap, tighter than the 8 dp in
     * logoutButtonContent; its description is null because the label follows it.
     */
    val addAccountButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Filled.Add, contentDescription = null, modifier = Modifier.size(18.dp))
        Spacer(Modifier.width(4.dp))
        Text(tr("profile.add_account", "\u0627\u0641\u0632\u0648\u062f\u0646\u0650 \u062d\u0633\u0627\u0628\u0650 \u062c\u062f\u06cc\u062f"))
    }

    /**
     * A fixed ARGB color literal instead of the theme's error color used by the yes labels, so
     * this text keeps the same color whatever MaterialTheme is active.
     */
    val removeAccountDeleteText: @Composable RowScope.() -> Unit = {
        Text(tr("common.delete", "\u062d\u0630\u0641"), color = Color(0xFFDC2626))
    }

    val removeAccountCancelText: @Composable RowScope.() -> Unit = {
        Text(tr("common.cancel", "\u0627\u0646\u0635\u0631\u0627\u0641"))
    }

    val removeAccountTitleText: @Composable () -> Unit = {
        Text(tr("profile.remove_account_title", "\u062d\u0630\u0641\u0650 \u0627\u06cc\u0646 \u062d\u0633\u0627\u0628 \u0627\u0632 \u0641\u0647\u0631\u0633\u062a\u061f"))
    }

    // Slot that renders nothing
    val removeAccountText: @Composable () -> Unit = {}

    // Slot that renders nothing
    val accountsExtraContent: @Composable () -> Unit = {}

    /**
     * Identical in content to logoutYesText but bound to the account dialog, keeping the two
     * confirmation flows separately editable.
     */
    val accountLogoutYesText: @Composable RowScope.() -> Unit = {
        Text(tr("common.yes", "\u0628\u0644\u0647"), color = MaterialTheme.colorScheme.error)
    }

    val accountLogoutNoText: @Composable RowScope.() -> Unit = {
        Text(tr("common.no", "\u062e\u06cc\u0631"))
    }

    val accountLogoutTitleText: @Composable () -> Unit = {
        Text(tr("profile.logout_confirm_title", "\u062a\u0627\u06cc\u06cc\u062f \u062e\u0631\u0648\u062c"))
    }

    val accountLogoutMessageText: @Composable () -> Unit = {
        Text(tr("profile.logout_confirm_msg", "\u0622\u06cc\u0627 \u0645\u0637\u0645\u0626\u0646 \u0647\u0633\u062a\u06cc\u062f \u06a9\u0647 \u0645\u06cc\u200c\u062e\u0648\u0627\u0647\u06cc\u062f \u062e\u0627\u0631\u062c \u0634\u0648\u06cc\u062f\u061f"))
    }

    val editProfileNameLabel: @Composable () -> Unit = {
        Text(tr("profile.name", "\u0646\u0627\u0645"))
    }

    val editProfileMobileLabel: @Composable () -> Unit = {
        Text(tr("profile.mobile", "\u0634\u0645\u0627\u0631\u0647 \u0645\u0648\u0628\u0627\u06cc\u0644"))
    }

    /**
     * Shares the common.cancel key with removeAccountCancelText but passes tr a different literal
     * as its second argument.
     */
    val editProfileCancelText: @Composable RowScope.() -> Unit = {
        Text(tr("common.cancel", "\u0644\u063a\u0648"))
    }

    /**
     * profile.exit is a different key from profile.logout, so this exit label is looked up
     * independently of the logout button's text.
     */
    val exitButtonText: @Composable RowScope.() -> Unit = {
        Text(tr("profile.exit", "\u062e\u0631\u0648\u062c"))
    }

    val editProfileSaveText: @Composable RowScope.() -> Unit = {
        Text(tr("common.save", "\u0630\u062e\u06cc\u0631\u0647"))
    }
}
