/*
 * Provides two shared composable lambdas: a close icon tinted with the theme's onSurface colour,
 * and a bold white 16 sp RowScope label whose text begins with an emoji.
 */
package ir.telvevo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@JvmField
internal val banooCloseIcon: @Composable (() -> Unit) = {
    Icon(
        Icons.Filled.Close,
        contentDescription = tr("common.close", "بستن"),
        tint = MaterialTheme.colorScheme.onSurface
    )
}

@JvmField
internal val banooOpenPageText: @Composable (RowScope.() -> Unit) = {
    Text(
        text = tr("banoo.open_page", "📊  تقویمِ من"),
        color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold
    )
}
