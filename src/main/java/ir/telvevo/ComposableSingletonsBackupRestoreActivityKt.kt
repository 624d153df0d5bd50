/*
 * Holds ready-made composable lambdas for a backup and restore screen: its title bar, status
 * cards, button contents, dialog titles and texts, and password labels. Each lambda takes no
 * arguments. It renders from its receiver scope, MaterialTheme and a tr call, which is given a key
 * under backup or common together with an escaped literal. No value shares mutable state with
 * another, so they can be used in any order. The receiver type of each value decides which Compose
 * slots can accept it.
 */
package ir.telvevo

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.CloudDownload
import androidx.compose.material.icons.filled.CloudOff
import androidx.compose.material.icons.filled.CloudUpload
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * As vals of an object, the lambdas are created once, when the object is first accessed. Every
 * composition then reuses the same instances instead of building new lambdas.
 */
object ComposableSingletonsBackupRestoreActivityKt {
    internal val titleText: @Composable () -> Unit = {
        Text(tr("backup.title", "\u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u200c\u06af\u06cc\u0631\u06cc \u0648 \u0628\u0627\u0632\u06cc\u0627\u0628\u06cc"))
    }

    /**
     * The icon gets a content description because it appears without a text label beside it. The
     * row icons further down pass null because the Text next to them already carries the meaning.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = tr("common.back", "\u0628\u0627\u0632\u06af\u0634\u062a"))
    }

    /**
     * The ColumnScope receiver lets this be passed where a content slot expects a ColumnScope
     * lambda, such as the content of a Material3 Card. The same holds for checkingCard,
     * noBackupCard and encryptionWarningCard.
     */
    internal val serverBackupIntroCard: @Composable ColumnScope.() -> Unit = {
        Column(Modifier.padding(16.dp)) {
            // The title takes bold weight on top of the titleMedium style, so the weight applies
            // even if the theme's titleMedium is not bold.
            Text(
                tr("backup.server_backup", "\u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u200c\u06af\u06cc\u0631\u06cc \u0631\u0648\u06cc \u0633\u0631\u0648\u0631"),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )
            // The 8dp vertical gap separates the bold title from the longer body text below it.
            Spacer(Modifier.height(8.dp))
            // A fixed 22.sp line height replaces the bodyMedium line height, which gives the
            // multi-line intro paragraph looser spacing.
            Text(
                tr(
                    "backup.intro",
                    "\u0627\u0632 \u0627\u06cc\u0646 \u0635\u0641\u062d\u0647 \u0645\u06cc\u200c\u062a\u0648\u0627\u0646\u06cc\u062f \u0627\u0632 \u0686\u062a\u200c\u0647\u0627\u060c \u0639\u0644\u0627\u0642\u0647\u200c\u0645\u0646\u062f\u06cc\u200c\u0647\u0627\u060c \u0645\u062e\u0627\u0637\u0628\u06cc\u0646 \u0648 \u062a\u0627\u0631\u06cc\u062e\u0686\u0647\u200c\u06cc \u062a\u0645\u0627\u0633\u200c\u0647\u0627\u06cc \u062e\u0648\u062f \u06cc\u06a9 \u0646\u0633\u062e\u0647\u200c\u06cc \u067e\u0634\u062a\u06cc\u0628\u0627\u0646 \u0631\u0648\u06cc \u0633\u0631\u0648\u0631 \u0628\u0633\u0627\u0632\u06cc\u062f \u0648 \u0647\u0631 \u0632\u0645\u0627\u0646 \u06a9\u0647 \u062e\u0648\u0627\u0633\u062a\u06cc\u062f \u062f\u0648\u0628\u0627\u0631\u0647 \u0622\u0646\u200c\u0647\u0627 \u0631\u0627 \u0628\u0627\u0632\u06cc\u0627\u0628\u06cc \u06a9\u0646\u06cc\u062f. \u0627\u06cc\u0646\u200c\u0637\u0648\u0631\u06cc \u0627\u06af\u0631 \u06af\u0648\u0634\u06cc\u200c\u062a\u0627\u0646 \u0631\u0627 \u0639\u0648\u0636 \u06a9\u0646\u06cc\u062f \u06cc\u0627 \u0627\u067e \u0631\u0627 \u062f\u0648\u0628\u0627\u0631\u0647 \u0646\u0635\u0628 \u06a9\u0646\u06cc\u062f\u060c \u0627\u0637\u0644\u0627\u0639\u0627\u062a\u062a\u0627\u0646 \u0627\u0632 \u0628\u06cc\u0646 \u0646\u0645\u06cc\u200c\u0631\u0648\u062f."
                ),
                lineHeight = 22.sp,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }

    /**
     * The row is centred vertically so that the spinner and the single line of text share a
     * midline.
     */
    internal val checkingCard: @Composable ColumnScope.() -> Unit = {
        Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // The indicator is fixed at 20dp to keep it close to text height. Without this it
            // takes Material3's default indicator size and makes the row taller.
            CircularProgressIndicator(modifier = Modifier.size(20.dp))
            Spacer(Modifier.width(12.dp))
            Text(tr("backup.checking", "\u062f\u0631 \u062d\u0627\u0644 \u0628\u0631\u0631\u0633\u06cc \u0628\u06a9\u200c\u0622\u067e \u0631\u0648\u06cc \u0633\u0631\u0648\u0631..."))
        }
    }

    /**
     * Shows the empty state, with a cloud-off icon and text in a 16dp padded row. This matches
     * checkingCard's padding and alignment, so swapping one card for the other keeps the layout
     * steady.
     */
    internal val noBackupCard: @Composable ColumnScope.() -> Unit = {
        Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Filled.CloudOff, contentDescription = null)
            Spacer(Modifier.width(8.dp))
            Text(tr("backup.none_on_server", "\u0628\u06a9\u200c\u0622\u067e\u06cc \u0631\u0648\u06cc \u0633\u0631\u0648\u0631 \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f"))
        }
    }

    /**
     * A RowScope receiver means this content is laid out horizontally: the icon, then an 8dp gap,
     * then the label. A Material3 Button's content slot provides exactly this scope.
     * restoreButtonContent follows the same pattern with the download icon.
     */
    internal val backupButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Filled.CloudUpload, contentDescription = null)
        Spacer(Modifier.width(8.dp))
        Text(tr("backup.backup", "\u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u200c\u06af\u06cc\u0631\u06cc"))
    }

    internal val restoreButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Filled.CloudDownload, contentDescription = null)
        Spacer(Modifier.width(8.dp))
        Text(tr("backup.restore_from_server", "\u0628\u0627\u0632\u06cc\u0627\u0628\u06cc \u0627\u0632 \u0633\u0631\u0648\u0631"))
    }

    /**
     * yesLabel and noLabel use the shared common keys, so they render the same wording as any
     * other screen that uses those keys.
     */
    internal val yesLabel: @Composable RowScope.() -> Unit = {
        Text(tr("common.yes", "\u0628\u0644\u0647"))
    }

    internal val noLabel: @Composable RowScope.() -> Unit = {
        Text(tr("common.no", "\u0646\u0647"))
    }

    /**
     * These plain no-receiver lambdas fit slots typed as () -> Unit, such as the title and text
     * parameters of a Material3 AlertDialog.
     */
    internal val confirmBackupTitle: @Composable () -> Unit = {
        Text(tr("backup.confirm_backup_title", "\u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u200c\u06af\u06cc\u0631\u06cc\u061f"))
    }

    internal val confirmBackupText: @Composable () -> Unit = {
        Text(tr("backup.confirm_backup_text", "\u0646\u0633\u062e\u0647\u200c\u06cc \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u0650 \u062c\u062f\u06cc\u062f\u060c \u062c\u0627\u06cc \u0646\u0633\u062e\u0647\u200c\u06cc \u0642\u0628\u0644\u06cc\u0650 \u0631\u0648\u06cc \u0633\u0631\u0648\u0631 \u0631\u0627 \u0645\u06cc\u200c\u06af\u06cc\u0631\u062f."))
    }

    /**
     * The restore confirmation is drawn in the theme's error color. This sets it apart from the
     * bold decline option, noNeverMindLabel.
     */
    internal val yesRestoreLabel: @Composable RowScope.() -> Unit = {
        Text(
            tr("backup.yes_restore", "\u0628\u0644\u0647\u060c \u0628\u0627\u0632\u06cc\u0627\u0628\u06cc \u06a9\u0646"),
            color = MaterialTheme.colorScheme.error
        )
    }

    /**
     * Bold weight makes the decline option stand out from the error-coloured restore option beside
     * it.
     */
    internal val noNeverMindLabel: @Composable RowScope.() -> Unit = {
        Text(tr("backup.no_never_mind", "\u0646\u0647\u060c \u0628\u06cc\u200c\u062e\u06cc\u0627\u0644"), fontWeight = FontWeight.Bold)
    }

    internal val confirmRestoreTitle: @Composable () -> Unit = {
        Text(tr("backup.confirm_restore_title", "\u0628\u0627\u0632\u06cc\u0627\u0628\u06cc \u0627\u0632 \u0633\u0631\u0648\u0631\u061f"))
    }

    /**
     * enableLabel and setPasswordCancelLabel are the two RowScope labels that go with the
     * enable-encryption prompt in enableEncryptionText.
     */
    internal val enableLabel: @Composable RowScope.() -> Unit = {
        Text(tr("backup.enable", "\u0641\u0639\u0627\u0644 \u06a9\u0646"))
    }

    internal val setPasswordCancelLabel: @Composable RowScope.() -> Unit = {
        Text(tr("common.cancel", "\u0644\u063a\u0648"))
    }

    internal val enableEncryptionText: @Composable () -> Unit = {
        Text(tr("backup.enable_encryption", "\u0641\u0639\u0627\u0644 \u06a9\u0631\u062f\u0646 \u0631\u0645\u0632\u06af\u0630\u0627\u0631\u06cc"))
    }

    /**
     * The row sets no vertical alignment, so its children align to the top. The warning icon
     * therefore stays beside the first line when the long text wraps. The padding here is 12dp,
     * against 16dp on the other cards.
     */
    internal val encryptionWarningCard: @Composable ColumnScope.() -> Unit = {
        Row(Modifier.padding(12.dp)) {
            // The icon tint and the text colour use the same hard-coded ARGB literal rather than
            // the theme's error colour. Changing one of them without the other would leave the
            // card two-toned.
            Icon(Icons.Filled.Warning, contentDescription = null, tint = Color(0xFFC62828))
            Spacer(Modifier.width(8.dp))
            // The colour argument is set after the bodySmall style, and it overrides the style's
            // colour for this text only.
            Text(
                tr(
                    "backup.encryption_warning",
                    "\u26a0\ufe0f \u06cc\u06a9 \u0631\u0645\u0632 \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc\u062f. \u0628\u06a9\u0622\u067e\u0650 \u0634\u0645\u0627 \u0628\u0627 \u0627\u06cc\u0646 \u0631\u0645\u0632 \u0642\u0641\u0644 \u0645\u06cc\u0634\u0648\u062f \u0648 \u0631\u0645\u0632 \u0628\u0647 \u0635\u0648\u0631\u062a\u0650 \u0631\u0645\u0632\u0634\u062f\u0647 \u0631\u0648\u06cc \u0647\u0645\u06cc\u0646 \u06af\u0648\u0634\u06cc (\u062f\u0631 Keystore) \u0630\u062e\u06cc\u0631\u0647 \u0645\u06cc\u0634\u0648\u062f \u062a\u0627 \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06af\u06cc\u0631\u06cc\u0650 \u062e\u0648\u062f\u06a9\u0627\u0631 \u0647\u0645 \u06a9\u0627\u0631 \u06a9\u0646\u062f. \u0627\u06af\u0631 \u0631\u0645\u0632 \u0631\u0627 \u0641\u0631\u0627\u0645\u0648\u0634 \u06a9\u0646\u06cc\u062f\u060c \u0628\u0627\u0632\u06cc\u0627\u0628\u06cc\u0650 \u0628\u06a9\u0622\u067e \u063a\u06cc\u0631\u0645\u0645\u06a9\u0646 \u0627\u0633\u062a."
                ),
                color = Color(0xFFC62828),
                style = MaterialTheme.typography.bodySmall
            )
        }
    }

    /**
     * This only renders a label. The lambda checks no password length; the key's name is its only
     * link to a minimum.
     */
    internal val passwordMin6Label: @Composable () -> Unit = {
        Text(tr("backup.password_min6", "\u0631\u0645\u0632 (\u062d\u062f\u0627\u0642\u0644 \u06f6 \u06a9\u0627\u0631\u0627\u06a9\u062a\u0631)"))
    }

    /**
     * uploadLabel and uploadCancelLabel form the button pair that goes with
     * encryptionPasswordTitle and uploadPasswordLabel.
     */
    internal val uploadLabel: @Composable RowScope.() -> Unit = {
        Text(tr("backup.upload", "\u0622\u067e\u0644\u0648\u062f"))
    }

    /**
     * Same key and text as setPasswordCancelLabel, kept as a separate value for this slot. The same
     * applies to restoreCancelLabel and cancelLabel.
     */
    internal val uploadCancelLabel: @Composable RowScope.() -> Unit = {
        Text(tr("common.cancel", "\u0644\u063a\u0648"))
    }

    internal val encryptionPasswordTitle: @Composable () -> Unit = {
        Text(tr("backup.encryption_password", "\u0631\u0645\u0632 \u0631\u0645\u0632\u06af\u0630\u0627\u0631\u06cc"))
    }

    /**
     * Same key as restorePasswordLabel, used as a second, separate password label.
     */
    internal val uploadPasswordLabel: @Composable () -> Unit = {
        Text(tr("backup.password", "\u0631\u0645\u0632"))
    }

    /**
     * restoreLabel and restoreCancelLabel form the button pair for the restore-password prompt,
     * which is titled by backupPasswordTitle.
     */
    internal val restoreLabel: @Composable RowScope.() -> Unit = {
        Text(tr("backup.restore", "\u0628\u0627\u0632\u06cc\u0627\u0628\u06cc"))
    }

    internal val restoreCancelLabel: @Composable RowScope.() -> Unit = {
        Text(tr("common.cancel", "\u0644\u063a\u0648"))
    }

    internal val backupPasswordTitle: @Composable () -> Unit = {
        Text(tr("backup.backup_password", "\u0631\u0645\u0632 \u0628\u06a9\u200c\u0622\u067e"))
    }

    /**
     * restorePasswordLabel is a separate instance from uploadPasswordLabel. Changing the text of
     * one therefore does not affect the other, even though they share a key.
     */
    internal val restorePasswordLabel: @Composable () -> Unit = {
        Text(tr("backup.password", "\u0631\u0645\u0632"))
    }

    // Draws nothing.
    internal val emptyContent: @Composable () -> Unit = {}

    /**
     * cancelLabel is a fourth common cancel label with the same key and literal as the other
     * cancel values.
     */
    internal val cancelLabel: @Composable RowScope.() -> Unit = {
        Text(tr("common.cancel", "\u0644\u063a\u0648"))
    }

    /**
     * The text uses a no-receiver lambda, so it can sit in a title or label slot that supplies no
     * layout scope.
     */
    internal val autoBackupsText: @Composable () -> Unit = {
        Text(tr("backup.auto_backups", "\u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u200c\u06af\u06cc\u0631\u06cc\u200c\u0647\u0627\u06cc \u062e\u0648\u062f\u06a9\u0627\u0631"))
    }

    // Draws nothing.
    internal val blankContent: @Composable () -> Unit = {}
}
