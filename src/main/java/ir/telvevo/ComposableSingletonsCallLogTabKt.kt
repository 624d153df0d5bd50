/*
 * Holds fixed composable lambdas for the call log screen: plain or bold labels and a red confirm
 * label for buttons, icons for the search field, deleting and leaving selection, a search
 * placeholder, a dialog title and an empty-results list item. The lambdas that take a RowScope or
 * LazyItemScope fit content slots that supply that scope, and the no-argument ones fit icon,
 * placeholder and title slots. Each text and icon description comes from tr with a key and an
 * escaped default string, and no lambda keeps state of its own.
 */
package ir.telvevo

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Each member holds one lambda, built once when this object is first used, and every read
 * returns that same instance.
 */
internal object ComposableSingletonsCallLogTabKt {
    /**
     * The RowScope argument is never read; the function type only lets the label be passed
     * straight to a slot that supplies a RowScope.
     */
    internal val smsSendLabel: @Composable (RowScope) -> Unit = {
        Text(
            text = tr("calllog.sms_send", "\u0627\u0631\u0633\u0627\u0644"),
            fontWeight = FontWeight.Bold,
        )
    }

    internal val selectAllLabel: @Composable (RowScope) -> Unit = {
        Text(
            text = tr("calllog.select_all", "\u0647\u0645\u0647"),
        )
    }

    /**
     * This fully opaque red, 0xFFE53935, is repeated in deleteIcon, so change both together to
     * keep the delete label and icon matching.
     */
    internal val deleteConfirmLabel: @Composable (RowScope) -> Unit = {
        Text(
            text = tr("common.delete", "\u062d\u0630\u0641"),
            color = Color(0xFFE53935),
        )
    }

    internal val smsCancelLabel: @Composable (RowScope) -> Unit = {
        Text(
            text = tr("common.cancel", "\u0627\u0646\u0635\u0631\u0627\u0641"),
            fontWeight = FontWeight.Bold,
        )
    }

    /**
     * With a null contentDescription, accessibility services skip this icon; its 20 dp size is
     * fixed here, not by the caller.
     */
    internal val searchIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Search,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
        )
    }

    internal val searchPlaceholder: @Composable () -> Unit = {
        Text(
            text = tr("calllog.search", "\u062c\u0633\u062a\u062c\u0648\u2026"),
            fontSize = 14.sp,
        )
    }

    /**
     * Unlike searchIcon, this icon has a description from tr, and it is drawn at 18 dp, 2 dp
     * smaller.
     */
    internal val clearSearchIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = tr("common.clear", "\u067e\u0627\u06a9\u200c\u06a9\u0631\u062f\u0646"),
            modifier = Modifier.size(18.dp),
        )
    }

    internal val deleteIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Delete,
            contentDescription = tr("common.delete", "\u062d\u0630\u0641"),
            tint = Color(0xFFE53935),
        )
    }

    internal val deleteTitle: @Composable () -> Unit = {
        Text(
            text = tr("calllog.delete_title", "\u062d\u0630\u0641\u0650 \u062a\u0645\u0627\u0633"),
        )
    }

    /**
     * Uses the same Close image as clearSearchIcon but has no size modifier, so it keeps the Icon
     * default size.
     */
    internal val cancelSelectionIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = tr("common.cancel", "\u0627\u0646\u0635\u0631\u0627\u0641"),
        )
    }

    /**
     * Uses the same key and default as smsCancelLabel, but without bold weight.
     */
    internal val deleteCancelLabel: @Composable (RowScope) -> Unit = {
        Text(tr("common.cancel", "\u0627\u0646\u0635\u0631\u0627\u0641"))
    }

    /**
     * The 48 dp top padding moves the gray 14 sp message down from the top of the list, and
     * fillMaxWidth with Center alignment centres it horizontally.
     */
    internal val noResultsItem: @Composable (LazyItemScope) -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 48.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = tr("calllog.no_results", "\u062a\u0645\u0627\u0633\u06cc \u067e\u06cc\u062f\u0627 \u0646\u0634\u062f"),
                color = Color.Gray,
                fontSize = 14.sp,
            )
        }
    }
}
