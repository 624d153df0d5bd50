/*
 * Holds four captured values and acts as a three-argument function. On invoke it casts those
 * values and the call's arguments to the types one target method needs, then calls it.
 * `$r8$classId` picks the target. Values 0 to 8 each name one method, and any other value goes to
 * the VoiceRecorderActivityKt one. Four constructors fill the slots. Each caller must pick the
 * constructor whose slot layout matches the branch that its classId reaches, because a mismatched
 * object only fails at invoke time, with a ClassCastException.
 */
package ir.telvevo

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.AppDatabase
import kotlinx.coroutines.CoroutineScope

class `SharedMediaKt$$ExternalSyntheticLambda10` : Function3<Any?, Any?, Any?, Any?> {
    /**
     * The four slots are untyped, so one class can carry the captures of every branch. Their
     * meaning depends on `$r8$classId`, and the slot order does not follow constructor argument
     * order.
     */
    @JvmField val `$r8$classId`: Byte
    @JvmField val `f$0`: Any?
    @JvmField val `f$2`: Any?
    @JvmField val `f$1`: Any?
    @JvmField val `f$3`: Any?

    constructor(info: UpdateAppInfo, activity: UpdateActivity, text: String, state: MutableState<*>) {
        `$r8$classId` = 6
        `f$0` = info
        `f$2` = activity
        `f$1` = text
        `f$3` = state
    }

    /**
     * Every branch except 8 treats p1 as a layout or content scope, p2 as the Composer and p3 as
     * an Int. The target method therefore receives the four captures first and then those three
     * call arguments.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val classId = `$r8$classId`
        val captured3 = `f$3`
        val captured2 = `f$2`
        val captured1 = `f$1`
        val captured0 = `f$0`
        // $r8$classId selects which lambda body this instance stands for
        return when (classId.toInt()) {
            0 -> SharedMediaKt.`$r8$lambda$MDWVRioafA38_tkIo5u5t4Ivz_g`(
                captured0 as Context, captured1 as String, captured2 as String,
                captured3 as SharedMediaSet, p1 as ColumnScope, p2 as Composer, p3 as Int
            )
            1 -> ChannelSettingsActivityKt.`$r8$lambda$apXIISlj2JtYGXdXfykRnnlWvok`(
                captured0 as Context, captured1 as String,
                captured2 as MutableState<*>, captured3 as MutableState<*>, p1 as ColumnScope, p2 as Composer, p3 as Int
            )
            2 -> MiniAppsExploreKt.`$r8$lambda$ucfUxJpacE2NAz0cN0uOkHLHU9I`(
                captured0 as List<*>, captured1 as MutableState<*>,
                captured2 as MutableState<*>, captured3 as MutableState<*>, p1 as LazyItemScope, p2 as Composer, p3 as Int
            )
            3 -> MyStoriesActivityKt.`$r8$lambda$I7hhY_0IjMF5wmxvKVMtHpNeGUQ`(
                captured0 as Context, captured1 as MutableState<*>,
                captured2 as MutableState<*>, captured3 as MutableState<*>, p1 as PaddingValues, p2 as Composer, p3 as Int
            )
            4 -> SettingsActivityKt.`$r8$lambda$Fy3dWgTyP7n0pZZFkJ6gOa__Gm8`(
                captured0 as Context,
                captured1 as ManagedActivityResultLauncher<*, *>, captured2 as MutableState<*>, captured3 as MutableState<*>,
                p1 as PaddingValues, p2 as Composer, p3 as Int
            )
            5 -> SharedMediaKt.`$r8$lambda$KyMPeKVWuawUS1SWYesb8OoB49I`(
                captured2 as Function0<*>, captured3 as Function0<*>, captured1 as String,
                captured0 as Context, p1 as ColumnScope, p2 as Composer, p3 as Int
            )
            6 -> UpdateActivity.`$r8$lambda$sizO2YPYNclE773O5pn_uQnZOfM`(
                captured0 as UpdateAppInfo, captured2 as UpdateActivity,
                captured1 as String, captured3 as MutableState<*>, p1 as ColumnScope, p2 as Composer, p3 as Int
            )
            7 -> UserProfileActivityKt.`$r8$lambda$S5R7S5gJ7fKuKrVxwGrYVlQRETs`(
                captured1 as String, captured2 as String,
                captured0 as MutableState<*>, captured3 as MutableState<*>, p1 as RowScope, p2 as Composer, p3 as Int
            )
            // This branch alone casts all three call arguments to String, so this instance is
            // invoked as a plain three-string callback rather than as composable content.
            8 -> UserSelectionActivityKt.`$r8$lambda$mH0yTZkfX6kEt0zc7mbkI4XIalY`(
                captured1 as CoroutineScope,
                captured2 as AppDatabase, captured0 as Context, captured3 as MutableState<*>,
                p1 as String, p2 as String, p3 as String
            )
            else -> VoiceRecorderActivityKt.`$r8$lambda$Bpc04jr58vLI2J9QSc3w9kmEFYU`(
                captured0 as Function0<*>, captured1 as Function1<*, *>,
                captured2 as AudioFile, captured3 as MutableState<*>, p1 as ColumnScope, p2 as Composer, p3 as Int
            )
        }
    }

    /**
     * Rotates the first three arguments, storing first in `f$1`, second in `f$2` and third in
     * `f$0`. That matches branches 7 and 8. For example, branch 8 needs the scope in `f$1`, the
     * database in `f$2` and the Context in `f$0`.
     */
    constructor(first: Any?, second: Any?, third: Any?, state: MutableState<*>, classId: Byte) {
        `$r8$classId` = classId
        `f$1` = first
        `f$2` = second
        `f$0` = third
        `f$3` = state
    }

    /**
     * Stores the arguments in slot order `f$0` to `f$3`. This is the layout that branches 0 to 4
     * and the fallback branch read back.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, classId: Byte) {
        `$r8$classId` = classId
        `f$0` = first
        `f$1` = second
        `f$2` = third
        `f$3` = fourth
    }

    /**
     * Fixes classId 5. It stores the two functions in `f$2` and `f$3`, the text in `f$1` and the
     * Context in `f$0`, in the order branch 5 casts them.
     */
    constructor(function: Function0<*>, secondFunction: Function0<*>, text: String, context: Context) {
        `$r8$classId` = 5
        `f$2` = function
        `f$3` = secondFunction
        `f$1` = text
        `f$0` = context
    }
}
