/*
 * Carries a coroutine scope, a context and a state into a one-argument callback. The callback
 * passes them, with its cast argument, to either an edit-profile handler or a create-business
 * handler. The two constructors differ only in parameter order and in the `$r8$classId` they set.
 */
package ir.telvevo

import android.content.Context
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class `EditProfileActivityKt$$ExternalSyntheticLambda40` : Function1<Any?, Any?> {
    @JvmField val `$r8$classId`: Byte
    @JvmField val `f$0`: CoroutineScope
    @JvmField val `f$1`: Context
    @JvmField val `f$2`: MutableState<*>

    constructor(scope: CoroutineScope, context: Context, state: MutableState<*>) {
        this.`$r8$classId` = 0
        this.`f$0` = scope
        this.`f$1` = context
        this.`f$2` = state
    }

    constructor(scope: CoroutineScope, state: MutableState<*>, context: Context) {
        this.`$r8$classId` = 1
        this.`f$0` = scope
        this.`f$2` = state
        this.`f$1` = context
    }

    override fun invoke(argument: Any?): Any? {
        val coroutineScope = `f$0`
        val mutableState = `f$2`
        val context = `f$1`
        return when (`$r8$classId`.toInt()) {
            // Id 0 expects an ActivityResult and any other id expects a List, so an argument of
            // the other type fails the cast at call time.
            0 -> EditProfileActivityKt.`$r8$lambda$sdE46bjyZkr28a0WIzP488NSodk`(coroutineScope, context, mutableState, argument as ActivityResult)
            else -> CreateBusinessActivityKt.`$r8$lambda$K0EGx2nJNJ1vqE1f4uASCVKmjUI`(coroutineScope, mutableState, context, argument as List<*>)
        }
    }
}
