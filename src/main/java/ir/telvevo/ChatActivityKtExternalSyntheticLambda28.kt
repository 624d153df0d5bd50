/*
 * Captures a lifecycle owner or detail info, a coroutine scope, a context, text and several
 * mutable states, and hands them back when invoked with one argument. Id 0 treats that argument as
 * a DisposableEffectScope and calls a ChatActivityKt effect body with the database. Id 1 and any
 * other id treat it as a LazyListScope and build list content through GroupInfoActivityKt or
 * SantralInfoActivityKt with an activity result launcher. Several fields hold different kinds of
 * value depending on the constructor, so the casts in invoke are valid only for the id that
 * constructor set.
 */
package ir.telvevo

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import ir.telvevo.core.database.AppDatabase
import kotlin.jvm.functions.Function1
import kotlinx.coroutines.CoroutineScope

// Shared lambda class; the class id picks which body runs.
class `ChatActivityKt$$ExternalSyntheticLambda28` : Function1<Any?, Any?> {
    /**
     * Fixed at 0 by the first constructor and chosen by the caller in the second, where it should
     * be 1 for group info or any other value for santral info.
     */
    @JvmField val `$r8$classId`: Byte
    /**
     * Holds the lifecycle owner for id 0, or the detail info object for the other ids.
     */
    @JvmField val `f$2`: Any?
    @JvmField val `f$0`: Boolean
    /**
     * Holds the AppDatabase for id 0, or the result launcher for the other ids.
     */
    @JvmField val `f$4`: Any?
    @JvmField val `f$3`: CoroutineScope?
    @JvmField val `f$5`: Context?
    @JvmField val `f$1`: String?
    @JvmField val `f$11`: Any?
    @JvmField val `f$6`: MutableState<*>?
    @JvmField val `f$7`: MutableState<*>?
    @JvmField val `f$8`: MutableState<*>?
    @JvmField val `f$9`: MutableState<*>?
    @JvmField val `f$10`: MutableState<*>?

    constructor(flag: Boolean, text: String?, owner: LifecycleOwner?, scope: CoroutineScope?,
            database: AppDatabase?, context: Context?, firstState: MutableState<*>?, secondState: MutableState<*>?,
            thirdState: MutableState<*>?, fourthState: MutableState<*>?, fifthState: MutableState<*>?,
            sixthState: MutableState<*>?) {
        // The arguments are stored in the order they arrive, so for id 0 the field index matches
        // the parameter position.
        `$r8$classId` = 0
        `f$0` = flag
        `f$1` = text
        `f$2` = owner
        `f$3` = scope
        `f$4` = database
        `f$5` = context
        `f$6` = firstState
        `f$7` = secondState
        `f$8` = thirdState
        `f$9` = fourthState
        `f$10` = fifthState
        `f$11` = sixthState
    }

    /**
     * No constructor reorders the arguments for the list branches; invoke puts them back in the
     * order the target functions expect.
     */
    constructor(info: Any?, flag: Boolean, launcher: ManagedActivityResultLauncher<*, *>?,
            scope: CoroutineScope?, context: Context?, text: String?, otherText: String?, firstState: MutableState<*>?,
            secondState: MutableState<*>?, thirdState: MutableState<*>?, fourthState: MutableState<*>?,
            fifthState: MutableState<*>?, classId: Byte) {
        `$r8$classId` = classId
        `f$2` = info
        `f$0` = flag
        `f$4` = launcher
        `f$3` = scope
        `f$5` = context
        `f$1` = text
        `f$11` = otherText
        `f$6` = firstState
        `f$7` = secondState
        `f$8` = thirdState
        `f$9` = fourthState
        `f$10` = fifthState
    }

    /**
     * The single argument is a DisposableEffectScope for id 0 and a LazyListScope otherwise;
     * passing the wrong kind fails at the cast.
     */
    override fun invoke(p1: Any?): Any? {
        val classId = `$r8$classId`
        val extra = `f$11`
        val resource = `f$4`
        val subject = `f$2`
        when (classId.toInt()) {
            // The sixth state in f$11 is passed after the other five and just before the effect
            // scope, matching the first constructor's parameter order.
            0 -> {
                val owner = subject as LifecycleOwner?
                val database = resource as AppDatabase?
                val state = extra as MutableState<*>?
                val scope = p1 as DisposableEffectScope?
                return ChatActivityKt.`$r8$lambda$A2JHjMDP4qElW8YslE9Dk7wllSA`(`f$0`, `f$1`, owner, `f$3`, database,
                    `f$5`, `f$6`, `f$7`, `f$8`, `f$9`, `f$10`, state, scope)
            }
            // Here f$11 holds the second text and is passed right after the first text, not at the
            // end as in branch 0.
            1 -> {
                // The cast to GroupDetailInfo fails if a SantralDetailInfo was stored under id 1.
                val info = subject as GroupDetailInfo?
                val launcher = resource as ManagedActivityResultLauncher<*, *>?
                val text = extra as String?
                val state = `f$10`
                // The list scope arrives last, after the twelve captured values.
                val scope = p1 as LazyListScope?
                return GroupInfoActivityKt.`$r8$lambda$Ez4Kqxux9HOVdGICeq50WzuARK0`(info, `f$0`, launcher, `f$3`,
                    `f$5`, `f$1`, text, `f$6`, `f$7`, `f$8`, `f$9`, state, scope)
            }
            else -> {
                // Any id other than 0 or 1 lands here, so the stored info must be a
                // SantralDetailInfo.
                val info = subject as SantralDetailInfo?
                val launcher = resource as ManagedActivityResultLauncher<*, *>?
                val text = extra as String?
                val state = `f$10`
                // Same argument layout as the group branch, so both info screens build their lists
                // from the same kind of captured values.
                val scope = p1 as LazyListScope?
                return SantralInfoActivityKt.`$r8$lambda$SBf9Z4qrM5RTFJLZH0jZmcuuyUc`(info, `f$0`, launcher, `f$3`,
                    `f$5`, `f$1`, text, `f$6`, `f$7`, `f$8`, `f$9`, state, scope)
            }
        }
    }
}
