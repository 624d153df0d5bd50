/*
 * A one-argument callable whose meaning depends on classId. With 0 it takes a
 * DisposableEffectScope and runs chatDisposableEffect; with any other value it takes a Boolean and
 * runs santralSetupToggle. Both constructors take the same three values in a different parameter
 * order, and that order alone picks classId, so swapping the Context and Boolean arguments changes
 * which behaviour is built.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState

class ChatActivityKtExternalSyntheticLambda170 : Function1<Any?, Any?> {
    val classId: Byte
    val context: Context
    val flag: Boolean
    val state: MutableState<*>

    constructor(z: Boolean, context: Context, mutableState: MutableState<*>) {
        this.classId = 1
        this.flag = z
        this.context = context
        this.state = mutableState
    }

    constructor(context: Context, z: Boolean, mutableState: MutableState<*>) {
        this.classId = 0
        this.context = context
        this.flag = z
        this.state = mutableState
    }

    override fun invoke(p1: Any?): Any? {
        // classId selects which captured lambda body runs
        return when (classId.toInt()) {
            0 -> {
                val scope = p1 as DisposableEffectScope
                chatDisposableEffect(context, flag, state, scope)
            }
            else -> {
                val booleanValue = p1 as Boolean
                santralSetupToggle(flag, context, state, booleanValue)
            }
        }
    }
}
