/*
 * Holds composable lambdas for the shared-media screen: a back icon, the show-in-chat and
 * copy-link labels, and their icons. The back arrow is not auto-mirrored, so it picks ArrowForward
 * itself when AppLang.isRtl is true.
 */
package ir.telvevo

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import kotlin.io.TextStreamsKt

import okio.Okio__JvmOkioKt

// Singleton composable lambdas for SharedMedia

val lambda_995282720: @Composable () -> Unit = {
    Icon(
        if (AppLang.isRtl) Icons.Filled.ArrowForward else Icons.Filled.ArrowBack,
        tr("common.back", "برگشت"),
        tint = MaterialTheme.colorScheme.onBackground,
    )
}

val lambda_341257243: @Composable () -> Unit = {
    Text(smTr("sm.show_in_chat", "نمایش در چت"))
}

/**
 * A null content description marks the icon as decorative for accessibility services.
 */
val lambda_1913390216: @Composable () -> Unit = {
    Icon(TextStreamsKt.getChat(), null)
}

val lambda_669290912: @Composable () -> Unit = {
    Text(smTr("sm.copy_link", "کپی لینک"))
}

val lambda_1377800381: @Composable () -> Unit = {
    Icon(Okio__JvmOkioKt.getLink(), null)
}

/**
 * A smaller, gray version of the chat icon which, unlike the plain one, carries its own
 * description for screen readers.
 */
val lambda_1100680977: @Composable () -> Unit = {
    Icon(
        TextStreamsKt.getChat(),
        smTr("sm.show_in_chat", "نمایش در چت"),
        modifier = Modifier.size(18.dp),
        tint = Color.Gray,
    )
}
