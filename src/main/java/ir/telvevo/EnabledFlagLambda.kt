/*
 * Packs several one-argument bodies that share a captured target and a Boolean flag into one
 * callable, and the Byte selector picks the body when it is invoked. Each branch casts the target
 * and the argument to the types that its body needs, so pairing a selector with mismatched values
 * fails with ClassCastException. Depending on the branch, the flag toggles back handling, forces
 * full alpha, marks a slider disabled or adds a swipe anchor.
 */
package ir.telvevo

import androidx.activity.compose.`BackHandlerKt$BackHandler$lambda$3$0$$inlined$onStopOrDispose$1`
import androidx.appcompat.view.menu.BaseMenuWrapper
import androidx.compose.material3.`SliderKt$$ExternalSyntheticLambda6`
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.window.`PopupLayout$backHandler$1`
import androidx.fragment.app.`FragmentManager$1`
import androidx.lifecycle.compose.LifecycleStartStopEffectScope
import kotlin.math.roundToInt

// classId selects which captured lambda body runs
internal class EnabledFlagLambda(
    private val target: Any,
    private val enabled: Boolean,
    private val classId: Byte
) : (Any?) -> Any? {

    // Same lambda with the captured values given in the other order
    constructor(
        shouldEnable: Boolean,
        target: Any,
        classId: Byte
    ) : this(target, shouldEnable, classId)

    /**
     * Selectors 0 to 5 have their own bodies, and any other value falls through to the video
     * branch at the bottom.
     */
    override fun invoke(p1: Any?): Any? = when (classId) {
        0.toByte() -> santralSetupEnabledLambda(enabled, target as androidx.compose.runtime.MutableState<Boolean>, p1 as String)
        1.toByte() -> {
            val settingsButtonView: BaseMenuWrapper = target as androidx.activity.compose.ComposeBackHandler
            val lifecycleOwner = p1 as LifecycleStartStopEffectScope
            (settingsButtonView.mContext as `FragmentManager$1`).setEnabled(enabled)
            (settingsButtonView.mMenuItems as `PopupLayout$backHandler$1`).setBackEnabled(enabled)
            `BackHandlerKt$BackHandler$lambda$3$0$$inlined$onStopOrDispose$1`(lifecycleOwner, settingsButtonView, 0.toByte())
        }
        2.toByte() -> {
            val composeBackHandler = target as androidx.activity.compose.ComposePredictiveBackHandler
            val lifecycleOwner = p1 as LifecycleStartStopEffectScope
            // The handler's enabled flag is set before the returned object is built from the
            // scope, the handler and selector 1.
            composeBackHandler.setBackEnabled(enabled)
            `BackHandlerKt$BackHandler$lambda$3$0$$inlined$onStopOrDispose$1`(lifecycleOwner, composeBackHandler, 1.toByte())
        }
        3.toByte() -> {
            val calculateReadAlpha = target as () -> Float
            val runtimeAlpha = p1 as androidx.compose.ui.graphics.GraphicsLayerScope
            // When enabled, alpha is fixed at 1, and otherwise the captured function supplies it.
            runtimeAlpha.alpha = if (enabled) 1.0f else calculateReadAlpha()
            Unit
        }
        4.toByte() -> {
            val rangeSlider = target as androidx.compose.material3.SliderState
            val customizing = p1 as androidx.compose.ui.semantics.SemanticsPropertyReceiver

            // If disabled, tell screen readers
            if (!enabled) {
                customizing[androidx.compose.ui.semantics.SemanticsProperties.Disabled] =
                    Unit
            }

            // The value is rounded to two decimals before it becomes text, so 0.456 becomes 45.6,
            // rounds to 46 and reads as "0.46".
            val current = ((rangeSlider.value * 100f).roundToInt() / 100f).toString()
            customizing[androidx.compose.ui.semantics.SemanticsProperties.StateDescription] =
                current

            // The progress action has no label and delegates to a lambda built from the slider
            // state with selector 1.
            customizing[androidx.compose.ui.semantics.SemanticsActions.SetProgress] =
                androidx.compose.ui.semantics.AccessibilityAction(null, `SliderKt$$ExternalSyntheticLambda6`(rangeSlider, 1.toByte()))
            Unit
        }
        5.toByte() -> {
            val intSize = target as androidx.compose.ui.unit.IntSize
            val anchors = p1 as androidx.compose.foundation.gestures.DraggableAnchorsConfig<androidx.compose.material3.SwipeToDismissBoxValue>
            val widthPx = intSize.width.toFloat()
            val s = androidx.compose.material3.SwipeToDismissBoxValue.Settled
            // Settled always sits at 0 and EndToStart at minus the width, while StartToEnd exists
            // only when enabled, so a width of 1080 gives anchors 0 and -1080, plus 1080 if
            // enabled.
            anchors.at(s, 0.0f)
            if (enabled) {
                anchors.at(androidx.compose.material3.SwipeToDismissBoxValue.StartToEnd, widthPx)
            }
            anchors.at(androidx.compose.material3.SwipeToDismissBoxValue.EndToStart, -widthPx)
            Unit
        }
        else -> channelPreviewVideoLambda(enabled, target as androidx.media3.exoplayer.ExoPlayer, p1 as DisposableEffectScope)
    }
}
