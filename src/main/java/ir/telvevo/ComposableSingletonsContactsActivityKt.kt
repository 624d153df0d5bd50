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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.core.os.HandlerCompat
import kotlin.jdk7.arrowForward
import org.jsoup.select.Collector

/**
 * Static composable lambdas of the contacts screen: the top-bar title and
 * back arrow, the search icon and hint, and an empty column content.
 */
internal object `ComposableSingletons$ContactsActivityKt` {

    /** Top-bar title text. */
    internal val `lambda$1817604675`: @Composable () -> Unit = {
        Text(
            text = tr("contacts.pick_title", "انتخاب مخاطب"),
            modifier = Modifier.fillMaxWidth(1f),
            color = MaterialTheme.colorScheme.onPrimary,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start
        )
    }

    /** Search icon. */
    internal val `lambda$-1427076961`: @Composable () -> Unit = {
        Icon(
            imageVector = Collector.getSearch(),
            contentDescription = null,
            tint = if (isSystemInDarkTheme()) Color.White else Color.Black
        )
    }

    /** Top-bar back-arrow navigation icon, mirrored for right-to-left languages. */
    internal val `lambda$917749155`: @Composable () -> Unit = {
        Icon(
            imageVector = if (AppLang.isRtl) arrowForward else HandlerCompat.getArrowBack(),
            contentDescription = tr("common.back", "برگشت"),
            tint = MaterialTheme.colorScheme.onPrimary
        )
    }

    /** Search field hint text. */
    internal val `lambda$-507299008`: @Composable () -> Unit = {
        Text(
            text = tr("contacts.search_hint", "جستجو در مخاطبین..."),
            color = (if (isSystemInDarkTheme()) Color.White else Color.Black)
                .copy(alpha = 0.6f)
        )
    }

    /** Empty column content. */
    internal val `lambda$-1289928518`: @Composable ColumnScope.() -> Unit = {
    }
}
