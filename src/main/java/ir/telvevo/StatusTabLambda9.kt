/*
 * Builds one of two function objects over the same captured scope, database, context, snapshot
 * collections and states. Tag 0 receives a LazyListScope and tag 1 an ActivityResult, and each is
 * routed to its own top-level function. The single extra13 field holds a result launcher for tag 0
 * and a Function1 for tag 1, and the public invoke picks the private overload that matches.
 */
package ir.telvevo

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import ir.telvevo.core.database.AppDatabase
import kotlinx.coroutines.CoroutineScope

class StatusTabLambda9 : Function1<Any?, Any?> {
    /**
     * Reached only for tag 0, whose constructor set extra13 from a launcher, so this cast matches
     * what was stored.
     */
    private fun invoke(value: LazyListScope): Any? = StatusTabKt.`$r8$lambda$zwGGHteJ_wFyeaKXAp2RxxJFzS8`(scope, database, context, state3, chats, state5, chatList, state7, state8, state9, state10, state6, extra13 as ManagedActivityResultLauncher<*, *>, value)

    /**
     * Sets tag 1 and stores the passed function in extra13; its parameter order differs from the
     * tag 0 constructor, but both fill identical fields.
     */
    constructor(scope:CoroutineScope,context:Context, state3: MutableState<*>,state5: MutableState<*>,function: Function1<*, *>,database: AppDatabase,chats: SnapshotStateMap<*, *>,state7: MutableState<*>,chatList: SnapshotStateList<*>,state8: MutableState<*>,state9: MutableState<*>,state10: MutableState<*>,state6: MutableState<*>){ this.classId2 = 1
        this.scope = scope
        this.context = context
        this.state3 = state3
        this.state5 = state5
        this.extra13 = function
        this.database = database
        this.chats = chats
        this.state7 = state7
        this.chatList = chatList
        this.state8 = state8
        this.state9 = state9
        this.state10 = state10
        this.state6 = state6 }

    constructor(scope:CoroutineScope, database: AppDatabase, context:Context,state3: MutableState<*>, chats: SnapshotStateMap<*, *>,state5: MutableState<*>, chatList: SnapshotStateList<*>,state7: MutableState<*>,state8: MutableState<*>,state9: MutableState<*>,state10: MutableState<*>,state6: MutableState<*>,launcher:ManagedActivityResultLauncher<*, *>){
        this.classId2 = 0
        this.scope = scope
        this.database = database
        this.context = context
        this.state3 = state3
        this.chats = chats
        this.state5 = state5
        this.chatList = chatList
        this.state7 = state7
        this.state8 = state8
        this.state9 = state9
        this.state10 = state10
        this.state6 = state6
        this.extra13 = launcher }
    val classId2: Byte
    val state8: MutableState<*>
    val database: AppDatabase
    /**
     * Reached only for tag 1, whose constructor stored a Function1 in extra13.
     */
    private operator fun invoke(result: ActivityResult): Any? {
        return StatusTabKt.`$r8$lambda$IsqKYZ_9pP12oOWiKbfJhRnxwNk`(scope, context, state3, state5, extra13 as Function1<*, *>, database, chats, state7, chatList, state8, state9, state10, state6, result)
    }

    val state3: MutableState<*>
    val context: Context
    val state7: MutableState<*>
    val state9: MutableState<*>
    val extra13: Any?
    val chats: SnapshotStateMap<*, *>
    override fun invoke(p1: Any?): Any? {
        return when (this.classId2.toInt()) {
            // The cast gives the argument a more specific static type, so overload resolution
            // selects the private overload rather than this method. Without the cast the call
            // would invoke this method again and recurse.
            0 -> invoke(p1 as LazyListScope)
            else -> invoke(p1 as ActivityResult)
        }
    }

    val state10: MutableState<*>
    val scope: CoroutineScope
    val chatList: SnapshotStateList<*>
    val state5: MutableState<*>
    val state6: MutableState<*>
}
