/*
 * Forwards Android lifecycle events to one of two handlers chosen by a byte tag. A constructor
 * given a second MutableState sets tag 0, and one given a String sets tag 1. onStateChanged casts
 * extra to match the tag and passes scope, context, the state(s), the owner and the event along.
 */
package ir.telvevo

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

// Forwards lifecycle events to the observer body selected by classId.
class ClassTabDispatch13(private val classId: Byte, private val scope: CoroutineScope, private val context: Context, private val state: MutableState<*>, private val extra: Any?) : LifecycleEventObserver {
    /**
     * Tag 1 stores s in extra, and the else branch casts extra back to String. Any tag other than
     * 0 therefore needs a String there.
     */
    constructor(context: Context, scope: CoroutineScope, state: MutableState<*>, s: String) : this(1, scope, context, state, s)

    constructor(scope: CoroutineScope, context: Context, state: MutableState<*>, state1: MutableState<*>) : this(0, scope, context, state, state1)

    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        when (classId) {
            0.toByte() -> {
                val state1 = extra as MutableState<*>
                `$r8$lambda$PIJqCk_kF_5q0bydDyMOmWbVxTc`(scope, context, state, state1, owner, event)
                return
            }
            else -> {
                val s = extra as String
                // This handler receives the String before the state, so its argument order differs
                // from the order in which the values are stored.
                `$r8$lambda$uzgBauhwWizOJQUz_cuHUFiTCjA`(scope, context, s, state, owner, event)
                return
            }
        }
    }
}
