/*
 * Holds shared composables for two row-scoped button labels in an invite sharing dialog. Each is a
 * private var exposed through a read-only internal getter, so callers get the current lambda but
 * cannot replace it.
 */
package ir.telvevo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.room.Room

internal val shareButtonContent: @Composable RowScope.() -> Unit
    get() = shareButtonLambda

/**
 * The icon is drawn at 18 dp, tinted white to match the white bold text. The text comes from
 * spacedWidthTr with an 8 dp value, the "invite.share" key and a default label.
 */
private var shareButtonLambda: @Composable RowScope.() -> Unit = {
    Icon(Room.share, null, Modifier.size(18.dp), tint = Color.White)
    Text(spacedWidthTr(Modifier, 8.dp, "invite.share", "اشتراک\u200cگذاری"), color = Color.White, fontWeight = FontWeight.Bold)
}

internal val closeButtonContent: @Composable RowScope.() -> Unit
    get() = closeButtonLambda

/**
 * Gray text from tr with the "common.close" key.
 */
private var closeButtonLambda: @Composable RowScope.() -> Unit = {
    Text(tr("common.close", "بستن"), color = Color.Gray)
}
