package ir.telvevo

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.Search

/**
 * Static composable lambdas of the contacts screen: the top-bar title and
 * back arrow, the search icon and hint, and an empty column content.
 */
internal object ComposableSingletonsContactsActivityKt {

    /** Top-bar title text. */
    internal val titleText: @Composable () -> Unit = {
        Text(
            text = tr("contacts.pick_title", "انتخاب مخاطب"),
            modifier = Modifier.fillMaxWidth(1f),
            color = MaterialTheme.colorScheme.onPrimary,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start
        )
    }

    /** Search icon. */
    internal val searchIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Search,
            contentDescription = null,
            tint = if (isSystemInDarkTheme()) Color.White else Color.Black
        )
    }

    /** Top-bar back-arrow navigation icon, mirrored for right-to-left languages. */
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = if (AppLang.isRtl && LocalLayoutDirection.current == LayoutDirection.Ltr) Icons.AutoMirrored.Filled.ArrowForward else Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = tr("common.back", "برگشت"),
            tint = MaterialTheme.colorScheme.onPrimary
        )
    }

    /** Search field hint text. */
    internal val searchHint: @Composable () -> Unit = {
        Text(
            text = tr("contacts.search_hint", "جستجو در مخاطبین..."),
            color = (if (isSystemInDarkTheme()) Color.White else Color.Black)
                .copy(alpha = 0.6f)
        )
    }

    /** Empty column content. */
    internal val emptyContent: @Composable ColumnScope.() -> Unit = {
    }
}
