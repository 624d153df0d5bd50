/*
 * Defines top-level composable lambdas: two text labels, a 28 dp spinner and two grey 14 sp
 * messages, one of which is wrapped again as a lazy-list item. As top-level values, each is
 * created once, so callers pass the same lambda instance instead of building a new one.
 */
package ir.telvevo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@JvmField
internal val miniAppsCloseLabel: @Composable (RowScope.() -> Unit) = {
    Text(tr("common.close", "بستن"))
}

@JvmField
internal val miniAppsCategoriesTitle: @Composable (() -> Unit) = {
    Text(
        text = tr("miniapp.categories_title", "دسته\u200cبندی\u200cها"),
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold
    )
}

@JvmField
internal val miniAppsLoadingIndicator: @Composable (() -> Unit) = {
    CircularProgressIndicator(modifier = Modifier.size(28.dp))
}

@JvmField
internal val miniAppsEmptyText: @Composable (() -> Unit) = {
    Text(
        tr("miniapp.empty", "هنوز ابزاری اضافه نشده"),
        color = Color.Gray,
        fontSize = 14.sp
    )
}

/**
 * Separate from miniAppsEmptyText: this one is for a search with no match and is wrapped by
 * miniAppsNoResultsItem.
 */
@JvmField
internal val miniAppsNoResultsText: @Composable (() -> Unit) = {
    Text(
        tr("miniapp.no_results", "ابزاری با این نام پیدا نشد"),
        color = Color.Gray,
        fontSize = 14.sp
    )
}

/**
 * The LazyItemScope receiver lets this be passed directly as a lazy-list item body, reusing the
 * no-results text value instead of repeating its styling.
 */
@JvmField
internal val miniAppsNoResultsItem: @Composable (LazyItemScope.() -> Unit) = {
    CenterBox(miniAppsNoResultsText)
}
