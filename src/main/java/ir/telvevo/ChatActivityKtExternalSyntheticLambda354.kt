/*
 * Wraps one of two no-argument actions that start work on the captured CoroutineScope. The
 * (AppDatabase, MutableState) constructor gives classId 0 and launchWithDatabase. The (Function0,
 * Context) constructor gives classId 1 and launchWithCallback. dependency and holder change type
 * with classId, while scope and id are shared.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.AppDatabase
import kotlin.jvm.functions.Function0
import kotlinx.coroutines.CoroutineScope

// Holds the captured values of two coroutine-launching lambdas; classId selects which body runs.
class ChatActivityKtExternalSyntheticLambda354 : Function0<Any?> {
    @JvmField val classId: Byte
    @JvmField val scope: CoroutineScope
    /**
     * An AppDatabase for classId 0 and a Function0 callback for classId 1.
     */
    @JvmField val dependency: Any
    @JvmField val id: Long
    @JvmField val holder: Any

    constructor(scope: CoroutineScope, database: AppDatabase, id: Long, state: MutableState<*>) {
        classId = 0
        this.scope = scope
        dependency = database
        this.id = id
        holder = state
    }

    /**
     * Here id comes last, after context, unlike the first constructor; the type at each position
     * selects the overload.
     */
    constructor(scope: CoroutineScope, callback: Function0<*>, context: Context, id: Long) {
        classId = 1
        this.scope = scope
        dependency = callback
        holder = context
        this.id = id
    }

    override fun invoke(): Any? {
        return when (classId.toInt()) {
            0 -> {
                val database = dependency as AppDatabase
                val state = holder as MutableState<*>
                launchWithDatabase(scope, database, id, state)
            }
            else -> {
                val callback = dependency as Function0<*>
                val context = holder as Context
                val id = id
                launchWithCallback(scope, callback, context, id)
            }
        }
    }
}
