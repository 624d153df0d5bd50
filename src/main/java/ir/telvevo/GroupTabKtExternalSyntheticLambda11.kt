/*
 * Bundles captured values into one composable content block that is invoked with a Composer and an
 * Int. Each constructor fills the slots and fixes kind. invoke casts its two arguments, switches
 * on kind, and passes the slots plus both arguments to one content function. The fifth slot is
 * typed as a non-null MutableState, so every branch forwards it without a cast. Kind numbers are
 * local to this class: here 0 expects a GroupInfo and 4 a ChannelInfo, whereas CapturedAction uses
 * 0 for ChannelInfo and 7 for GroupInfo.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import ir.telvevo.core.data.WebSessionInfo
import ir.telvevo.core.database.AppDatabase
import kotlinx.coroutines.CoroutineScope

/**
 * Shared composable content block: [kind] selects which screen content is drawn with the captured values.
 */
class CapturedComposable : (Any?, Any?) -> Any? {
    /**
     * Values 0 through 8 have branches. 9, set by the WebSessionInfo constructor, and any other
     * value go to the else branch.
     */
    val kind: Byte
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?
    val fifth: MutableState<*>
    val sixth: Any?

    constructor(context: Context, scope: CoroutineScope, state: MutableState<*>,
                state1: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>) {
        // Parameters arrive as context then scope, but the kind 8 branch passes first before
        // second, so the content function receives scope before context.
        kind = 8
        first = scope
        second = context
        fifth = state
        sixth = state1
        third = state2
        fourth = state3
    }

    /**
     * Throws if o is not a Composer or o1 is not an Int. The Int reaches the selected function
     * unchanged.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        val composer = o as Composer
        val intValue = o1 as Int
        return when (kind.toInt()) {
            0 -> groupItemContent(first as CoroutineScope, second as Context, third as GroupInfo,
                fourth as String, fifth, sixth as MutableState<*>, composer, intValue)
            1 -> blockedItemContent(first as CoroutineScope, second as Context, third as BlockedItem,
                fifth, sixth as MutableState<*>, fourth as MutableState<*>, composer, intValue)
            2 -> smartHomeActionContent(second as Context, first as SmartHomeAction, fifth,
                sixth as MutableState<*>, third as MutableState<*>, fourth as MutableState<*>, composer, intValue)
            3 -> conversationsContent(second as State<*>, first as CoroutineScope, third as AppDatabase,
                fourth as SnapshotStateList<*>, fifth, sixth as Function1<*, *>, composer, intValue)
            4 -> channelItemContent(first as CoroutineScope, second as Context, third as ChannelInfo,
                fourth as String, fifth, sixth as MutableState<*>, composer, intValue)
            5 -> myBanooContent(first as CoroutineScope, second as Context, third as Function0<*>,
                fifth, sixth as MutableState<*>, fourth as MutableState<*>, composer, intValue)
            6 -> santralSetupContent(first as Function4<*, *, *, *, *>, fifth, sixth as MutableState<*>,
                second as MutableState<*>, third as MutableState<*>, fourth as MutableState<*>, composer, intValue)
            7 -> santralSetupStatesContent(fifth, sixth as MutableState<*>, first as MutableState<*>,
                second as MutableState<*>, third as MutableState<*>, fourth as MutableState<*>, composer, intValue)
            8 -> userProfileContent(first as CoroutineScope, second as Context, fifth,
                sixth as MutableState<*>, third as MutableState<*>, fourth as MutableState<*>, composer, intValue)
            else -> webSessionContent(first as CoroutineScope, third as WebSessionInfo, second as Context,
                fifth, fourth as SnapshotStateList<*>, sixth as MutableState<*>, composer, intValue)
        }
    }

    constructor(context: Context, action: SmartHomeAction, state: MutableState<*>,
                state1: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>) {
        kind = 2
        second = context
        first = action
        fifth = state
        sixth = state1
        third = state2
        fourth = state3
    }

    constructor(state: MutableState<*>, state1: MutableState<*>, state2: MutableState<*>,
                state3: MutableState<*>, state4: MutableState<*>, state5: MutableState<*>) {
        kind = 7
        fifth = state
        sixth = state1
        first = state2
        second = state3
        third = state4
        fourth = state5
    }

    constructor(state: MutableState<*>, scope: CoroutineScope, database: AppDatabase,
                list: SnapshotStateList<*>, state1: MutableState<*>, function: Function1<*, *>) {
        kind = 3
        second = state
        first = scope
        third = database
        fourth = list
        fifth = state1
        sixth = function
    }

    constructor(function: Function4<*, *, *, *, *>, state: MutableState<*>, state1: MutableState<*>,
                state2: MutableState<*>, state3: MutableState<*>, state4: MutableState<*>) {
        kind = 6
        first = function
        fifth = state
        sixth = state1
        second = state2
        third = state3
        fourth = state4
    }

    /**
     * The caller picks kind here. With the target in third and the last state in fourth, it fits
     * kind 1 (target a BlockedItem) and kind 5 (target a Function0), and both branches read fourth
     * after sixth.
     */
    constructor(scope: CoroutineScope, context: Context, target: Any?, state: MutableState<*>,
                state1: MutableState<*>, state2: MutableState<*>, kind: Byte) {
        this.kind = kind
        first = scope
        second = context
        third = target
        fifth = state
        sixth = state1
        fourth = state2
    }

    /**
     * The caller picks kind, with text in fourth. It fits kind 0 (target a GroupInfo) and kind 4
     * (target a ChannelInfo).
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

    /**
     * The else branch reads these back as scope, info, context, state, list, state1. The content
     * function therefore receives them in a different order from these parameters.
     */
    constructor(scope: CoroutineScope, state: MutableState<*>, info: WebSessionInfo,
                list: SnapshotStateList<*>, state1: MutableState<*>, context: Context) {
        kind = 9
        first = scope
        third = info
        second = context
        fifth = state
        fourth = list
        sixth = state1
    }
}
