/*
 * Packs the arguments of one of seven no-argument callbacks into a flag and five untyped slots,
 * then runs the matching body on invoke. Each constructor writes a fixed classId from 0 to 6 and
 * spreads its arguments across first to fifth in its own order. For example, five constructors put
 * the Context in second, while classId 1 puts a Density in first. invoke reverses each layout with
 * casts, so every branch's casts must match its constructor. Six branches hand the unpacked values
 * to other functions; classId 1 updates a TextFieldSelectionState in place.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.text.input.internal.TransformedTextFieldState
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.platform.Clipboard
import androidx.compose.ui.unit.Density
import ir.telvevo.core.database.ChatMessageEntity
import kotlinx.coroutines.CoroutineScope

// Holds several callbacks in one class; classId picks the body that runs.
class ChatActivitySyntheticLambda212 : () -> Any? {
    constructor(flag: Boolean, context: Context, s: String, s1: String, s2: String, state: MutableState<*>) {
        this.classId = 0
        this.flag = flag
        this.second = context
        this.third = s
        this.fourth = s1
        this.fifth = s2
        this.first = state
    }

    /**
     * The classId 1 branch of invoke reads third, fourth, fifth and first, and uses flag as the
     * new enabled value.
     */
    constructor(state: TransformedTextFieldState, state1: TextFieldSelectionState, feedback: HapticFeedback, clipboard: Clipboard, ignored: Any?, density: Density, flag: Boolean) {
        this.classId = 1
        this.flag = flag
        this.second = state
        this.third = state1
        this.fourth = feedback
        this.fifth = clipboard
        this.first = density
    }

    constructor(flag: Boolean, scope: CoroutineScope, state: MutableState<*>, context: Context, message: ChatMessage, attachment: ChatFileAttachment) {
        this.classId = 2
        this.flag = flag
        this.second = context
        this.third = scope
        this.fourth = message
        this.fifth = attachment
        this.first = state
    }

    constructor(scope: CoroutineScope, context: Context, flag: Boolean, s: String, s1: String, state: MutableState<*>) {
        this.classId = 3
        this.flag = flag
        this.second = context
        this.third = s
        this.fourth = s1
        this.fifth = scope
        this.first = state
    }

    /**
     * Here the function goes to first and the state to fifth, unlike constructors 0, 2, 3, 5 and
     * 6, which put a MutableState in first.
     */
    constructor(list: SnapshotStateList<*>, flag: Boolean, scope: CoroutineScope, state: MutableState<*>, function: (Any?) -> Any?, context: Context) {
        this.classId = 4
        this.flag = flag
        this.second = context
        this.third = list
        this.fourth = scope
        this.fifth = state
        this.first = function
    }

    constructor(flag: Boolean, function: (Any?) -> Any?, entity: ChatMessageEntity, s: String, context: Context, state: MutableState<*>) {
        this.classId = 5
        this.flag = flag
        this.second = context
        this.third = s
        this.fourth = function
        this.fifth = entity
        this.first = state
    }

    /**
     * This is the only constructor without a Context: second holds the CoroutineScope and third
     * holds the PagerState.
     */
    constructor(state: MutableState<*>, scope: CoroutineScope, flag: Boolean, state1: PagerState, state2: MutableState<*>, state3: MutableState<*>) {
        this.classId = 6
        this.flag = flag
        this.first = state
        this.second = scope
        this.third = state1
        this.fourth = state2
        this.fifth = state3
    }

    val classId: Byte
    val flag: Boolean
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?
    val fifth: Any?

    override fun invoke(): Any? {
        // Each constructor sets classId, so it is only ever 0 to 6 and the else branch handles
        // exactly 6. A branch that cast its slots in a different order than its constructor filled
        // them would throw ClassCastException.
        when (classId.toInt()) {
            0 -> {
                return handleContactAction(flag = flag, context = second as Context, s = third as String, s1 = fourth as String, s2 = fifth as String, state = first as MutableState<*>)
            }
            1 -> {
                val state1 = third as TextFieldSelectionState
                val feedback = fourth as HapticFeedback
                val clipboard = fifth as Clipboard
                val density = first as Density
                // Hide a visible text toolbar when the field gets disabled.
                if (!flag) {
                    // The pending toolbar job is cancelled and its handle cleared before enabled
                    // is set to false below, so the disabled field has no toolbar job left
                    // running. Setting the handle to null means a later check finds no job. If the
                    // node or the job is null, there is nothing to cancel.
                    val toolbarHandlerNode = state1.toolbarRequester.toolbarHandlerNode
                    if (toolbarHandlerNode != null) {
                        val textToolbarJob = toolbarHandlerNode.textToolbarJob
                        if (textToolbarJob != null) {
                            textToolbarJob.cancel(null)
                            toolbarHandlerNode.textToolbarJob = null
                        }
                    }
                }
                // The feedback, clipboard and density are written onto the selection state on
                // every call, whether flag is true or false. The state therefore always holds this
                // instance's values.
                state1.hapticFeedBack = feedback
                state1.clipboard = clipboard
                state1.density = density
                state1.enabled = flag
                return Unit
            }
            2 -> {
                return openFileAttachment(flag = flag, scope = third as CoroutineScope, state = first as MutableState<*>, context = second as Context, message = fourth as ChatMessage, attachment = fifth as ChatFileAttachment)
            }
            3 -> {
                return handleTextAction(scope = fifth as CoroutineScope, context = second as Context, flag = flag, s = third as String, s1 = fourth as String, state = first as MutableState<*>)
            }
            4 -> {
                // fifth was filled with a MutableState but is passed as State<*>. The cast holds
                // because MutableState extends State.
                return handleConversationSelection(list = third as SnapshotStateList<*>, flag = flag, scope = fourth as CoroutineScope, state = fifth as State<*>, function = first as (Any?) -> Any?, context = second as Context)
            }
            5 -> {
                return onConversationClick(flag = flag, function = fourth as (Any?) -> Any?, entity = fifth as ChatMessageEntity, s = third as String, context = second as Context, state = first as MutableState<*>)
            }
            else -> {
                return handleVideoPagerAction(state = first as MutableState<*>, scope = second as CoroutineScope, flag = flag, pagerState = third as PagerState, state1 = fourth as MutableState<*>, state2 = fifth as MutableState<*>)
            }
        }
    }
}
