/*
 * Holds one shared instance of each fixed piece of the media preview UI: icons, an HD chip, a
 * centered numeral, a placeholder and several text labels. They are created once here and reused
 * rather than rebuilt each time a caller composes. Each property wraps its block with
 * composableLambdaInstance under its own integer key, which the Compose runtime uses as the group
 * key when the lambda runs. No block reads outside state, so a single instance per property can
 * serve every caller. The file-level suppression silences the naming inspection for the
 * dollar-prefixed property names.
 */
@file:Suppress("PropertyName")

package ir.telvevo

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.Box
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.HighQuality
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material.icons.filled.Send
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Shared composable lambdas of the media preview screen, each under a fixed group key.
internal object `ComposableSingletons$MediaPreviewActivityKt` {
    /**
     * Each key is fixed and distinct, so changing one changes the group identity and slot state
     * stored under the old key is not reused. tracked = false, here and below, means the runtime
     * does not record this lambda's scope for invalidation, which fits blocks that capture no
     * changing values.
     */
    val `lambda$_1110152924`: (Composer, Int) -> Any? = androidx.compose.runtime.internal.composableLambdaInstance(
            key = -1110152924,
            tracked = false,
            block = @Composable {
                // User-visible text is passed to tr as a dotted key plus a Persian string, and the
                // same pattern repeats in the blocks below.
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = tr("common.close","بستن"),
                    tint = Color.White
                )
            })

    val `lambda$640733226`: (Composer, Int) -> Any? = androidx.compose.runtime.internal.composableLambdaInstance(
            key = 640733226,
            tracked = false,
            block = @Composable {
                Icon(
                    imageVector = Icons.Filled.Edit,
                    contentDescription = tr("mediaprev.rename","ویرایش نام"),
                    tint = Color.White
                )
            })

    val `lambda$_694993994`: (Composer, Int) -> Any? = androidx.compose.runtime.internal.composableLambdaInstance(
            key = -694993994,
            tracked = false,
            block = @Composable {
                // The chip is laid out as 12 dp horizontal and 6 dp vertical padding around an 18
                // dp icon, a 6 dp gap, then 13 sp bold text.
                Row(modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
                    // The null contentDescription makes accessibility services skip the icon,
                    // leaving the adjacent "HD" text to describe the chip.
                    Icon(imageVector = Icons.Filled.HighQuality, contentDescription = null, modifier = Modifier.size(18.dp), tint = Color.White)
                    Spacer(Modifier.width(6.dp))
                    Text("HD", color = Color.White, fontSize = 13.sp, fontWeight = androidx.compose.ui.text.font.FontWeight.Bold)
                }
            })

    val `lambda$_350430635`: (Composer, Int) -> Any? = androidx.compose.runtime.internal.composableLambdaInstance(
            key = -350430635,
            tracked = false,
            block = @Composable {
                // fillMaxSize takes whatever bounds the caller gives, so the caller alone decides
                // the box size while the "1" stays centered.
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                                            Text("1", color=Color.White, fontSize=16.sp, fontWeight= FontWeight.Bold)
                                        }
            })

    val `lambda$_147549869`: (Composer, Int) -> Any? = androidx.compose.runtime.internal.composableLambdaInstance(
            key = -147549869,
            tracked = false,
            block = @Composable {
                // Gray is the only styling here, and the text otherwise takes the surrounding
                // defaults.
                Text(tr("mediaprev.add_caption","افزودن متن…"), color = Color.Gray)
            })

    val `lambda$_1587710550`: (Composer, Int) -> Any? = androidx.compose.runtime.internal.composableLambdaInstance(
            key = -1587710550,
            tracked = false,
            block = @Composable {
                // No tint is given, unlike the other icons, so the icon takes the surrounding
                // LocalContentColor.
                Icon(imageVector = Icons.Filled.Send, contentDescription = tr("mediaprev.send","ارسال"))
            })

    val `lambda$_940955762`: (Composer, Int) -> Any? = androidx.compose.runtime.internal.composableLambdaInstance(
            key = -940955762,
            tracked = false,
            block = @Composable {
                Icon(imageVector = Icons.Filled.Schedule, contentDescription = tr("mediaprev.schedule_send","ارسال زمان\u200cدار"), tint = Color.White)
            })

    /**
     * This and the next property take a RowScope receiver and ignore it, matching content slots
     * such as Material buttons that run their content inside a row.
     */
    val `lambda$_908028346`: Function3<RowScope, Composer, Int, Any?> = androidx.compose.runtime.internal.composableLambdaInstance(
            key = -908028346,
            tracked = false,
            block = @Composable { _: RowScope ->
                Text(tr("common.confirm","تأیید"))
            })

    val `lambda$_784746680`: Function3<RowScope, Composer, Int, Any?> = androidx.compose.runtime.internal.composableLambdaInstance(
            key = -784746680,
            tracked = false,
            block = @Composable { _: RowScope ->
                Text(tr("common.cancel","انصراف"))
            })

    /**
     * Plain Text with default styling, unlike the white-tinted pieces above.
     */
    val `lambda$1336817229`: (Composer, Int) -> Any? = androidx.compose.runtime.internal.composableLambdaInstance(
            key = 1336817229,
            tracked = false,
            block = @Composable {
                Text(tr("mediaprev.rename_title","ویرایش نام فایل"))
            })

    /**
     * Like the previous block, this carries only a tr-resolved string and no modifiers.
     */
    val `lambda$274669416`: (Composer, Int) -> Any? = androidx.compose.runtime.internal.composableLambdaInstance(
            key = 274669416,
            tracked = false,
            block = @Composable {
                Text(tr("mediaprev.new_name","نام جدید"))
            })
}
