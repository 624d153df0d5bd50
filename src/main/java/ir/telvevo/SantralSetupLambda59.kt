/*
 * Holds a coroutine scope, a Context, a String, one slot that is either a SetupExt or a
 * MutableState, and eleven other MutableStates behind a no-argument function. invoke selects
 * setupLambdaJ, setupLambdaK or greetingRecorderLambdaL by classId. Ids 0 and 1 share one argument
 * order, and id 2 uses another. The two secondary constructors fix the id at 1 and 2 respectively.
 * Each one also rearranges its arguments into the field layout that its branch of invoke later
 * reads back.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function0
import kotlinx.coroutines.CoroutineScope

internal class SantralSetupLambda59(
    private val scope: CoroutineScope,
    private val context: Context,
    private val extOrState: Any?,
    private val s: String,
    private val state: MutableState<*>,
    private val state1: MutableState<*>,
    private val state2: MutableState<*>,
    private val state3: MutableState<*>,
    private val state4: MutableState<*>,
    private val state5: MutableState<*>,
    private val state6: MutableState<*>,
    private val state7: MutableState<*>,
    private val state8: MutableState<*>,
    private val state9: MutableState<*>,
    private val state10: MutableState<*>,
    private val classId: Byte
) : Function0<Any?> {

    /**
     * Sets classId to 1 and puts ext in the shared slot. Its argument order is state, then s. It
     * stores them as s, then state, and the id 1 branch passes them back as state, then s.
     */
    constructor(
        scope: CoroutineScope,
        context: Context,
        ext: SetupExt,
        state: MutableState<*>,
        s: String,
        state1: MutableState<*>,
        state2: MutableState<*>,
        state3: MutableState<*>,
        state4: MutableState<*>,
        state5: MutableState<*>,
        state6: MutableState<*>,
        state7: MutableState<*>,
        state8: MutableState<*>,
        state9: MutableState<*>,
        state10: MutableState<*>
    ) : this(
        scope, context, ext, s, state, state1, state2, state3, state4, state5, state6, state7, state8, state9,
        state10, 1
    )

    /**
     * Sets classId to 2 and stores the last state, state11, in the shared slot. state through
     * state6 keep their names, and state7 through state10 follow context and s. The else branch of
     * invoke rebuilds this exact order and passes the shared slot last, cast to MutableState.
     */
    constructor(
        scope: CoroutineScope,
        state: MutableState<*>,
        state1: MutableState<*>,
        state2: MutableState<*>,
        state3: MutableState<*>,
        state4: MutableState<*>,
        state5: MutableState<*>,
        state6: MutableState<*>,
        context: Context,
        s: String,
        state7: MutableState<*>,
        state8: MutableState<*>,
        state9: MutableState<*>,
        state10: MutableState<*>,
        state11: MutableState<*>
    ) : this(
        scope, context, state11, s, state, state1, state2, state3, state4, state5, state6, state7, state8, state9,
        state10, 2
    )

    override fun invoke(): Any? {
        when (classId) {
            // Id 0 can only be set through the primary constructor. It expects a SetupExt in the
            // shared slot, like id 1.
            0.toByte() -> return setupLambdaJ(
                scope,
                context,
                extOrState as SetupExt,
                state,
                s,
                state1,
                state2,
                state3,
                state4,
                state5,
                state6,
                state7,
                state8,
                state9,
                state10
            )
            // This branch reuses the argument layout from id 0 but calls setupLambdaK instead.
            1.toByte() -> return setupLambdaK(
                scope,
                context,
                extOrState as SetupExt,
                state,
                s,
                state1,
                state2,
                state3,
                state4,
                state5,
                state6,
                state7,
                state8,
                state9,
                state10
            )
            else -> return greetingRecorderLambdaL(
                scope,
                state,
                state1,
                state2,
                state3,
                state4,
                state5,
                state6,
                context,
                s,
                state7,
                state8,
                state9,
                state10,
                extOrState as MutableState<*>
            )
        }
    }
}
