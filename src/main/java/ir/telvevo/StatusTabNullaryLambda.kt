/*
 * Packs up to seven captured values into untyped slots and, when invoked with no arguments, calls
 * one of eighteen handlers chosen by id, casting each slot back to that handler's parameter type.
 * Each typed constructor fixes the id and spreads its arguments across the slots. The matching
 * case in invoke reads the slots in the order that restores the constructor's argument order. Two
 * generic constructors take the id from the caller, for cases that have no constructor of their
 * own. Nothing is checked at construction, so a slot holding the wrong type fails only when the
 * callback runs.
 */
package ir.telvevo

import android.content.Context
import android.content.SharedPreferences
import android.media.MediaPlayer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import ir.telvevo.core.database.AppDatabase
import kotlinx.coroutines.CoroutineScope

// No-argument callback shared by several screens; [id] selects the target and how the captured values are passed.
class StatusTabNullaryLambda : Function0<Any?> {
    /**
     * Selects the branch of invoke. Values 0 to 16 have their own case, and every other value,
     * including the 17 set by the last constructor, reaches onWebSessionClick.
     */
    val id: Byte
    /**
     * The slots are only read in invoke. Which slot carries which argument depends on id, so a
     * slot's name says nothing about the type of its value.
     */
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?
    val fifth: Any?
    val sixth: Any?
    val seventh: Any?

    constructor(context: Context, function: Function0<*>, state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>, state4: MutableState<*>) {
        // Worked mapping: context, function, state, state1, state2, state3 and state4 land in
        // first, third, fourth, sixth, seventh, second and fifth. Case 8 reads exactly that
        // sequence, so onGroupSettingsClick receives them in constructor order.
        this.id = 8.toByte()
        this.first = context
        this.third = function
        this.fourth = state
        this.sixth = state1
        this.seventh = state2
        this.second = state3
        this.fifth = state4
    }

    constructor(state: MutableState<*>, preferences: SharedPreferences, scope: CoroutineScope, state1: MutableState<*>, context: Context, state2: MutableState<*>, state3: MutableState<*>) {
        // Case 15 reads fourth, first, second, sixth, third, seventh and fifth, which gives
        // onShareReceiverClick the state, preferences, scope, state1, context, state2 and state3
        // in the order they are given here.
        this.id = 15.toByte()
        this.fourth = state
        this.first = preferences
        this.second = scope
        this.sixth = state1
        this.third = context
        this.seventh = state2
        this.fifth = state3
    }

    constructor(list: SnapshotStateList<*>, function: Function1<*, *>, function1: Function0<*>, state: MutableState<*>, map: Map<*, *>, state1: MutableState<*>, state2: MutableState<*>) {
        // This is the only typed constructor whose slots follow the argument order one to one.
        // Case 0 casts first to a SnapshotStateList and fifth to a Map.
        this.id = 0.toByte()
        this.first = list
        this.second = function
        this.third = function1
        this.fourth = state
        this.fifth = map
        this.sixth = state1
        this.seventh = state2
    }

    constructor(action: SmartHomeAction, context: Context, state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>, state4: MutableState<*>) {
        // Case 1 reads third and fifth last, so state3 and state4 stay the final two arguments of
        // onSmartHomeActionClick.
        this.id = 1.toByte()
        this.first = action
        this.second = context
        this.fourth = state
        this.sixth = state1
        this.seventh = state2
        this.third = state3
        this.fifth = state4
    }

