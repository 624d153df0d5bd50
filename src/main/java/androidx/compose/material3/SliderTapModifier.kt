/*
 * Implements one PointerInputEventHandler whose invoke picks one of five gesture setups from a
 * stored byte, and each setup reads the two generic fields as different types. Because the fields
 * are typed Any?, whoever builds the handler must pair each id with values of exactly the types
 * that branch casts to; a mismatch surfaces as a ClassCastException only when the pointer input
 * block starts. Ids 0 and 2 run their block inside coroutineScope, so invoke waits for any child
 * coroutines it launches. Id 1 handles taps, and the rest handle one gesture at a time.
 */
package androidx.compose.material3

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.`ClickableTextKt$$ExternalSyntheticLambda1`
import androidx.compose.foundation.text.TextDragObserver
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.foundation.text.selection.`SelectionManager$$ExternalSyntheticLambda0`
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.work.`ListenableFutureKt$launchFuture$1$2`
import com.airbnb.lottie.compose.`RememberLottieCompositionKt$loadFontsFromAssets$2`
import ir.telvevo.`CallActivityKt$$ExternalSyntheticLambda60`
import kotlinx.coroutines.coroutineScope

/**
 * The casts in every branch target non-null types, so a null field makes that branch throw instead
 * of passing null on.
 */
class `SliderKt$sliderTapModifier$1`(
    @JvmField val `$interactionSource`: Any?,
    @JvmField val `$state`: Any?,
    @JvmField val `$r8$classId`: Byte,
) : PointerInputEventHandler {

    // Several pointer handlers share this class; the class id picks the one to run.
    override suspend fun PointerInputScope.invoke() {
        // Every byte other than 0 to 3, negatives included, takes the else branch; for example, 7
        // or -1 both run the String setup.
        when (`$r8$classId`.toInt()) {
            0 -> {
                // The trailing 19 here, like the 4 and 0 below, is passed through unchanged; its
                // meaning lies in the called type.
                coroutineScope(
                    `ListenableFutureKt$launchFuture$1$2`(
                        this,
                        `$interactionSource` as MutableInteractionSource,
                        `$state` as SliderState,
                        null,
                        19
                    )
                )
            }
            // Here the first field holds a MutableState rather than an interaction source, so the
            // field names do not describe every branch.
            1 -> {
                // Only onTap is supplied, so long presses and double taps get the default empty
                // handling; the call keeps listening until the pointer input is cancelled.
                detectTapGestures(
                    onTap = `ClickableTextKt$$ExternalSyntheticLambda1`(
                        1,
                        `$interactionSource` as MutableState<*>,
                        `$state` as Function1<*, *>
                    )
                )
            }
            2 -> {
                coroutineScope(
                    `RememberLottieCompositionKt$loadFontsFromAssets$2`(
                        this,
                        `$interactionSource` as TextDragObserver,
                        `$state` as TextFieldSelectionManager,
                        null
                    )
                )
            }
            3 -> {
                // awaitEachGesture reruns the block for each new gesture and waits for all
                // pointers to lift before starting the next one.
                awaitEachGesture(
                    `ExposedDropdownMenuKt$expandable$1$1`(
                        `$interactionSource` as SelectionManager,
                        `$state` as `SelectionManager$$ExternalSyntheticLambda0`,
                        null,
                        4
                    )
                )
            }
            else -> {
                awaitEachGesture(
                    `ExposedDropdownMenuKt$expandable$1$1`(
                        `$interactionSource` as String,
                        `$state` as `CallActivityKt$$ExternalSyntheticLambda60`,
                        null,
                        0
                    )
                )
            }
        }
    }
}
