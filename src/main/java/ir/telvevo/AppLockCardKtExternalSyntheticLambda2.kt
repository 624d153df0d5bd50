/*
 * Packs up to six captured values into one no-argument function object that serves callbacks from
 * several screens, a translate card and a text field. Each of nine constructors has its own
 * parameter list, stores its Boolean in f$0 and the rest in the untyped slots f$1 to f$5, and
 * writes a fixed selector. invoke reads the selector, casts the slots back to the types that
 * constructor stored, and passes them to the matching target, except for selector 1, which updates
 * a TextFieldSelectionState in place. Selector and slot types must always agree, or the casts
 * throw.
 */
package ir.telvevo

import android.content.Context

import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.text.`BasicTextFieldKt$BasicTextField$textToolbarHandler$1$1`
import androidx.compose.foundation.text.input.internal.TransformedTextFieldState
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.platform.Clipboard
import androidx.compose.ui.unit.Density

import ir.telvevo.chattranslate.ChatTranslatePluginKt
import ir.telvevo.chattranslate.TranslateCardData
import ir.telvevo.core.database.ChatMessageEntity

import kotlinx.coroutines.CoroutineScope

class `AppLockCardKt$$ExternalSyntheticLambda2` : Function0<Any?> {
    /**
     * Decides which branch invoke runs; each constructor writes its own fixed value from 0 to 8,
     * and that value must stay in step with the casts in the branch.
     */
    @JvmField val `$r8$classId`: Byte
    /**
     * Slots f$1 to f$5 hold different types depending on the constructor, so their meaning comes
     * only from the selector, and each cast in invoke must accept what its constructor put there.
     */
    @JvmField val `f$1`: Any?
    @JvmField val `f$2`: Any?
    @JvmField val `f$3`: Any?
    @JvmField val `f$4`: Any?
    @JvmField val `f$5`: Any?
    @JvmField val `f$0`: Boolean

    /**
     * Selector 8 is not listed in invoke, so this instance runs the else branch, which reads the
     * slots with exactly the types stored here.
     */
    constructor(z: Boolean, coroutineScope: CoroutineScope, context: Context, translateCardData: TranslateCardData, str: String, mutableState: MutableState<*>) {
        `$r8$classId` = 8
        `f$0` = z
        `f$3` = coroutineScope
        `f$1` = context
        `f$4` = translateCardData
        `f$5` = str
        `f$2` = mutableState
    }

    // Dispatches to the lambda body selected by $r8$classId.
    override fun invoke(): Any? {
        // Arguments are passed in each target's own order, not slot order; selector 2, for
        // example, passes f$0, f$3, f$2, f$1, f$4, f$5.
        return when (`$r8$classId`.toInt()) {
            // Selector 0 is the only branch that reads f$5 as a MutableIntState; f$2 to f$4 carry
            // three MutableState values.
            0 -> AppLockCardKt.`$r8$lambda$T9omIqlVjN_oWlvYwFRkn_l_iDs`(
                `f$0`,
                `f$1` as Context,
                `f$2` as MutableState<*>,
                `f$3` as MutableState<*>,
                `f$4` as MutableState<*>,
                `f$5` as MutableIntState
            )
            // Selector 1 calls no target and instead copies the captured settings into the
            // selection state.
            1 -> {
                val state = `f$2` as TextFieldSelectionState
                val hapticfb = `f$3` as HapticFeedback
                val clipboard = `f$4` as Clipboard
                val density = `f$5` as Density
                val enabled = `f$0`
                // When the new value disables the field, any toolbar job still running is
                // cancelled before enabled is written.
                if (!enabled) {
                    val toolbarHandlerNode = state.toolbarRequester.toolbarHandlerNode
                    if (toolbarHandlerNode != null) {
                        val textToolbarJob = toolbarHandlerNode.textToolbarJob
                        if (textToolbarJob != null) {
                            // If either the handler node or its job is null, this step is skipped;
                            // otherwise the job is cancelled and its reference cleared, so the
                            // node keeps no cancelled job.
                            textToolbarJob.cancel(null)
                            toolbarHandlerNode.textToolbarJob = null
                        }
                    }
                }
                // These four assignments run on every call, whether enabled is true or false, with
                // enabled written last.
                state.hapticFeedBack = hapticfb
                state.clipboard = clipboard
                state.density = density
                state.enabled = enabled
                // This branch returns Unit, while the others return what their target returns.
                Unit
            }
            2 -> ChatActivityKt.`$r8$lambda$lFpg06HR_R3t4Vy_wYJmKnCdqVg`(
                `f$0`,
                `f$3` as CoroutineScope,
                `f$2` as MutableState<*>,
                `f$1` as Context,
                `f$4` as ChatMessage,
                `f$5` as ChatFileAttachment
            )
            3 -> ChatActivityKt.`$r8$lambda$Aax7JD3uiI3_E_Lp4fs2cDmkTeQ`(
                `f$3` as CoroutineScope,
                `f$1` as Context,
                `f$0`,
                `f$4` as String,
                `f$5` as String,
                `f$2` as MutableState<*>
            )
            4 -> ChatActivityKt.`$r8$lambda$XAcuytMCyYQMHV_XYXcmRpyifpQ`(
                `f$0`,
                `f$1` as Context,
                `f$3` as String,
                `f$4` as String,
                `f$5` as String,
                `f$2` as MutableState<*>
            )
            5 -> ConversationsActivityKt.`$r8$lambda$_OkJRO_1HuPt3uFRPs9r1ZHL0iI`(
                `f$2` as SnapshotStateList<*>,
                `f$0`,
                `f$3` as CoroutineScope,
                `f$4` as State<*>,
                `f$5` as Function1<*, *>,
                `f$1` as Context
            )
            6 -> ConversationsActivityKt.`$r8$lambda$0xo4nE_Tq_HvkL9NxqjZPyadrXk`(
                `f$0`,
                `f$3` as Function1<*, *>,
                `f$4` as ChatMessageEntity,
                `f$5` as String,
                `f$1` as Context,
                `f$2` as MutableState<*>
            )
            // Selector 7 reads f$1 as a CoroutineScope and f$5 as a PagerState, matching its
            // constructor rather than the usual slot layout.
            7 -> FullscreenVideoActivityKt.`$r8$lambda$Ubveva_nPkqMzWJHvNeLuIiPCEc`(
                `f$2` as MutableState<*>,
                `f$1` as CoroutineScope,
                `f$0`,
                `f$5` as PagerState,
                `f$3` as MutableState<*>,
                `f$4` as MutableState<*>
            )
            else -> ChatTranslatePluginKt.`$r8$lambda$clhZemkVy5_8oRUNeTpSu05hUIY`(
                `f$0`,
                `f$3` as CoroutineScope,
                `f$1` as Context,
                `f$4` as TranslateCardData,
                `f$5` as String,
                `f$2` as MutableState<*>
            )
        }
    }

