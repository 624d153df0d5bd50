/*
 * Binds context, scope, mobile string and two states to a one-argument function whose argument
 * type depends on classId: a DisposableEffectScope, a Long or a Uri.
 */
package ir.telvevo

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class GroupTabLambda8(
    private val context: Context,
    private val scope: CoroutineScope,
    private val mobile: String,
    private val state: MutableState<Any?>,
    private val state1: MutableState<Any?>,
    private val classId: Byte
) : (Any?) -> Any? {
    /**
     * Branches 1 and 2 cast input to Long and branch 3 to Uri; 0 and any other value expect a
     * DisposableEffectScope, so the caller must pass the matching type.
     */
    override fun invoke(input: Any?): Any? = when (classId.toInt()) {
        0 -> r8LambdawnreI_IhEH4CP55Yt1KZX8PzuOg(context, scope, mobile, state, state1, input as DisposableEffectScope)
        1 -> r8Lambda1DTzisdrkPAATr1Ux2cwLOisfUc(scope, state, state1, context, mobile, input as Long)
        2 -> r8LambdaoMom_M9kw5r1fuaAs2C0gRa30Xs(scope, state, state1, context, mobile, input as Long)
        3 -> r8Lambdar0LQu2ufX__XfXDqkO5z6i7xotE(scope, context, mobile, state, state1, input as Uri)
        else -> r8Lambda6D23cUpsmI_c3IrSSziOtIpBEA4(context, scope, mobile, state, state1, input as DisposableEffectScope)
    }
    /**
     * Serves the Uri case, since it always sets classId 3.
     */
    constructor(scope: CoroutineScope, context: Context, mobile: String, state: MutableState<Any?>, state1: MutableState<Any?>) : this(context, scope, mobile, state, state1, 3)
    /**
     * Takes arguments in the same order as the Long targets, with classId given by the caller.
     */
    constructor(scope: CoroutineScope, state: MutableState<Any?>, state1: MutableState<Any?>, context: Context, mobile: String, classId: Byte) : this(context, scope, mobile, state, state1, classId)
}
