/*
 * Bundles six captured values into one no-argument callback and replays them later. Each
 * constructor stores its arguments in the slots first through sixth and fixes kind. invoke
 * switches on kind, casts the slots back to the types that branch expects and forwards them to one
 * handler. Slot placement differs per constructor, but every branch hands its handler the values
 * in the same order as the parameters of the constructor that sets that kind. A change on one side
 * must therefore be mirrored on the other. All fields are read-only, so an instance always runs
 * the same handler with the same captured objects.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import ir.telvevo.core.data.WebSessionInfo
import ir.telvevo.core.database.AppDatabase
import kotlinx.coroutines.CoroutineScope

/**
 * Shared no-argument callback: [kind] selects which screen action runs with the six captured values.
 */
class CapturedAction : () -> Any? {
    /**
     * Chooses the invoke branch. Values 0 through 12 have their own branch, while 13 (set by the
     * WebSessionInfo constructor) and any other value fall to the else branch.
     */
    val kind: Byte
    /**
     * The slots are untyped, and their meaning depends on kind: for example, third holds a
     * LoginViewModel for kind 8 but a BlockedItem for kind 1.
     */
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?
    val fifth: Any?
    val sixth: Any?

    constructor(scope: CoroutineScope, context: Context, text: String, model: LoginViewModel,
                state: MutableState<*>, state1: MutableState<*>) {
        // Kind 8 stores text in fourth and model in third, and the kind 8 branch reads fourth
        // before third. The handler therefore receives scope, context, text, model, state, state1
        // in parameter order.
        kind = 8
        first = scope
        second = context
        fourth = text
        third = model
        fifth = state
        sixth = state1
    }

    /**
     * Returns whatever the selected handler returns. A slot holding the wrong type for its kind,
     * or a null where a non-null type is cast, throws at call time rather than at construction.
     */
    override fun invoke(): Any? {
        return when (kind.toInt()) {
            0 -> onChannelAction(first as CoroutineScope, second as Context, third as ChannelInfo,
                fourth as String, fifth as MutableState<*>, sixth as MutableState<*>)
            1 -> onBlockedItemAction(first as CoroutineScope, fifth as MutableState<*>, second as Context,
                third as BlockedItem, sixth as MutableState<*>, fourth as MutableState<*>)
            2 -> onChatDatabaseAction(first as CoroutineScope, fifth as MutableState<*>, fourth as String,
                second as AppDatabase, sixth as MutableState<*>, third as MutableState<*>)
            3 -> onSmartHomeAction(second as Context, first as SmartHomeAction, fifth as MutableState<*>,
                sixth as MutableState<*>, third as MutableState<*>, fourth as MutableState<*>)
            // Worked trace: the kind 4 constructor puts state in fifth and state2 in first, and
            // this branch reads fifth, sixth, first, second, third, fourth. The handler therefore
            // gets state, state1, state2, state3, state4, state5.
            4 -> onChatStatesAction(fifth as MutableState<*>, sixth as MutableState<*>, first as MutableState<*>,
                second as MutableState<*>, third as MutableState<*>, fourth as MutableState<*>)
            // Unlike the other branches, this calls a member of the captured activity, which
            // receives only the five remaining values.
            5 -> (first as ContactDetailsActivity).onContactAction(fourth as String, second as String,
                third as String, fifth as SnapshotStateList<*>, sixth as String)
            6 -> onConversationAction(second as SnapshotStateList<*>, first as CoroutineScope,
                fifth as MutableState<*>, third as State<*>, fourth as Function1<*, *>, sixth as AppDatabase)
            7 -> onGroupAction(first as CoroutineScope, second as Context, third as GroupInfo,
                fourth as String, fifth as MutableState<*>, sixth as MutableState<*>)
            8 -> onLoginAction(first as CoroutineScope, second as Context, fourth as String,
                third as LoginViewModel, fifth as MutableState<*>, sixth as MutableState<*>)
            // Kinds 9, 10 and 11 read a different type from first (a Function6, a Function4 and a
            // SnapshotStateList). Only the constructor that takes kind as a parameter places an
            // arbitrary target in first, so these kinds come from it.
            9 -> onMediaPreviewAction(first as Function6<*, *, *, *, *, *, *>, fifth as MutableState<*>,
                sixth as MutableState<*>, second as MutableState<*>, third as MutableState<*>, fourth as MutableState<*>)
            10 -> onSantralSetupAction(first as Function4<*, *, *, *, *>, fifth as MutableState<*>,
                sixth as MutableState<*>, second as MutableState<*>, third as MutableState<*>, fourth as MutableState<*>)
            11 -> onStatusAction(first as SnapshotStateList<*>, fifth as MutableState<*>,
                sixth as MutableState<*>, second as MutableState<*>, third as MutableState<*>, fourth as MutableState<*>)
            12 -> onUserProfileAction(first as CoroutineScope, fifth as MutableState<*>,
                third as Function1<*, *>, second as Context, sixth as MutableState<*>, fourth as MutableState<*>)
            else -> onWebSessionAction(first as CoroutineScope, fifth as MutableState<*>,
                third as WebSessionInfo, fourth as SnapshotStateList<*>, sixth as MutableState<*>, second as Context)
        }
    }