    /**
     * Generic form with no fixed id. Its parameter order (first, second, third, fourth, sixth,
     * seventh, fifth) is the read order of cases 5, 10, 13 and 14, none of which has a typed
     * constructor, so values passed in handler order line up. Note that fifth comes after seventh,
     * so it takes the last handler argument.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, sixth: Any?, seventh: Any?, fifth: Any?, id: Byte) {
        this.id = id
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.sixth = sixth
        this.seventh = seventh
        this.fifth = fifth
    }

    constructor(function: Function0<*>, state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>, state4: MutableState<*>, state5: MutableState<*>) {
        // This differs from the id 9 constructor only in that its first parameter is a Function0
        // rather than a Function1. That parameter type is what makes overload resolution pick id
        // 12 over id 9.
        this.id = 12.toByte()
        this.third = function
        this.fourth = state
        this.sixth = state1
        this.seventh = state2
        this.first = state3
        this.second = state4
        this.fifth = state5
    }

    constructor(function: Function0<*>, state: MutableState<*>, scope: CoroutineScope, player: MediaPlayer, message: ChatMessage, context: Context, state1: MutableState<*>) {
        // Case 3 reads third, fourth, first, second, seventh, fifth and sixth. That restores
        // function, state, scope, player, message, context and state1 for onVoiceMessageClick.
        this.id = 3.toByte()
        this.third = function
        this.fourth = state
        this.first = scope
        this.second = player
        this.seventh = message
        this.fifth = context
        this.sixth = state1
    }

    constructor(function: Function0<*>, scope: CoroutineScope, state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>, context: Context) {
        // Case 16 calls onUpdateClick through UpdateActivity rather than a top-level function, and
        // the context stored in fifth is its last argument.
        this.id = 16.toByte()
        this.third = function
        this.first = scope
        this.fourth = state
        this.sixth = state1
        this.seventh = state2
        this.second = state3
        this.fifth = context
    }

    constructor(function: Function1<*, *>, state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>, state4: MutableState<*>, state5: MutableState<*>) {
        // Here the Function1 goes to second, unlike the Function0 in the id 12 overload, which
        // goes to third. Case 9 casts second back to Function1.
        this.id = 9.toByte()
        this.second = function
        this.fourth = state
        this.sixth = state1
        this.seventh = state2
        this.first = state3
        this.third = state4
        this.fifth = state5
    }

    /**
     * Generic form that fixes a scope in first and two states in fourth and sixth. Cases 4 and 6
     * both read first, fourth, sixth, second, third, seventh and fifth, and both take a String
     * from third, so these parameters line up with those ids.
     */
    constructor(scope: CoroutineScope, state: MutableState<*>, state1: MutableState<*>, second: Any?, third: String, seventh: Any?, fifth: Any?, id: Byte) {
        this.id = id
        this.first = scope
        this.fourth = state
        this.sixth = state1
        this.second = second
        this.third = third
        this.seventh = seventh
        this.fifth = fifth
    }

    constructor(scope: CoroutineScope, state: MutableState<*>, state1: MutableState<*>, context: Context, s: String, function: Function1<*, *>, state2: MutableState<*>) {
        // This has the same leading parameter types as the id 11 constructor, and the Function1
        // versus Function0 sixth parameter chooses between them. The two constructors also place
        // the context and the function in opposite slots: third and second here, second and third
        // there.
        this.id = 7.toByte()
        this.first = scope
        this.fourth = state
        this.sixth = state1
        this.third = context
        this.fifth = s
        this.second = function
        this.seventh = state2
    }

    constructor(scope: CoroutineScope, state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>, database: AppDatabase, state4: MutableState<*>) {
        // The AppDatabase sits in third and becomes the sixth argument passed to
        // onChatDatabaseClick.
        this.id = 2.toByte()
        this.first = scope
        this.fourth = state
        this.sixth = state1
        this.seventh = state2
        this.second = state3
        this.third = database
        this.fifth = state4
    }

    constructor(scope: CoroutineScope, state: MutableState<*>, state1: MutableState<*>, context: Context, s: String, function: Function0<*>, state2: MutableState<*>) {
        // Case 11 reads the context from second and the Function0 from third, the reverse of the
        // id 7 layout.
        this.id = 11.toByte()
        this.first = scope
        this.fourth = state
        this.sixth = state1
        this.second = context
        this.fifth = s
        this.third = function
        this.seventh = state2
    }

    constructor(scope: CoroutineScope, list: SnapshotStateList<*>, state: MutableState<*>, state1: MutableState<*>, context: Context, s: String, s1: String) {
        // Fixes id 17, which has no case of its own and is served by the else branch. The scope
        // goes to second and the list to first, and the two strings end up in seventh and fifth.
        this.id = 17.toByte()
        this.second = scope
        this.first = list
        this.fourth = state
        this.sixth = state1
        this.third = context
        this.seventh = s
        this.fifth = s1
    }

