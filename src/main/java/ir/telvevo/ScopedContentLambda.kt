/*
 * Implements a three-argument function that renders one of eleven scoped composable contents,
 * chosen by a byte id, from two captured values. Compose calls it with the receiver scope, the
 * Composer and an Int. Each branch casts the captured values and these arguments to the types its
 * content expects, then forwards them in a fixed order. The class holds no state beyond the two
 * values and the id fixed at construction.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.ImageBitmap
import androidx.media3.exoplayer.ExoPlayer

/** Scoped composable content with two captured values; [classId] selects which content is invoked. */
class ScopedContentLambda(
    private val first: Any?,
    private val second: Any?,
    private val classId: Byte,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * p1 is the layout or animation scope, p2 the Composer and p3 the Int passed along with it. If
     * any of them has the wrong type, the chosen branch throws ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Ids 0 through 9 each select one content, and any other byte value, for example 10 or -1,
        // reaches the link preview branch.
        return when (classId.toInt()) {
            0 -> {
                twoTextRowContent(
                    first as String,
                    second as String,
                    p1 as RowScope,
                    p2 as Composer,
                    p3 as Int
                )
            }
            1 -> {
                // Ids 1, 2, 4 and 7 share one shape: a detail info object plus a Context, rendered
                // inside a lazy list item scope.
                channelInfoItemContent(
                    first as ChannelDetailInfo,
                    second as Context,
                    p1 as LazyItemScope,
                    p2 as Composer,
                    p3 as Int
                )
            }
            2 -> {
                classInfoItemContent(
                    first as ClassDetailInfo,
                    second as Context,
                    p1 as LazyItemScope,
                    p2 as Composer,
                    p3 as Int
                )
            }
            3 -> {
                // Here second is a state rather than a Context, and it is paired with the player
                // inside an animated visibility scope.
                fullscreenVideoControlsContent(
                    first as ExoPlayer,
                    second as MutableState<*>,
                    p1 as AnimatedVisibilityScope,
                    p2 as Composer,
                    p3 as Int
                )
            }
            4 -> {
                groupInfoItemContent(
                    first as GroupDetailInfo,
                    second as Context,
                    p1 as LazyItemScope,
                    p2 as Composer,
                    p3 as Int
                )
            }
            5 -> {
                // These casts check only the raw list and function classes, not their element or
                // parameter types. A mismatch therefore shows up only when the content uses the
                // values.
                mediaPickerRowContent(
                    first as SnapshotStateList<*>,
                    second as Function1<*, *>,
                    p1 as RowScope,
                    p2 as Composer,
                    p3 as Int
                )
            }
            6 -> {
                holdSoundRowContent(
                    first as HoldSound,
                    second as MutableState<*>,
                    p1 as RowScope,
                    p2 as Composer,
                    p3 as Int
                )
            }
            7 -> {
                santralInfoItemContent(
                    first as SantralDetailInfo,
                    second as Context,
                    p1 as LazyItemScope,
                    p2 as Composer,
                    p3 as Int
                )
            }
            8 -> {
                setupRoomColumnContent(
                    first as SetupRoom,
                    second as Function0<*>,
                    p1 as ColumnScope,
                    p2 as Composer,
                    p3 as Int
                )
            }
            9 -> {
                // The first value is cast to a plain list and laid out in a flow row together with
                // a state.
                workHoursFlowRowContent(
                    first as List<*>,
                    second as MutableState<*>,
                    p1 as FlowRowScope,
                    p2 as Composer,
                    p3 as Int
                )
            }
            else -> {
                linkPreviewColumnContent(
                    first as ImageBitmap,
                    second as ExtractedLinkPreview,
                    p1 as ColumnScope,
                    p2 as Composer,
                    p3 as Int
                )
            }
        }
    }
}
