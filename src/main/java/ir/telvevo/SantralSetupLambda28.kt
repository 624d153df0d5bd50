/*
 * Stores twelve captured values and a classId as one Compose-callable function of a Composer and
 * an int. With id 0, invoke casts the slots to Strings, a SetupExt, three Function0s, a Set and a
 * Function7, then passes them with two captured ints to setupLambdaE. Any other id calls
 * SetsKt.LazyGrid with grid state, padding, fling, overscroll and arrangements. The secondary
 * constructor fixes the id at 1. The same slot holds different types depending on the id, so a
 * mismatched capture throws on cast.
 */
package ir.telvevo

import androidx.compose.foundation.AndroidEdgeEffectOverscrollEffect
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridSlotCache
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import kotlin.Function
import kotlin.collections.SetsKt
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function7

// Shared holder for several composable lambdas; classId selects which body runs.
internal class SantralSetupLambda28(
    private val arg0: Any?,
    private val arg1: Any?,
    private val arg2: Any?,
    private val arg3: Any?,
    private val arg4: Any?,
    private val arg5: Any?,
    private val arg6: Any?,
    private val arg7: Boolean,
    private val arg8: Any?,
    private val arg9: Function<*>,
    private val arg10: Int,
    private val arg11: Int,
    private val classId: Byte
) : Function2<Any?, Any?, Any?> {

    /**
     * Sets classId to 1 and scatters its arguments into the shared slots. The modifier goes to
     * arg0, the padding to arg1, the state to arg2, the fling behavior to arg3, the effect to arg4
     * and the vertical arrangement to arg5. The cache goes to arg6, the horizontal arrangement to
     * arg8, the function to arg9, and i and i1 to arg10 and arg11. The else branch reads them back
     * from the same slots.
     */
    constructor(
        modifier: Modifier,
        state: LazyGridState,
        cache: GridSlotCache,
        values: PaddingValues,
        behavior: FlingBehavior,
        z: Boolean,
        effect: AndroidEdgeEffectOverscrollEffect,
        vertical: Arrangement.Vertical,
        horizontal: Arrangement.Horizontal,
        function: Function1<*, *>,
        i: Int,
        i1: Int
    ) : this(modifier, values, state, behavior, effect, vertical, cache, z, horizontal, function, i, i1, 1)

    override fun invoke(localOuter: Any?, localP2: Any?): Any? {
        when (classId) {
            0.toByte() -> return setupLambdaE(
                arg0 as String,
                arg1 as SetupExt,
                arg2 as String,
                arg3 as Function0<*>,
                arg4 as Function0<*>,
                arg5 as Function0<*>,
                arg6 as String,
                arg7,
                arg8 as Set<*>,
                arg9 as Function7<*, *, *, *, *, *, *, *>,
                arg10,
                arg11,
                localOuter as Composer,
                localP2 as Int
            )
            else -> {
                // Sets bit 0 of the first captured flags word before processing, so a captured 0
                // becomes 1.
                val updateChangedFlags = Updater.updateChangedFlags(arg10 or 1)
                // The second flags word is processed unchanged. The incoming localP2 is not used
                // in this branch.
                val updateChangedFlags1 = Updater.updateChangedFlags(arg11)
                SetsKt.LazyGrid(
                    arg0 as Modifier,
                    arg2 as LazyGridState,
                    arg6 as GridSlotCache,
                    arg1 as PaddingValues,
                    arg3 as FlingBehavior,
                    arg7,
                    arg4 as AndroidEdgeEffectOverscrollEffect,
                    arg5 as Arrangement.Vertical,
                    arg8 as Arrangement.Horizontal,
                    arg9 as Function1<*, *>,
                    localOuter as Composer,
                    updateChangedFlags,
                    updateChangedFlags1
                )
                // LazyGrid's result is discarded, and Unit is returned.
                return Unit
            }
        }
    }
}
