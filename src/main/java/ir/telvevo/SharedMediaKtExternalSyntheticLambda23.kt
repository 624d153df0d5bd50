/*
 * Packs several one-argument callbacks into one Function1 class: a selector byte picks the branch,
 * and two captured objects and one captured flag are passed, with the call argument, to the
 * matching top-level function. The helper constructors fix the selector at 2 or 3, while the
 * primary constructor accepts any byte.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer

class `SharedMediaKt$$ExternalSyntheticLambda23`(b: Byte, obj: Any?, obj2: Any?, z: Boolean) : Function1<Any?, Any?> {
    @JvmField
    val `$r8$classId`: Byte = b
    @JvmField
    val `f$0`: Any? = obj
    @JvmField
    val `f$1`: Boolean = z
    @JvmField
    val `f$2`: Any? = obj2

    constructor(lifecycleOwner: LifecycleOwner?, exoPlayer: ExoPlayer?, z: Boolean) : this(2, lifecycleOwner, exoPlayer, z)

    /**
     * Stores str in f$0 and mutableState in f$2, which is the order branch 3 reads them back in.
     */
    constructor(z: Boolean, mutableState: MutableState<*>?, str: String?) : this(3, str, mutableState, z)

    override fun invoke(obj: Any?): Any? {
        val obj1 = `f$2`
        val z = `f$1`
        val obj2 = `f$0`
        // Selectors other than 0 to 3 fall through to the dialer function; the casts are nullable,
        // so null captures pass, but a capture of the wrong type throws ClassCastException.
        return when (`$r8$classId`.toInt()) {
            0 -> SharedMediaKt.`$r8$lambda$_2KXZmzL_BQA4nWlibMJX6NK_ms`(obj2 as List<*>?, z, obj1 as Function1<*, *>?, obj as LazyListScope?)
            1 -> CallActivityKt.`$r8$lambda$8axGIFVmqJ9W79ZYxOORlBasARU`(obj2 as CallActivity?, z, obj1 as String?, obj as Context?)
            2 -> ChannelPreviewVideoActivityKt.`$r8$lambda$mB06jCrjMfDXHbaDFLEufPNPiHA`(obj2 as LifecycleOwner?, obj1 as ExoPlayer?, z, obj as DisposableEffectScope?)
            3 -> ChatActivityKt.`$r8$lambda$mcyYTGAlgkwSC9IOGQp66AtfMWU`(z, obj2 as String?, obj1 as MutableState<*>?, obj as DisposableEffectScope?)
            else -> DialerActivityKt.`$r8$lambda$DrP1EXs9cyNqWQaTOEO2GCe7cLk`(obj2 as MutableState<*>?, z, obj1 as MutableState<*>?, obj as LazyListScope?)
        }
    }
}
