/*
 * Captures a SetupExt, two result launchers, two Function0s, two Booleans, a Context, ten
 * MutableStates and a List behind one two-argument Compose function. invoke forwards all of them,
 * plus the Composer and int flags it receives, to setupLambdaF when classId is 0, or to
 * setupLambdaG for any other id. Both targets get the captures in the same order. There is no
 * secondary constructor, so the caller chooses the id.
 */
package ir.telvevo

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2

internal class SantralSetupLambda37(
    private val ext: SetupExt,
    private val launcher: ManagedActivityResultLauncher<*, *>,
    private val function: Function0<*>,
    private val z: Boolean,
    private val z1: Boolean,
    private val function1: Function0<*>,
    private val state: MutableState<*>,
    private val state1: MutableState<*>,
    private val state2: MutableState<*>,
    private val launcher1: ManagedActivityResultLauncher<*, *>,
    private val context: Context,
    private val state3: MutableState<*>,
    private val state4: MutableState<*>,
    private val state5: MutableState<*>,
    private val state6: MutableState<*>,
    private val state7: MutableState<*>,
    private val list: List<*>,
    private val state8: MutableState<*>,
    private val state9: MutableState<*>,
    private val classId: Byte
) : Function2<Any?, Any?, Any?> {
    override fun invoke(localOuter: Any?, localP2: Any?): Any? {
        when (classId) {
            // The id 0 path casts the list to ArrayList, so any other List implementation throws
            // ClassCastException here. The other branch passes the list as it is.
            0.toByte() -> return setupLambdaF(
                ext,
                launcher,
                function,
                z,
                z1,
                function1,
                state,
                state1,
                state2,
                launcher1,
                context,
                state3,
                state4,
                state5,
                state6,
                state7,
                list as ArrayList<*>,
                state8,
                state9,
                localOuter as Composer,
                localP2 as Int
            )
            else -> return setupLambdaG(
                ext,
                launcher,
                function,
                z,
                z1,
                function1,
                state,
                state1,
                state2,
                launcher1,
                context,
                state3,
                state4,
                state5,
                state6,
                state7,
                list,
                state8,
                state9,
                localOuter as Composer,
                localP2 as Int
            )
        }
    }
}
