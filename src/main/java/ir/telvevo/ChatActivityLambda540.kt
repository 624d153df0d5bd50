/*
 * Holds an ExoPlayer and a MutableState and, when called with a DisposableEffectScope, passes all
 * three to a ChatActivityKt function for id 0 or a MediaPreviewActivityKt function for any other
 * id.
 */
package ir.telvevo

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import kotlin.jvm.functions.Function1

class `ChatActivityKt$$ExternalSyntheticLambda540` : Function1<Any?, Any?> {
    @JvmField val `$r8$classId`: Byte
    @JvmField val `f$0`: ExoPlayer?
    @JvmField val `f$1`: MutableState<*>?

    constructor(player: ExoPlayer?, state: MutableState<*>?, classId: Byte) {
        `$r8$classId` = classId
        `f$0` = player
        `f$1` = state
    }

    // The class id selects which captured lambda body this instance runs.
    override fun invoke(value: Any?): Any? {
        // The cast runs before the id is checked, so a non-null argument that is not a scope
        // throws ClassCastException whatever the id.
        val scope = value as DisposableEffectScope?
        return when (`$r8$classId`.toInt()) {
            0 -> ChatActivityKt.`$r8$lambda$TsEbF8hIMlAoZpoeBmnk9XJ2Jgg`(`f$0`, `f$1`, scope)
            else -> MediaPreviewActivityKt.`$r8$lambda$5Qu_u8iAPDQXu_skl59Lc7I6TV8`(`f$0`, `f$1`, scope)
        }
    }
}