    /**
     * Selector 7: f$1 holds a CoroutineScope here, while seven other constructors put a Context in
     * that slot.
     */
    constructor(mutableState: MutableState<*>, coroutineScope: CoroutineScope, z: Boolean, pagerState: PagerState, mutableState2: MutableState<*>, mutableState3: MutableState<*>) {
        `$r8$classId` = 7
        `f$2` = mutableState
        `f$1` = coroutineScope
        `f$0` = z
        `f$5` = pagerState
        `f$3` = mutableState2
        `f$4` = mutableState3
    }

    /**
     * Selector 5: the MutableState stored in f$4 is read back in invoke as a plain State, which
     * the cast allows because MutableState extends State.
     */
    constructor(snapshotStateList: SnapshotStateList<*>, z: Boolean, coroutineScope: CoroutineScope, mutableState: MutableState<*>, function1: Function1<*, *>, context: Context) {
        `$r8$classId` = 5
        `f$2` = snapshotStateList
        `f$0` = z
        `f$3` = coroutineScope
        `f$4` = mutableState
        `f$5` = function1
        `f$1` = context
    }

    /**
     * Selector 3: the two strings go into f$4 and f$5 and reach the target in that order, after
     * the Boolean.
     */
    constructor(coroutineScope: CoroutineScope, context: Context, z: Boolean, str: String, str2: String, mutableState: MutableState<*>) {
        `$r8$classId` = 3
        `f$3` = coroutineScope
        `f$1` = context
        `f$0` = z
        `f$4` = str
        `f$5` = str2
        `f$2` = mutableState
    }

    /**
     * Selector 0: three MutableState values fill f$2 to f$4 and the MutableIntState fills f$5.
     */
    constructor(z: Boolean, context: Context, mutableState: MutableState<*>, mutableState2: MutableState<*>, mutableState3: MutableState<*>, mutableIntState: MutableIntState) {
        `$r8$classId` = 0
        `f$0` = z
        `f$1` = context
        `f$2` = mutableState
        `f$3` = mutableState2
        `f$4` = mutableState3
        `f$5` = mutableIntState
    }

    /**
     * Selector 4: three strings fill f$3 to f$5, so f$3 holds a String here rather than a scope or
     * function.
     */
    constructor(z: Boolean, context: Context, str: String, str2: String, str3: String, mutableState: MutableState<*>) {
        `$r8$classId` = 4
        `f$0` = z
        `f$1` = context
        `f$3` = str
        `f$4` = str2
        `f$5` = str3
        `f$2` = mutableState
    }

    /**
     * Selector 6: f$3 holds a Function1 and f$4 a ChatMessageEntity, which the branch casts back
     * to those types.
     */
    constructor(z: Boolean, function1: Function1<*, *>, chatMessageEntity: ChatMessageEntity, str: String, context: Context, mutableState: MutableState<*>) {
        `$r8$classId` = 6
        `f$0` = z
        `f$3` = function1
        `f$4` = chatMessageEntity
        `f$5` = str
        `f$1` = context
        `f$2` = mutableState
    }

    /**
     * Selector 1, and the only constructor with seven parameters: it stores the selection state,
     * haptic feedback, clipboard and density that branch 1 writes into the selection state.
     */
    constructor(
        transformedTextFieldState: TransformedTextFieldState,
        textFieldSelectionState: TextFieldSelectionState,
        hapticFeedback: HapticFeedback,
        clipboard: Clipboard,
        toolbarHandler: `BasicTextFieldKt$BasicTextField$textToolbarHandler$1$1`,
        density: Density,
        z: Boolean
    ) {
        `$r8$classId` = 1
        `f$1` = transformedTextFieldState
        `f$2` = textFieldSelectionState
        `f$3` = hapticFeedback
        `f$4` = clipboard
        `f$5` = density
        `f$0` = z
    }

    /**
     * Selector 2: the chat message and its attachment go into f$4 and f$5, and the scope into f$3.
     */
    constructor(z: Boolean, coroutineScope: CoroutineScope, mutableState: MutableState<*>, context: Context, chatMessage: ChatMessage, chatFileAttachment: ChatFileAttachment) {
        `$r8$classId` = 2
        `f$0` = z
        `f$3` = coroutineScope
        `f$2` = mutableState
        `f$1` = context
        `f$4` = chatMessage
        `f$5` = chatFileAttachment
    }
}
