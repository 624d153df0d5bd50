/*
 * Bundles many two-argument callbacks into one Function2 class that stores four captured objects,
 * an Int of flags and a selector byte, and on invocation routes them with the Composer argument to
 * the function the selector names. Branches 1 to 4 call a Compose or helper function directly,
 * adjust the flags and return Unit. The other branches forward the flags unchanged with the second
 * argument and return that function's result. The constructors reorder their parameters, so each
 * branch must read each field from the slot its constructor filled.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.foundation.text.contextmenu.provider.`BasicTextContextMenuProvider$SessionImpl`
import androidx.compose.material3.AlertDialogKt
import androidx.compose.material3.TooltipStateImpl
import androidx.compose.material3.internal.`Icons$Filled`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.LifecycleOwner
import ir.telvevo.translate.TranslateLanguageChipKt
import kotlin.ExceptionsKt

class `SharedMediaKt$$ExternalSyntheticLambda30`(obj: Any?, obj2: Any?, obj3: Any?, obj4: Any?, i: Int, b: Byte) : Function2<Any?, Any?, Any?> {
    @JvmField
    val `$r8$classId`: Byte = b
    @JvmField
    val `f$0`: Any? = obj
    @JvmField
    val `f$1`: Any? = obj2
    /**
     * f$3 takes the fourth constructor argument and f$2 the third, regardless of the order in
     * which the fields are declared.
     */
    @JvmField
    val `f$3`: Any? = obj4
    @JvmField
    val `f$2`: Any? = obj3
    @JvmField
    val `f$4`: Int = i

    /**
     * Fixes the selector at 4 and swaps the last two objects, so the lifecycle owner lands in f$3
     * and the callback in f$2, matching the casts in branch 4.
     */
    constructor(bool: Boolean?, obj: Any?, lifecycleOwner: LifecycleOwner?, function1: Function1<*, *>?, i: Int) : this(bool, obj, function1, lifecycleOwner, i, 4)

    /**
     * Puts the string into f$1 and obj into f$0; branches 6, 7 and 9 read the string back from
     * f$1.
     */
    constructor(str: String?, obj: Any?, obj2: Any?, function: Function<*>?, i: Int, b: Byte) : this(obj, str, obj2, function, i, b)

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        val unit = Unit
        val i = `f$4`
        return when (`$r8$classId`.toInt()) {
            // In this branch and in branches 5 to 9, obj2 is cast to a non-null Int, so it must
            // not be null; the flags in i pass through untouched.
            0 -> SharedMediaKt.`$r8$lambda$cDeDGQoIZTQcFQsvK7N3XAq28Gk`(`f$0` as List<*>?, `f$1` as String?, `f$2` as Function1<*, *>?, `f$3` as Function1<*, *>?, i, obj as Composer?, obj2 as Int)
            1 -> {
                val function0 = `f$0` as Function0<*>?
                val modifier = `f$1` as Modifier?
                val dialogProperties = `f$2` as DialogProperties?
                val composableLambdaImpl = `f$3` as ComposableLambdaImpl?
                AlertDialogKt.BasicAlertDialog(function0, modifier, dialogProperties, composableLambdaImpl, obj as Composer?, Updater.updateChangedFlags(i or 1))
                unit
            }
            2 -> {
                `Icons$Filled`.WrappedAnchor(`f$0` as TooltipStateImpl?, `f$1` as MutableState<*>?, `f$2` as Modifier?, `f$3` as ComposableLambdaImpl?, obj as Composer?, Updater.updateChangedFlags(i or 1))
                unit
            }
            3 -> {
                val composableLambdaImpl = `f$0` as ComposableLambdaImpl
                val sessionImpl = `f$1` as `BasicTextContextMenuProvider$SessionImpl`?
                composableLambdaImpl.invoke(sessionImpl, `f$2`, `f$3`, obj as Composer, Updater.updateChangedFlags(i) or 1)
                unit
            }
            4 -> {
                ExceptionsKt.LifecycleStartEffect(`f$0` as Boolean?, `f$1`, `f$3` as LifecycleOwner?, `f$2` as Function1<*, *>?, obj as Composer?, Updater.updateChangedFlags(i or 1))
                unit
            }
            5 -> CallActivityKt.`$r8$lambda$M8aRDUHsZqqgZXN6krKK0whtYF0`(`f$0` as List<*>?, `f$1` as AudioRoute?, `f$2` as Function1<*, *>?, `f$3` as Function0<*>?, i, obj as Composer?, obj2 as Int)
            6 -> InAppCameraActivityKt.`$r8$lambda$oIue4UfqosEl_eOudbk_owt_U3Q`(`f$1` as String?, `f$0` as Function0<*>?, `f$2` as Function1<*, *>?, `f$3` as Function1<*, *>?, i, obj as Composer?, obj2 as Int)
            7 -> LoginActivityKt.`$r8$lambda$_O2EL01SyqUNYzci_x_1sG2nH68`(`f$1` as String?, `f$0` as LoginViewModel?, `f$2` as Context?, `f$3` as Function0<*>?, i, obj as Composer?, obj2 as Int)
            8 -> SantralTrunkKt.`$r8$lambda$TOA1DXX5_veMybDp08FfzUvUbwQ`(`f$0` as SantralTrunk?, `f$1` as String?, `f$2` as Function1<*, *>?, `f$3` as Function0<*>?, i, obj as Composer?, obj2 as Int)
            else -> TranslateLanguageChipKt.`$r8$lambda$2rdAU_hCBoWj9mYyJvRORkF_6nE`(`f$1` as String?, `f$0` as String?, `f$2` as Function0<*>?, `f$3` as Function2<*, *, *>?, i, obj as Composer?, obj2 as Int)
        }
    }
}
