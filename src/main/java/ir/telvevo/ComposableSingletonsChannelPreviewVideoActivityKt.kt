/*
 * Holds one white back-arrow icon lambda, built once, whose description comes from tr with a key
 * and an escaped default.
 */
package ir.telvevo

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object ComposableSingletonsChannelPreviewVideoActivityKt {
    /**
     * The AutoMirrored arrow is flipped in right-to-left layouts.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = tr("common.back", "\u0628\u0627\u0632\u06af\u0634\u062a"),
            tint = Color.White
        )
    }
}
