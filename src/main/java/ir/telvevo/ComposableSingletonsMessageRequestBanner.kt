/*
 * Holds two shared RowScope composable lambdas, each showing one tr-supplied string as
 * button-style row content.
 */
package ir.telvevo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@JvmField
internal val messageRequestLaterLabel: @Composable (RowScope.() -> Unit) = {
    Text(tr("common.later", "بعداً"))
}

@JvmField
internal val messageRequestShowProfileLabel: @Composable (RowScope.() -> Unit) = {
    Text(tr("msgreq.show_my_profile", "نمایشِ پروفایلِ من"))
}
