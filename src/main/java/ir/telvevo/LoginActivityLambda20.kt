/*
 * Wraps a login or profile submit as a no-argument function over one coroutine scope, a context
 * and three string states.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function0
import kotlinx.coroutines.CoroutineScope

/**
 * classId is set only through the two public constructors, so it is always 0 or 1.
 */
class LoginActivityLambda20 private constructor(
    val classId: Byte,
    val scope: CoroutineScope,
    val context: Context,
    val st0: MutableState<String>,
    val st1: MutableState<String>,
    val st2: MutableState<String>
) : Function0<Any?> {

    // The argument order selects which handler runs.
    constructor(
        scope: CoroutineScope,
        context: Context,
        st0: MutableState<String>,
        st1: MutableState<String>,
        st2: MutableState<String>
    ) : this(1, scope, context, st0, st1, st2)

    /**
     * Passing a state before the context gives classId 0, so invoke runs loginSubmit. The other
     * order gives 1 and userProfileSubmit.
     */
    constructor(
        scope: CoroutineScope,
        st0: MutableState<String>,
        context: Context,
        st1: MutableState<String>,
        st2: MutableState<String>
    ) : this(0, scope, context, st0, st1, st2)

    override fun invoke(): Any? = when (classId.toInt()) {
        0 -> loginSubmit(scope, context, st0, st1, st2)
        else -> userProfileSubmit(scope, context, st0, st1, st2)
    }
}
