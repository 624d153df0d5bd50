package ir.telvevo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Top-level value, so every composition reuses this one lambda instance.
 */
@JvmField
internal val lambda1588060560: @Composable (RowScope.() -> Unit) = {
    Text(tr("common.later", "بعداً"))
}

@JvmField
internal val lambda136001635: @Composable (RowScope.() -> Unit) = {
    Text(tr("msgreq.show_my_profile", "نمایشِ پروفایلِ من"))
}