    /**
     * Returns whatever the selected handler returns. The casts use star projections, so only the
     * raw class is checked, not the element or argument types of the lists, maps, states and
     * functions.
     */
    override fun invoke(): Any? = when (this.id) {
        0.toByte() -> onStatusClick(this.first as SnapshotStateList<*>, this.second as Function1<*, *>, this.third as Function0<*>, this.fourth as MutableState<*>, this.fifth as Map<*, *>, this.sixth as MutableState<*>, this.seventh as MutableState<*>)
        1.toByte() -> onSmartHomeActionClick(this.first as SmartHomeAction, this.second as Context, this.fourth as MutableState<*>, this.sixth as MutableState<*>, this.seventh as MutableState<*>, this.third as MutableState<*>, this.fifth as MutableState<*>)
        2.toByte() -> onChatDatabaseClick(this.first as CoroutineScope, this.fourth as MutableState<*>, this.sixth as MutableState<*>, this.seventh as MutableState<*>, this.second as MutableState<*>, this.third as AppDatabase, this.fifth as MutableState<*>)
        3.toByte() -> onVoiceMessageClick(this.third as Function0<*>, this.fourth as MutableState<*>, this.first as CoroutineScope, this.second as MediaPlayer, this.seventh as ChatMessage, this.fifth as Context, this.sixth as MutableState<*>)
        4.toByte() -> onChatSaveClick(this.first as CoroutineScope, this.fourth as MutableState<*>, this.sixth as MutableState<*>, this.second as AppDatabase, this.third as String, this.seventh as String, this.fifth as String)
        5.toByte() -> onChatMessageClick(this.first as Context, this.second as ChatMessage, this.third as CoroutineScope, this.fourth as MutableState<*>, this.sixth as MutableState<*>, this.seventh as MutableState<*>, this.fifth as String)
        6.toByte() -> onChatMessageDatabaseClick(this.first as CoroutineScope, this.fourth as MutableState<*>, this.sixth as MutableState<*>, this.second as Context, this.third as String, this.seventh as AppDatabase, this.fifth as ChatMessage)
        7.toByte() -> onChatCallbackClick(this.first as CoroutineScope, this.fourth as MutableState<*>, this.sixth as MutableState<*>, this.third as Context, this.fifth as String, this.second as Function1<*, *>, this.seventh as MutableState<*>)
        8.toByte() -> onGroupSettingsClick(this.first as Context, this.third as Function0<*>, this.fourth as MutableState<*>, this.sixth as MutableState<*>, this.seventh as MutableState<*>, this.second as MutableState<*>, this.fifth as MutableState<*>)
        9.toByte() -> onLinkCardSaveClick(this.second as Function1<*, *>, this.fourth as MutableState<*>, this.sixth as MutableState<*>, this.seventh as MutableState<*>, this.first as MutableState<*>, this.third as MutableState<*>, this.fifth as MutableState<*>)
        10.toByte() -> onMyStoryClick(this.first as MyStoryItem, this.second as CoroutineScope, this.third as Context, this.fourth as MutableState<*>, this.sixth as MutableState<*>, this.seventh as MutableState<*>, this.fifth as MutableState<*>)
        11.toByte() -> onSantralAdminClick(this.first as CoroutineScope, this.fourth as MutableState<*>, this.sixth as MutableState<*>, this.second as Context, this.fifth as String, this.third as Function0<*>, this.seventh as MutableState<*>)
        12.toByte() -> onGreetingRecorderClick(this.third as Function0<*>, this.fourth as MutableState<*>, this.sixth as MutableState<*>, this.seventh as MutableState<*>, this.first as MutableState<*>, this.second as MutableState<*>, this.fifth as MutableState<*>)
        13.toByte() -> onGreetingClick(this.first as SantralGreeting, this.second as Function1<*, *>, this.third as CoroutineScope, this.fourth as MutableState<*>, this.sixth as MutableState<*>, this.seventh as Context, this.fifth as String)
        14.toByte() -> onTrunkCardClick(this.first as TrunkCardState, this.second as Function1<*, *>, this.third as CoroutineScope, this.fourth as String, this.sixth as Context, this.seventh as String, this.fifth as String)
        15.toByte() -> onShareReceiverClick(this.fourth as MutableState<*>, this.first as SharedPreferences, this.second as CoroutineScope, this.sixth as MutableState<*>, this.third as Context, this.seventh as MutableState<*>, this.fifth as MutableState<*>)
        16.toByte() -> UpdateActivity.onUpdateClick(this.third as Function0<*>, this.first as CoroutineScope, this.fourth as MutableState<*>, this.sixth as MutableState<*>, this.seventh as MutableState<*>, this.second as MutableState<*>, this.fifth as Context)
        else -> onWebSessionClick(this.second as CoroutineScope, this.first as SnapshotStateList<*>, this.fourth as MutableState<*>, this.sixth as MutableState<*>, this.third as Context, this.seventh as String, this.fifth as String)
    }
}
