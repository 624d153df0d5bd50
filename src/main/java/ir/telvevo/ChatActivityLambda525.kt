/*
 * Bundles ten captured values behind a one-argument function and sends them to a ChatActivityKt
 * function for id 0 or a WhiteboardActivityKt function for any other id. The two constructors put
 * different kinds of values into the same fields, so several fields are typed Any? and invoke
 * casts them back per branch. The argument becomes a String for id 0 and a Uri otherwise.
 */
package ir.telvevo

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.AppDatabase
import ir.telvevo.whiteboard.WhiteboardActivityKt
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlinx.coroutines.CoroutineScope

class `ChatActivityKt$$ExternalSyntheticLambda525` : Function1<Any?, Any?> {
    @JvmField val `$r8$classId`: Byte
    @JvmField val `f$5`: Context?
    @JvmField val `f$7`: String?
    @JvmField val `f$3`: MutableState<*>?
    @JvmField val `f$4`: MutableState<*>?
    @JvmField val `f$0`: Any?
    @JvmField val `f$1`: Any?
    @JvmField val `f$2`: Any?
    @JvmField val `f$6`: Any?
    @JvmField val `f$8`: Any?
    @JvmField val `f$9`: Any?

    constructor(
        context: Context?, text: String?, state0: MutableState<*>?, state1: MutableState<*>?,
        state2: MutableState<*>?, state3: MutableState<*>?, state4: MutableState<*>?, state5: MutableState<*>?,
        state6: MutableState<*>?, state7: MutableState<*>?
    ) {
        // Whiteboard variant: a context, a string and eight MutableState values. Here `f$0`,
        // `f$1`, `f$2`, `f$6`, `f$8` and `f$9` hold states, which the else branch casts back to
        // MutableState.
        `$r8$classId` = 1
        `f$5` = context
        `f$7` = text
        `f$3` = state0
        `f$4` = state1
        `f$0` = state2
        `f$1` = state3
        `f$2` = state4
        `f$6` = state5
        `f$8` = state6
        `f$9` = state7
    }

    // The class id selects which captured lambda body this instance runs.
    override fun invoke(value: Any?): Any? {
        return when (`$r8$classId`.toInt()) {
            0 -> ChatActivityKt.`$r8$lambda$NUoJk__6eSUbm2t88tFRJgbOQnw`(
                `f$0` as Function0<*>?, `f$1` as CoroutineScope?, `f$2` as Function1<*, *>?, `f$3`, `f$4`,
                `f$5`, `f$6` as AppDatabase?, `f$7`, `f$8` as String?, `f$9` as String?, value as String?
            )
            else -> WhiteboardActivityKt.`$r8$lambda$bjRgKJkSe2siJ45dW1zYoHUQ9MM`(
                `f$5`, `f$7`, `f$3`, `f$4`, `f$0` as MutableState<*>?, `f$1` as MutableState<*>?,
                `f$2` as MutableState<*>?, `f$6` as MutableState<*>?, `f$8` as MutableState<*>?,
                `f$9` as MutableState<*>?, value as Uri?
            )
        }
    }

    constructor(
        function: Function0<*>?, scope: CoroutineScope?, callback: Function1<*, *>?, state0: MutableState<*>?,
        state1: MutableState<*>?, context: Context?, database: AppDatabase?, text0: String?, text1: String?,
        text2: String?
    ) {
        // Chat variant: `f$0`, `f$1`, `f$2` and `f$6` hold a Function0, a CoroutineScope, a
        // Function1 and an AppDatabase, and `f$8` and `f$9` hold strings. These match the casts in
        // branch 0, so mixing up the constructors makes those casts throw.
        `$r8$classId` = 0
        `f$0` = function
        `f$1` = scope
        `f$2` = callback
        `f$3` = state0
        `f$4` = state1
        `f$5` = context
        `f$6` = database
        `f$7` = text0
        `f$8` = text1
        `f$9` = text2
    }
}
