/*
 * Captures an Int and a Long and makes a one-argument callback. Depending on the selector, it
 * draws into a DrawScope or runs against a SQLiteConnection. Branch 1 works out an indicator size
 * and inset from the scope's height, mirrors the canvas for right-to-left layouts, and then calls
 * CardKt's stop-indicator helper with the captured values.
 */
package ir.telvevo

import androidx.biometric.BiometricManager
import androidx.camera.video.`Recorder$2`
import androidx.compose.material3.CardKt
import androidx.compose.material3.`ChipKt$$ExternalSyntheticOutline0`
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.LayoutDirection
import androidx.sqlite.SQLiteConnection
import ir.telvevo.core.database.ChatMessageDao_Impl
import kotlin.Unit

public class `CallActivityKt$$ExternalSyntheticLambda4` : Function1<Any?, Any?> {
    @JvmField val `$r8$classId`: Byte
    @JvmField val `f$0`: Int
    @JvmField val `f$1`: Long

    constructor(classId: Byte, intValue: Int, longValue: Long) {
        this.`$r8$classId` = classId
        this.`f$0` = intValue
        this.`f$1` = longValue
    }

    /**
     * This overload always sets selector 1, the inline drawing branch.
     */
    constructor(longValue: Long, intValue: Int) {
        this.`$r8$classId` = 1
        this.`f$1` = longValue
        this.`f$0` = intValue
    }

    // The class id selects which captured lambda body runs.
    override fun invoke(argument: Any?): Any? {
        return when (this.`$r8$classId`.toInt()) {
            0 -> CallActivityKt.`$r8$lambda$mMAms0VluAFf914J_Dc03VhwVRk`(this.`f$0`, this.`f$1`, argument as DrawScope?)
            1 -> {
                val scope = argument as DrawScope
                // The indicator size is 4.0 converted by toPx_0680j_4, capped by the height, which
                // is read from the low 32 bits of the packed size. At a density of 2 that gives 8
                // px, and a 6 px tall scope caps it at 6.
                val min = Math.min(scope.toPx_0680j_4(4.0f), Float.fromBits((scope.getSize_NH_jbRc() and 0xffffffffL).toInt()))
                var inset = scope.toPx_0680j_4(6.0f)
                // f is the room left on each side of a centred indicator, and the 6.0 inset
                // shrinks to f when there is less room. For example, a height of 20 px and a min
                // of 8 px give f = 6, so a 12 px inset drops to 6.
                val f = (Float.fromBits((scope.getSize_NH_jbRc() and 0xffffffffL).toInt()) - min) / 2.0f
                if (!(f > inset)) {
                    inset = f
                }
                // Both paths call the same helper with the same values; only right-to-left layouts
                // flip the canvas first.
                if (scope.getLayoutDirection() == LayoutDirection.Rtl) {
                    val center = scope.getCenter_F1C5BW0()
                    val drawContext: BiometricManager = scope.getDrawContext()
                    val savedSize = drawContext.getSize_NH_jbRc()
                    // The canvas is saved before the mirror. The finally block hands the saved
                    // size back together with the draw context, so that step runs even if drawing
                    // throws.
                    drawContext.getCanvas().save()
                    try {
                        // Mirror horizontally around the center for right-to-left layouts.
                        (drawContext.mInjector as `Recorder$2`).scale_0AR0LA0(-1.0f, 1.0f, center)
                        CardKt.`drawStopIndicator_EgI2THU$drawIndicator`(scope, this.`f$0`, this.`f$1`, min, inset)
                    } finally {
                        `ChipKt$$ExternalSyntheticOutline0`.m(drawContext, savedSize)
                    }
                } else {
                    CardKt.`drawStopIndicator_EgI2THU$drawIndicator`(scope, this.`f$0`, this.`f$1`, min, inset)
                }
                Unit
            }
            2 -> CallActivityKt.`$r8$lambda$spZPZiKP89mQCgX9mZ7xHxhiZBg`(this.`f$0`, this.`f$1`, argument as DrawScope?)
            // Branch 3 and the fallback both pass the same Int and Long, plus the supplied
            // connection, to ChatMessageDao_Impl. Any id above 3, or a negative id, uses the
            // fallback.
            3 -> ChatMessageDao_Impl.`$r8$lambda$vXWUPcpu1zP0smr2o64cvgKJ1RY`(this.`f$0`, this.`f$1`, argument as SQLiteConnection?)
            else -> ChatMessageDao_Impl.`$r8$lambda$S1Bsr7RQXUUMXup14AVdEGxKEyg`(this.`f$0`, this.`f$1`, argument as SQLiteConnection?)
        }
    }
}
