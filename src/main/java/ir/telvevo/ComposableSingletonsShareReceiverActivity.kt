/*
 * Holds reusable composable lambdas (icons, text labels and a loading row) as fields of a
 * singleton object, so each lambda is created once when the object initialises and is then shared
 * by every caller. Each text or icon label passes a dotted key and a literal string to tr. Fields
 * typed with a RowScope or ColumnScope receiver can only be invoked where that scope is available,
 * so they fit slot parameters declaring that receiver. The remaining fields fit plain no-receiver
 * slots.
 */
package ir.telvevo

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Send
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object ComposableSingletonsShareReceiverActivity {

    //region Composable lambdas
    internal val backIcon: @Composable() () -> Unit = @Composable {
        Icon(Icons.Default.ArrowBack, tr("common.back", "برگشت"))
    }

    internal val searchIcon: @Composable() () -> Unit = @Composable {
        Icon(Icons.Default.Search, tr("share.search", "جستجو"))
    }

    internal val sendIcon: @Composable() () -> Unit = @Composable {
        Icon(Icons.Default.Send, tr("share.send", "ارسال"))
    }

    /**
     * Passing null as the content description makes accessibility services skip this icon.
     * searchIcon uses the same image but supplies a description.
     */
    internal val decorativeSearchIcon: @Composable() () -> Unit = @Composable {
        Icon(Icons.Default.Search, contentDescription = null)
    }

    /**
     * The RowScope receiver only restricts where the lambda can be invoked; the body uses no
     * Row-specific modifiers.
     */
    internal val inviteFriendsLabel: @Composable() RowScope.() -> Unit = @Composable {
        Text(tr("share.invite_friends", "دعوت از دوستان"))
    }

    internal val sendToFileDropLabel: @Composable() RowScope.() -> Unit = @Composable {
        Text(tr("share.send_to_file_drop", "ارسال به فایل رسان"))
    }

    internal val openStoryComposerLabel: @Composable() RowScope.() -> Unit = @Composable {
        Text(tr("share.open_story_composer", "بازکردن در سازندهٔ استوری"))
    }

    internal val openStoryComposerLabel2: @Composable() RowScope.() -> Unit = @Composable {
        Text(tr("share.open_story_composer", "بازکردن در سازندهٔ استوری"))
    }

    internal val clearLabel: @Composable() RowScope.() -> Unit = @Composable {
        Text(tr("common.clear", "پاک‌کردن"))
    }

    internal val sendLinkLabel: @Composable() RowScope.() -> Unit = @Composable {
        Text(tr("share.send_link", "ارسال لینک"))
    }

    internal val closeLabel: @Composable() RowScope.() -> Unit = @Composable {
        Text(tr("common.close", "بستن"))
    }

    internal val inviteFriendsTitle: @Composable() () -> Unit = @Composable {
        Text(tr("share.invite_friends", "دعوت از دوستان"))
    }

    internal val inviteDescription: @Composable() () -> Unit = @Composable {
        Text(tr("share.invite_desc", "لینک دانلود اپ را برای دوستانتان ارسال کنید"))
    }

    /**
     * Fixed at 16dp with a null description, so the icon stays small and is skipped by
     * accessibility services.
     */
    internal val checkIcon: @Composable() () -> Unit = @Composable {
        Icon(
            Icons.Default.Check,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
        )
    }

    internal val newCategoryText: @Composable() () -> Unit = @Composable {
        Text(text = tr("share.new_category", "دسته‌ی جدید…"), fontSize = 13.sp)
    }

    /**
     * The colour is read from MaterialTheme during composition, so this label follows whichever
     * colour scheme is active where it is placed.
     */
    internal val cancelLabel: @Composable() RowScope.() -> Unit =
        @Composable {
            Text(
                text = tr("common.cancel", "انصراف"),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }

    internal val noCategoryLabel: @Composable() RowScope.() -> Unit = @Composable {
        Text(tr("share.no_category", "بدونِ دسته"))
    }

    /**
     * Needs a ColumnScope receiver to be invoked, but the body lays out its content horizontally
     * in a single Row.
     */
    internal val linkPreviewLoading: @Composable() ColumnScope.() -> Unit =
        @Composable {
            // Vertical centring keeps the 18dp spinner and the 13sp text aligned on one line. The
            // 14dp padding applies on all four sides.
            Row(
                modifier = Modifier.padding(14.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // No progress value is passed, so the indicator spins indefinitely. The 2dp stroke
                // keeps it thin at its 18dp size.
                CircularProgressIndicator(
                    strokeWidth = 2.dp,
                    modifier = Modifier.size(18.dp),
                    color = Color(0xFF64B5F6),
                )
                // Adds a fixed 12dp horizontal gap so the text does not touch the spinner.
                Spacer(Modifier.width(12.dp))
                Text(
                    tr(
                        "share.preparing_link_preview",
                        "در حال آماده‌سازی پیش‌نمایشِ لینک…",
                    ),
                    color = Color.Gray,
                    fontSize = 13.sp,
                )
            }
        }
    //endregion
}
