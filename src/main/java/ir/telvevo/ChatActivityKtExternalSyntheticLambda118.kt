/*
 * Bundles seven captured values into one two-argument function object and, when it is called,
 * forwards them with the call's arguments to one of eight top-level functions picked by classId.
 * Each constructor fixes classId and writes its arguments into the shared slots value0 through
 * value6 in its own layout. invoke reads the slots back with casts that match that layout. For
 * classIds 0 to 6 the call arguments are a Composer and an Int; for classId 7 they are two
 * Strings. If a constructor's slot layout changes, its invoke branch must change with it, or the
 * casts throw at call time.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Every field is a val set once by a constructor, so the constructor that is called alone decides
 * which branch of invoke runs.
 */
class ChatActivityKtExternalSyntheticLambda118 : Function2<Any?, Any?, Any?> {
    // Selects which lambda body this instance forwards to.
    val classId: Byte

    /**
     * Every constructor stores a MutableState here, so this slot is typed and is passed on without
     * a cast.
     */
    val value0: MutableState<*>

    /**
     * Holds a CoroutineScope for classIds 0, 3, 6 and 7, a Function0 for 1 and 4, and a
     * MutableState for 2 and 5, which is why it is typed Any and cast in invoke.
     */
    val value1: Any

    /**
     * Holds a Context for classIds 0, 1, 2, 3, 6 and 7, and a MutableState for 4 and 5.
     */
    val value2: Any

    /**
     * Holds a String for classIds 0, 6 and 7, a MyStoryItem for 3, and a MutableState for 1, 2, 4
     * and 5.
     */
    val value3: Any

    /**
     * Holds a Function1 for classId 0, a String for 6, a StatusItem for 7, and a MutableState for
     * the rest.
     */
    val value4: Any

    /**
     * Holds a MutableState for classIds 0 to 6 and a String for classId 7.
     */
    val value5: Any

    /**
     * Same split as value5: a String only for classId 7, otherwise a MutableState.
     */
    val value6: Any

    /**
     * For classId 2 the six states fill value0, value5, value6, value1, value3 and value4 in that
     * order, and branch 2 reads them back in that order, so the target gets them in this parameter
     * order after the context.
     */
    constructor(context: Context, state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>, state4: MutableState<*>, state5: MutableState<*>) {
        classId = 2.toByte()
        value2 = context
        value0 = state
        value5 = state1
        value6 = state2
        value1 = state3
        value3 = state4
        value4 = state5
    }

    constructor(context: Context, function: Function0<*>, state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>, state4: MutableState<*>) {
        classId = 1.toByte()
        value2 = context
        value1 = function
        value0 = state
        value5 = state1
        value6 = state2
        value3 = state3
        value4 = state4
    }

    constructor(state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>, state4: MutableState<*>, state5: MutableState<*>, state6: MutableState<*>) {
        classId = 5.toByte()
        value0 = state
        value5 = state1
        value6 = state2
        value1 = state3
        value2 = state4
        value3 = state5
        value4 = state6
    }

    /**
     * For classId 3, traced through branch 3: scope goes to value1, context to value2, item to
     * value3, and the states to value0, value5, value6 and value4. Reading value4 last gives the
     * target (scope, context, item, state, state1, state2, state3).
     */
    constructor(item: MyStoryItem, scope: CoroutineScope, context: Context, state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>) {
        classId = 3.toByte()
        value1 = scope
        value2 = context
        value3 = item
        value0 = state
        value5 = state1
        value6 = state2
        value4 = state3
    }

    constructor(function: Function0<*>, state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>, state4: MutableState<*>, state5: MutableState<*>) {
        classId = 4.toByte()
        value1 = function
        value0 = state
        value5 = state1
        value6 = state2
        value2 = state3
        value3 = state4
        value4 = state5
    }

    constructor(scope: CoroutineScope, context: Context, s: String, s1: String, state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>) {
        classId = 6.toByte()
        value1 = scope
        value2 = context
        value3 = s
        value4 = s1
        value0 = state
        value5 = state1
        value6 = state2
    }

    /**
     * This layout is the only one that puts Strings in value5 and value6 and a StatusItem in
     * value4; it is served by the else branch of invoke.
     */
    constructor(scope: CoroutineScope, context: Context, s: String, s1: String, s2: String, item: StatusItem, state: MutableState<*>) {
        classId = 7.toByte()
        value1 = scope
        value2 = context
        value3 = s
        value5 = s1
        value6 = s2
        value4 = item
        value0 = state
    }

