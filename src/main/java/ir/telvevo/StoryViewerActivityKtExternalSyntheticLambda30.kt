/*
 * Packs seven stored values and a type tag into a three-argument function. When invoked with a
 * scope, a Composer and an Int flags word, it calls one of seven composables from several screens.
 * The five constructors differ in which argument lands in which slot and in whether the tag is
 * passed in or fixed. Because invoke casts each slot per branch, a constructor's slot layout must
 * match the branch its tag selects.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class StoryViewerActivityKtExternalSyntheticLambda30 : (Any?, Any?, Any?) -> Any? {

    /**
     * The first six slots are untyped because their contents differ by branch; for example, f$0 is
     * a CoroutineScope, a Function6 or a MutableState depending on the tag. f$6 is the one typed
     * slot, and every constructor fills it with a MutableState.
     */
    private val `f$0`: Any?
    private val `f$1`: Any?
    private val `f$2`: Any?
    private val `f$3`: Any?
    private val `f$4`: Any?
    private val `f$5`: Any?
    private val `f$6`: MutableState<*>
    /**
     * Branch selector read by invoke: 0 to 5 pick named branches, and any other value falls
     * through to ReferralStatsContent.
     */
    private val `$r8$classId`: Byte

    /**
     * Takes the tag from the caller. With a Context in f$1 and a MutableState in f$0, its layout
     * fits the branches that read those slots that way, namely 5 and the default.
     */
    constructor(
        context: Context,
        state: MutableState<*>,
        state1: MutableState<*>,
        o: Any?,
        state2: MutableState<*>,
        state3: MutableState<*>,
        state4: MutableState<*>,
        type: Byte,
    ) {
        `$r8$classId` = type
        this.`f$1` = context
        this.`f$6` = state
        this.`f$0` = state1
        this.`f$2` = o
        this.`f$3` = state2
        this.`f$4` = state3
        this.`f$5` = state4
    }

    /**
     * Also takes the tag from the caller. Putting o in f$0 and states in f$1 to f$5 fits branches
     * 3 and 4, where f$0 is a CoroutineScope or a Function6.
     */
    constructor(
        o: Any?,
        state: MutableState<*>,
        state1: MutableState<*>,
        state2: MutableState<*>,
        state3: MutableState<*>,
        state4: MutableState<*>,
        state5: MutableState<*>,
        type: Byte,
    ) {
        `$r8$classId` = type
        this.`f$0` = o
        this.`f$6` = state
        this.`f$1` = state1
        this.`f$2` = state2
        this.`f$3` = state3
        this.`f$4` = state4
        this.`f$5` = state5
    }

    constructor(
        context: Context,
        s: String,
        state: MutableState<*>,
        state1: MutableState<*>,
        state2: MutableState<*>,
        state3: MutableState<*>,
        state4: MutableState<*>,
    ) {
        // Fixed to branch 2, ChannelSettingsContent, which reads the slots back in this
        // constructor's own order: context, s, then the five states.
        `$r8$classId` = 2
        this.`f$1` = context
        this.`f$2` = s
        this.`f$6` = state
        this.`f$0` = state1
        this.`f$3` = state2
        this.`f$4` = state3
        this.`f$5` = state4
    }

    constructor(
        scope: CoroutineScope,
        context: Context,
        s: String,
        s1: String,
        state: MutableState<*>,
        state1: MutableState<*>,
        state2: MutableState<*>,
    ) {
        // Fixed to branch 1. Here state goes to f$6 and state1 and state2 to f$4 and f$5, and
        // ChannelSearchItem receives them in that same order.
        `$r8$classId` = 1
        this.`f$0` = scope
        this.`f$1` = context
        this.`f$2` = s
        this.`f$3` = s1
        this.`f$6` = state
        this.`f$4` = state1
        this.`f$5` = state2
    }

    constructor(
        scope: CoroutineScope,
        context: Context,
        s: String,
        s1: String,
        s2: String,
        item: StatusItem,
        state: MutableState<*>,
    ) {
        // Fixed to branch 0, the only layout where f$5 holds a StatusItem, as StoryViewerCard
        // expects.
        `$r8$classId` = 0
        this.`f$0` = scope
        this.`f$1` = context
        this.`f$2` = s
        this.`f$3` = s1
        this.`f$4` = s2
        this.`f$5` = item
        this.`f$6` = state
    }

    /**
     * p1 is the receiver scope the target works in, p2 the Composer and p3 the flags; each branch
     * returns its target's result unchanged.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (`$r8$classId`.toInt()) {
            0 -> {
                StoryViewerActivityKt.StoryViewerCard(
                    `f$0` as CoroutineScope,
                    `f$1` as Context,
                    `f$2` as String,
                    `f$3` as String,
                    `f$4` as String,
                    `f$5` as StatusItem,
                    `f$6` as MutableState<Boolean>,
                    p1 as ColumnScope,
                    p2 as Composer,
                    p3 as Int
                )
            }
            1 -> {
                ChannelSearchActivityKt.ChannelSearchItem(
                    `f$0` as CoroutineScope,
                    `f$1` as Context,
                    `f$2` as String,
                    `f$3` as String,
                    `f$6` as MutableState<Boolean>,
                    `f$4` as MutableState<Boolean>,
                    `f$5` as MutableState<String>,
                    p1 as LazyItemScope,
                    p2 as Composer,
                    p3 as Int
                )
            }
            2 -> {
                ChannelSettingsActivityKt.ChannelSettingsContent(
                    `f$1` as Context,
                    `f$2` as String,
                    `f$6` as MutableState<Boolean>,
                    `f$0` as MutableState<Boolean>,
                    `f$3` as MutableState<Boolean>,
                    `f$4` as MutableState<Boolean>,
                    `f$5` as MutableState<Boolean>,
                    p1 as PaddingValues,
                    p2 as Composer,
                    p3 as Int
                )
            }
            3 -> {
                // This branch reads f$1 as a MutableState<Long>, so it needs the second
                // constructor, where f$1 holds a state rather than a Context.
                FullscreenVideoActivityKt.FullscreenVideoControls(
                    `f$0` as CoroutineScope,
                    `f$6` as MutableState<Boolean>,
                    `f$1` as MutableState<Long>,
                    `f$2` as MutableState<Long>,
                    `f$3` as MutableState<Boolean>,
                    `f$4` as MutableState<Int>,
                    `f$5` as MutableState<Job>,
                    p1 as AnimatedVisibilityScope,
                    p2 as Composer,
                    p3 as Int
                )
            }
            4 -> {
                // f$0 must be a six-argument function here. The second constructor is the only one
                // that stores an arbitrary value in f$0 while leaving the tag to the caller.
                MediaPreviewActivityKt.MediaPreviewContent(
                    `f$0` as Function6<*, *, *, *, *, *, *>,
                    `f$6` as MutableState<Boolean>,
                    `f$1` as MutableState<*>,
                    `f$2` as MutableState<Long>,
                    `f$3` as MutableState<Long>,
                    `f$4` as MutableState<Boolean>,
                    `f$5` as MutableState<Int>,
                    p1 as ColumnScope,
                    p2 as Composer,
                    p3 as Int
                )
            }
            5 -> {
                // f$2 is cast to Function0<Unit>, so it has to be the o of the first constructor;
                // the fixed-tag constructors put a String there.
                MyBusinessesActivityKt.MyBusinessesContent(
                    `f$1` as Context,
                    `f$6` as MutableState<Boolean>,
                    `f$0` as MutableState<Boolean>,
                    `f$2` as Function0<Unit>,
                    `f$3` as MutableState<Int>,
                    `f$4` as MutableState<Boolean>,
                    `f$5` as MutableState<Boolean>,
                    p1 as PaddingValues,
                    p2 as Composer,
                    p3 as Int
                )
            }
            else -> {
                // Reached for any tag outside 0 to 5; here f$0 is treated as a state holding a
                // nullable ReferralStats.
                ReferralStatsActivityKt.ReferralStatsContent(
                    `f$1` as Context,
                    `f$6` as MutableState<Boolean>,
                    `f$0` as MutableState<ReferralStats?>,
                    `f$2` as MutableState<Boolean>,
                    `f$3` as MutableState<Boolean>,
                    `f$4` as MutableState<Boolean>,
                    `f$5` as MutableState<Boolean>,
                    p1 as PaddingValues,
                    p2 as Composer,
                    p3 as Int
                )
            }
        }
    }
}
