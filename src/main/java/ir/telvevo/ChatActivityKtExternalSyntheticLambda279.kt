/*
 * Adapts one of three composable bodies to the two-argument function type used for composable
 * content, with the stored class id choosing the body when invoked. Ids 0 and 1 forward the stored
 * action and two flags, plus the composer and change mask, to helpers in ChatActivityKt and
 * AddGadgetDialogKt. Any other id draws an empty Box itself. That Box's background color is
 * animated from the stored TextFieldColors and is painted through a cached draw modifier.
 */
package ir.telvevo

import androidx.compose.animation.SingleValueAnimationKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.material3.CardKt
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.material3.`SearchBarKt$sam$androidx_compose_ui_graphics_ColorProducer$0`
import androidx.compose.material3.ShapesKt
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.tokens.ListTokens
import androidx.compose.material3.tokens.MotionSchemeKeyTokens
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.BlurKt
import androidx.compose.ui.graphics.Shape
import androidx.navigation.`NavController$$ExternalSyntheticLambda3`
import ir.telvevo.ble.AddGadgetDialogKt
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.internal.`LockFreeLinkedListNode$toString$1`

// Shared lambda class; the class id picks which body runs.
class `ChatActivityKt$$ExternalSyntheticLambda279` : Function2<Any?, Any?, Any?> {
    /**
     * Read on every invoke to pick the branch; only 0 and 1 have dedicated branches, so any other
     * value falls into the drawing branch.
     */
    @JvmField val `$r8$classId`: Byte
    @JvmField val `f$0`: Any?
    @JvmField val `f$1`: Boolean
    @JvmField val `f$2`: Boolean

    /**
     * Always produces class id 1, so instances built here run the AddGadgetDialogKt branch with
     * this action and these flags.
     */
    constructor(flag: Boolean, action: Function0<*>?, otherFlag: Boolean) {
        `$r8$classId` = 1
        `f$1` = flag
        `f$0` = action
        `f$2` = otherFlag
    }

    /**
     * The caller supplies the id, and the cast in invoke depends on it: ids 0 and 1 need a
     * Function0 target, while any other id needs TextFieldColors, or the cast fails.
     */
    constructor(target: Any?, flag: Boolean, otherFlag: Boolean, classId: Byte) {
        `$r8$classId` = classId
        `f$0` = target
        `f$1` = flag
        `f$2` = otherFlag
    }

    /**
     * The first argument is the composer and the second is the change mask.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val classId = `$r8$classId`
        val otherFlag = `f$2`
        val flag = `f$1`
        val target = `f$0`
        when (classId.toInt()) {
            // Arguments keep the same order for both helpers: action, first flag, second flag,
            // composer, mask.
            0 -> return ChatActivityKt.`$r8$lambda$nAUDYqEGyhV0k_64tsVdbilu_h4`(target as Function0<*>?, flag,
                otherFlag, p1 as Composer?, p2 as Int?)
            1 -> return AddGadgetDialogKt.`$r8$lambda$UHuwMQPTwEU_4Bg88_aQBOF_nAU`(target as Function0<*>?, flag,
                otherFlag, p1 as Composer?, p2 as Int?)
            else -> {
                // Only this branch treats the target as colors; both lines below use the non-null
                // assertion operator, so a null composer or null colors throws here.
                val colors = target as TextFieldColors?
                val composer = p1 as Composer?
                val intValue = p2 as Int
                // The low bits of the change mask tell whether the body may be skipped.
                val changed = (intValue and 3) != 2
                // Example: a mask of 2 gives changed = false and a force bit of 0, so the composer
                // may skip; a mask of 3 gives changed = true and always runs the body.
                val forceBit = intValue and 1
                val gapComposer = composer as GapComposer?
                if (gapComposer!!.shouldExecute(changed, forceBit)) {
                    // The stored flags are passed with a fixed false in the middle, so the
                    // container color depends only on those two flags; the second argument is
                    // taken from CardKt.value for the FastEffects motion token.
                    val state = SingleValueAnimationKt.animateColorAsState_euL9pac(colors!!.containerColor_XeAY9LY(flag,
                        false, otherFlag), CardKt.value(MotionSchemeKeyTokens.FastEffects, gapComposer), gapComposer)
                    // Built from the animated state and its getValue getter, so the producer reads
                    // the state rather than a color captured at this moment.
                    val valueGetter = `LockFreeLinkedListNode$toString$1`(state, State::class.java,
                        "value", "getValue()Ljava/lang/Object;", 0, 4.toByte())
                    // The color producer gives the draw step a color on demand, which lets the
                    // animation move without rebuilding the shape or the draw lambda.
                    val colorProducer = `SearchBarKt$sam$androidx_compose_ui_graphics_ColorProducer$0`(valueGetter)
                    val defaults = SearchBarDefaults
                    // The shape comes from the list container-shape token, looked up through the
                    // current composer.
                    val shape: Shape = ShapesKt.getValue(ListTokens.`ContainerShape$11`, gapComposer)
                    // Combines the shape and the color producer into the callback that is passed
                    // to drawWithCache.
                    val drawLambda = `NavController$$ExternalSyntheticLambda3`(shape,
                        colorProducer, 15.toByte())
                    // The Box has no content and is passed 0 as its change mask; everything it
                    // shows comes from the draw modifier.
                    BoxKt.Box(BlurKt.drawWithCache(Modifier, drawLambda), gapComposer, 0)
                } else {
                    // Skipping must close the group the composer opened, or the slot table falls
                    // out of step.
                    gapComposer.skipToGroupEnd()
                }
                // Unit is returned in both paths because the function type needs a result.
                return Unit
            }
        }
    }
}
