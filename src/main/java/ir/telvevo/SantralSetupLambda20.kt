/*
 * Packs up to ten captured values and a classId into one two-argument function that Compose calls
 * with a Composer and an int flags word. For classId 0 and 1, invoke casts the captures back to
 * their setup types and forwards them, along with both call arguments, to setupLambdaA or
 * setupLambdaB. Any other id draws SearchBarKt.SearchBarLayout. The secondary constructor fixes
 * the id at 2. If the captures do not match the chosen id, the casts throw ClassCastException.
 */
package ir.telvevo

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.SearchBarKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2

// Shared holder for several composable lambdas; classId selects which body runs.
internal class SantralSetupLambda20(
    private val arg0: Any?,
    private val arg1: Any?,
    private val arg2: Any?,
    private val arg3: Any?,
    private val arg4: Int,
    private val arg5: MutableState<*>,
    private val arg6: MutableState<*>,
    private val arg7: Any?,
    private val arg8: Any?,
    private val arg9: Any?,
    private val classId: Byte
) : Function2<Any?, Any?, Any?> {

    /**
     * Sets classId to 2 and reorders its arguments into the shared slots. The animatable, float
     * state, modifier and insets go to arg0 to arg3, and i goes to arg4. The two MutableState
     * values go to arg5 and arg6, and the two lambda impls and the function go to arg7 to arg9.
     * This matches the casts in the else branch of invoke.
     */
    constructor(
        animatable: Animatable<*, *>,
        state: MutableFloatState,
        state1: MutableState<*>,
        state2: MutableState<*>,
        modifier: Modifier,
        insets: WindowInsets,
        impl: ComposableLambdaImpl,
        impl1: ComposableLambdaImpl,
        function: Function2<*, *, *>,
        i: Int
    ) : this(animatable, state, modifier, insets, i, state1, state2, impl, impl1, function, 2)

    /**
     * localOuter must be a Composer. localP2 must be an Int, and it is only read by the id 0 and 1
     * branches.
     */
    override fun invoke(localOuter: Any?, localP2: Any?): Any? {
        when (classId) {
            0.toByte() -> return setupLambdaA(
                arg0 as SetupRoom,
                arg1 as ManagedActivityResultLauncher<*, *>,
                arg2 as Function0<*>,
                arg3 as Function0<*>,
                arg4,
                arg5,
                arg6,
                arg7 as MutableState<*>,
                arg8 as MutableState<*>,
                arg9 as MutableState<*>,
                localOuter as Composer,
                localP2 as Int
            )
            1.toByte() -> return setupLambdaB(
                arg0 as SetupRoom,
                arg1 as ManagedActivityResultLauncher<*, *>,
                arg2 as Function0<*>,
                arg3 as Function0<*>,
                arg4,
                arg5,
                arg6,
                arg7 as MutableState<*>,
                arg8 as MutableState<*>,
                arg9 as MutableState<*>,
                localOuter as Composer,
                localP2 as Int
            )
            else -> {
                // Sets bit 0 of the captured flags before the Compose runtime helper processes
                // them. For example, a captured 6 becomes 7. The incoming localP2 is ignored here.
                val updateChangedFlags = Updater.updateChangedFlags(arg4 or 1)
                SearchBarKt.SearchBarLayout(
                    arg0 as Animatable<*, *>,
                    arg1 as MutableFloatState,
                    arg5,
                    arg6,
                    arg2 as Modifier,
                    arg3 as WindowInsets,
                    arg7 as ComposableLambdaImpl,
                    arg8 as ComposableLambdaImpl,
                    arg9 as Function2<*, *, *>,
                    localOuter as Composer,
                    updateChangedFlags
                )
                // SearchBarLayout's result is dropped, and the function yields Unit.
                return Unit
            }
        }
    }
}
