/*
 * Wraps one captured State with a selector byte and acts as a one-argument function. Each call
 * casts the argument to the type the chosen branch needs and forwards both values to a top-level
 * body, returning what that body returns.
 */
package ir.telvevo

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsLayerScope
import org.webrtc.SurfaceViewRenderer

class CallActivityKtExternalSyntheticLambda103(state: State<*>, i: Byte) : Function1<Any?, Any?> {
    @JvmField val `$r8$classId`: Byte = i
    @JvmField val `f$0`: State<*> = state

    override fun invoke(obj: Any?): Any? {
        // The class id selects which captured lambda body runs
        return when (`$r8$classId`.toInt()) {
            // Selector 3, or any value outside 0 to 2, reaches the last branch. An argument of the
            // wrong type throws ClassCastException rather than being skipped.
            0 -> `CallView$lambda$4$lambda$3`(`f$0`, obj as SurfaceViewRenderer)
            1 -> `ChatActivityKt$MessageTextBody$4$1`.`MessageTextBody$lambda$90$lambda$89`(`f$0`, obj as Offset)
            2 -> `EmojiPickerRow$lambda$37$lambda$31`(`f$0`, obj as String)
            else -> `MiniAppsExploreScreen$lambda$16$lambda$15`(`f$0`, obj as GraphicsLayerScope)
        }
    }
}
