/*
 * Holds a scope, a Context, a String, a setup object, twelve MutableStates and a classId as a
 * seven-argument function. invoke receives five Strings, a Uri and one more String, in that order.
 * With id 0 it treats the setup object as a SetupRoom and calls setupLambdaH. Any other id treats
 * it as a SetupExt and calls setupLambdaI.
 */
package ir.telvevo

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function7
import kotlinx.coroutines.CoroutineScope

internal class SantralSetupLambda57(
    private val scope: CoroutineScope,
    private val context: Context,
    private val s: String,
    private val setup: Any?,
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
    private val state11: MutableState<*>,
    private val classId: Byte
) : Function7<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?> {

    /**
     * Sets classId to 1 and stores ext in the setup slot. It takes its arguments in the order ext,
     * s, context but stores them as context, s, ext. The id 1 branch of invoke then passes setup,
     * s and context to setupLambdaI, restoring this constructor's order.
     */
    constructor(
        scope: CoroutineScope,
        ext: SetupExt,
        s: String,
        context: Context,
        state: MutableState<*>,
        state1: MutableState<*>,
        state2: MutableState<*>,
        state3: MutableState<*>,
        state4: MutableState<*>,
        state5: MutableState<*>,
        state6: MutableState<*>,
        state7: MutableState<*>,
        state8: MutableState<*>,
        state9: MutableState<*>,
        state10: MutableState<*>,
        state11: MutableState<*>
    ) : this(
        scope, context, s, ext, state, state1, state2, state3, state4, state5, state6, state7, state8, state9,
        state10, state11, 1
    )

    /**
     * The fifth argument must be a Uri, and the other six must be Strings. Any other type throws
     * on cast before either target runs.
     */
    override fun invoke(localOuter: Any?, localP2: Any?, localP3: Any?, localP4: Any?, localP5: Any?, localP6: Any?, localP7: Any?): Any? {
        when (classId) {
            // Only the primary constructor can select id 0, and it must be given a SetupRoom for
            // setup.
            0.toByte() -> return setupLambdaH(
                scope,
                context,
                s,
                setup as SetupRoom,
                state,
                state1,
                state2,
                state3,
                state4,
                state5,
                state6,
                state7,
                state8,
                state9,
                state10,
                state11,
                localOuter as String,
                localP2 as String,
                localP3 as String,
                localP4 as String,
                localP5 as Uri,
                localP6 as String,
                localP7 as String
            )
            else -> return setupLambdaI(
                scope,
                setup as SetupExt,
                s,
                context,
                state,
                state1,
                state2,
                state3,
                state4,
                state5,
                state6,
                state7,
                state8,
                state9,
                state10,
                state11,
                localOuter as String,
                localP2 as String,
                localP3 as String,
                localP4 as String,
                localP5 as Uri,
                localP6 as String,
                localP7 as String
            )
        }
    }
}
