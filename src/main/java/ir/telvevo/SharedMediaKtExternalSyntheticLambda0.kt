/*
 * Wraps a coroutine scope, a pager state and an index in a no-argument function, so a caller can
 * hold or pass the call and run it later. On invoke it passes all three values unchanged to one of
 * three static methods, picked by `$r8$classId`.
 */
package ir.telvevo

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

class `SharedMediaKt$$ExternalSyntheticLambda0`(
    scope: CoroutineScope,
    state: PagerState,
    index: Int,
    classId: Byte
) : Function0<Any?> {
    @JvmField val `$r8$classId`: Byte = classId
    @JvmField val `f$0`: CoroutineScope = scope
    @JvmField val `f$1`: PagerState = state
    @JvmField val `f$2`: Int = index

    override fun invoke(): Any? {
        val classId = `$r8$classId`
        val index = `f$2`
        val state = `f$1`
        val scope = `f$0`
        // $r8$classId selects which lambda body this instance stands for
        return when (classId.toInt()) {
            0 -> SharedMediaKt.`$r8$lambda$z7IoIcxNyTBE9Gm5nZuU8C1_M8w`(scope, state, index)
            // A classId of 1 goes to the first ShareReceiverActivityKt method. Any value other
            // than 0 or 1, including a negative byte, falls through to the second one.
            1 -> ShareReceiverActivityKt.`$r8$lambda$lvAqNY5eB0kUuoUJNA7FZVrJmGc`(scope, state, index)
            else -> ShareReceiverActivityKt.`$r8$lambda$d9wjkSkxKYTZpk46lH0Neecq4DA`(scope, state, index)
        }
    }
}
