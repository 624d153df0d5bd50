/*
 * Captures seven values and forwards them, with a Composer and an Int, to one of three top-level
 * functions chosen by classId. Each of the three constructors fixes one classId and its own slot
 * layout. value1 always holds the Boolean and value6 always holds a MutableState, so both pass
 * through without casts. The remaining slots are cast back according to the layout the constructor
 * used.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import ir.telvevo.core.database.AppDatabase
import kotlinx.coroutines.CoroutineScope

class ChatActivityKtExternalSyntheticLambda135 : Function2<Any?, Any?, Any?> {
    // Selects which lambda body this instance forwards to.
    val classId: Byte

    val value0: Any

    val value1: Boolean

    val value2: Any

    val value3: Any

    val value4: Any

    val value5: Any

    val value6: MutableState<*>

    /**
     * For classId 2 the else branch puts the values back in this parameter order, so the target
     * receives (context, z, state, state1, function, state2, state3).
     */
    constructor(context: Context, z: Boolean, state: MutableState<*>, state1: MutableState<*>, function: Function0<*>, state2: MutableState<*>, state3: MutableState<*>) {
        classId = 2.toByte()
        value4 = context
        value1 = z
        value6 = state
        value0 = state1
        value2 = function
        value3 = state2
        value5 = state3
    }

    /**
     * For classId 1 branch 1 restores this parameter order: (message, scope, database, z, s, s1,
     * state).
     */
    constructor(message: ChatMessage, scope: CoroutineScope, database: AppDatabase, z: Boolean, s: String, s1: String, state: MutableState<*>) {
        classId = 1.toByte()
        value5 = message
        value0 = scope
        value4 = database
        value1 = z
        value2 = s
        value3 = s1
        value6 = state
    }

    /**
     * For classId 0 the context is stored in value4, so the target receives it after s1: (scope,
     * z, s, s1, context, s2, state).
     */
    constructor(scope: CoroutineScope, context: Context, z: Boolean, s: String, s1: String, s2: String, state: MutableState<*>) {
        classId = 0.toByte()
        value0 = scope
        value1 = z
        value2 = s
        value3 = s1
        value4 = context
        value5 = s2
        value6 = state
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (classId.toInt()) {
            0 -> {
                val scope = this.value0 as CoroutineScope
                val s = this.value2 as String
                val s1 = this.value3 as String
                val context = this.value4 as Context
                val s2 = this.value5 as String
                val composer = p1 as Composer
                val stats = p2 as Int
                return lambda8csBF9ZbsjQ7qEW9FYmDfrV7NLo(scope, this.value1, s, s1, context, s2, this.value6, composer, stats)
            }

            1 -> {
                val message = this.value5 as ChatMessage
                val scope = this.value0 as CoroutineScope
                val database = this.value4 as AppDatabase
                val s = this.value2 as String
                val s1 = this.value3 as String
                val composer = p1 as Composer
                val stats = p2 as Int
                return lambdamzzur7ezCoWuaLPClb1vHbSLXNo(message, scope, database, this.value1, s, s1, this.value6, composer, stats)
            }

            else -> {
                val context = this.value4 as Context
                val state = this.value0 as MutableState<*>
                val function = this.value2 as Function0<*>
                val state1 = this.value3 as MutableState<*>
                // Read through the State supertype; the MutableState stored here by the classId 2
                // constructor passes this cast.
                val state2 = this.value5 as State<*>
                val composer = p1 as Composer
                val stats = p2 as Int
                return lambda9e5LyhvwTypVo2kKuB5OFAc2guk(context, this.value1, this.value6, state, function, state1, state2, composer, stats)
            }
        }
    }
}