    /**
     * For classId 0, branch 0 passes value0 ahead of the scope, so the target receives (state,
     * scope, context, s, function, state1, state2) and not this parameter order.
     */
    constructor(scope: CoroutineScope, state: MutableState<*>, state1: MutableState<*>, context: Context, s: String, function: Function1<*, *>, state2: MutableState<*>) {
        classId = 0.toByte()
        value0 = state
        value1 = scope
        value2 = context
        value3 = s
        value4 = function
        value5 = state1
        value6 = state2
    }

    /**
     * Every cast runs before the target is called. A wrong kind of argument for the chosen
     * classId, or a null where an Int is expected, throws here and the target is never reached.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (classId.toInt()) {
            0 -> {
                val scope = value1 as CoroutineScope
                val context = value2 as Context
                val s = value3 as String
                val function = value4 as Function1<*, *>
                val state = value5 as MutableState<*>
                val state1 = value6 as MutableState<*>
                val composer = p1 as Composer
                val stats = p2 as Int
                return lambdaVlurXq6KyTdFc5f3Z_ip__Z18UI(value0, scope, context, s, function, state, state1, composer, stats)
            }

            1 -> {
                val context = value2 as Context
                val function = value1 as Function0<*>
                val state = value5 as MutableState<*>
                val state1 = value6 as MutableState<*>
                val state2 = value3 as MutableState<*>
                val state3 = value4 as MutableState<*>
                val composer = p1 as Composer
                val stats = p2 as Int
                return lambdaHsvjstK1C4Cer9vY1teRSGygC4M(context, function, value0, state, state1, state2, state3, composer, stats)
            }

            2 -> {
                val context = value2 as Context
                val state = value5 as MutableState<*>
                val state1 = value6 as MutableState<*>
                val state2 = value1 as MutableState<*>
                val state3 = value3 as MutableState<*>
                val state4 = value4 as MutableState<*>
                val composer = p1 as Composer
                val stats = p2 as Int
                return lambdaVhL867p9BVj_AoE8sFgy0jxAmMs(context, value0, state, state1, state2, state3, state4, composer, stats)
            }

            3 -> {
                val scope = value1 as CoroutineScope
                val context = value2 as Context
                val item = value3 as MyStoryItem
                val state = value5 as MutableState<*>
                val state1 = value6 as MutableState<*>
                val state2 = value4 as MutableState<*>
                val composer = p1 as Composer
                val stats = p2 as Int
                return lambdagZG444HDU4zA1TixgMPJ0lytBx4(scope, context, item, value0, state, state1, state2, composer, stats)
            }

            4 -> {
                val function = value1 as Function0<*>
                val state = value5 as MutableState<*>
                val state1 = value6 as MutableState<*>
                val state2 = value2 as MutableState<*>
                val state3 = value3 as MutableState<*>
                val state4 = value4 as MutableState<*>
                val composer = p1 as Composer
                val stats = p2 as Int
                return lambdaqxFfB_kv5Qj8ChfWlNZQZKCaUUM(function, value0, state, state1, state2, state3, state4, composer, stats)
            }

            5 -> {
                val state = value5 as MutableState<*>
                val state1 = value6 as MutableState<*>
                val state2 = value1 as MutableState<*>
                val state3 = value2 as MutableState<*>
                val state4 = value3 as MutableState<*>
                val state5 = value4 as MutableState<*>
                val composer = p1 as Composer
                val stats = p2 as Int
                return lambdaxb01EIsi1YxAn0YwPpwLznbjIDk(value0, state, state1, state2, state3, state4, state5, composer, stats)
            }

            6 -> {
                val scope = value1 as CoroutineScope
                val context = value2 as Context
                val s = value3 as String
                val s1 = value4 as String
                val state = value5 as MutableState<*>
                val state1 = value6 as MutableState<*>
                val composer = p1 as Composer
                val stats = p2 as Int
                return lambdaYgOqf3ft37HmPm7CQVrkeGdbfl4(scope, context, s, s1, value0, state, state1, composer, stats)
            }

            else -> {
                // Reached only by classId 7, the one value no numbered branch takes among those
                // the constructors set. Here p1 and p2 are read as two Strings, not as a Composer
                // and an Int.
                val scope = value1 as CoroutineScope
                val context = value2 as Context
                val s = value3 as String
                val s1 = value5 as String
                val s2 = value6 as String
                val item = value4 as StatusItem
                val firstText = p1 as String
                val secondText = p2 as String
                return lambdaVhT1zhNT7KFA_p9azdVXrq2ABsE(scope, context, s, s1, s2, item, value0, firstText, secondText)
            }
        }
    }
}