    constructor(state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>,
                state3: MutableState<*>, state4: MutableState<*>, state5: MutableState<*>) {
        kind = 4
        fifth = state
        sixth = state1
        first = state2
        second = state3
        third = state4
        fourth = state5
    }

    constructor(list: SnapshotStateList<*>, scope: CoroutineScope, state: MutableState<*>,
                state1: State<*>, function: Function1<*, *>, database: AppDatabase) {
        kind = 6
        second = list
        first = scope
        fifth = state
        third = state1
        fourth = function
        sixth = database
    }

    constructor(activity: ContactDetailsActivity, text: String, text1: String, text2: String,
                list: SnapshotStateList<*>, text3: String) {
        kind = 5
        first = activity
        fourth = text
        second = text1
        third = text2
        fifth = list
        sixth = text3
    }

    /**
     * The caller picks kind here. It suits kinds 9, 10 and 11, and the target must match the type
     * the chosen branch casts first to.
     */
    constructor(target: Any?, state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>,
                state3: MutableState<*>, state4: MutableState<*>, kind: Byte) {
        this.kind = kind
        first = target
        fifth = state
        sixth = state1
        second = state2
        third = state3
        fourth = state4
    }

    /**
     * The caller picks kind here. With the target in third and text in fourth, it fits the kind 0
     * branch (target a ChannelInfo) and the kind 7 branch (target a GroupInfo).
     */
    constructor(scope: CoroutineScope, context: Context, target: Any?, text: String,
                state: MutableState<*>, state1: MutableState<*>, kind: Byte) {
        this.kind = kind
        first = scope
        second = context
        third = target
        fourth = text
        fifth = state
        sixth = state1
    }

    constructor(context: Context, action: SmartHomeAction, state: MutableState<*>,
                state1: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>) {
        kind = 3
        second = context
        first = action
        fifth = state
        sixth = state1
        third = state2
        fourth = state3
    }

    constructor(scope: CoroutineScope, state: MutableState<*>, context: Context,
                item: BlockedItem, state1: MutableState<*>, state2: MutableState<*>) {
        kind = 1
        first = scope
        fifth = state
        second = context
        third = item
        sixth = state1
        fourth = state2
    }

    constructor(scope: CoroutineScope, state: MutableState<*>, info: WebSessionInfo,
                list: SnapshotStateList<*>, state1: MutableState<*>, context: Context) {
        // Kind 13 has no branch of its own and is served by the else branch. That branch reads the
        // slots back as scope, state, info, list, state1, context.
        kind = 13
        first = scope
        fifth = state
        third = info
        fourth = list
        sixth = state1
        second = context
    }

    constructor(scope: CoroutineScope, state: MutableState<*>, text: String,
                database: AppDatabase, state1: MutableState<*>, state2: MutableState<*>) {
        kind = 2
        first = scope
        fifth = state
        fourth = text
        second = database
        sixth = state1
        third = state2
    }

    constructor(scope: CoroutineScope, state: MutableState<*>, function: Function1<*, *>,
                context: Context, state1: MutableState<*>, state2: MutableState<*>) {
        kind = 12
        first = scope
        fifth = state
        third = function
        second = context
        sixth = state1
        fourth = state2
    }
}
