/*
 * Keeps three untyped captures, a Boolean and an Int. Each of four constructors fixes the selector
 * and decides what f$0, f$2 and f$3 hold, and invoke casts them back to those types before calling
 * the chosen function with the Composer. Three branches pass p2 through as an Int, while branch 1
 * ignores p2 and derives its Int from f$4.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.material3.DatePickerKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier

// Dispatches to one of several composable lambda bodies, selected by $r8$classId.
class `LinkCardEditorKt$$ExternalSyntheticLambda19` : Function2<Any?, Any?, Any?> {
    @JvmField
    val `$r8$classId`: Byte

    /**
     * Holds a MutableState, LinkPreviewAttachment, UserData or Modifier, depending on the
     * constructor, and its branch casts it back to that type.
     */
    @JvmField
    val `f$0`: Any?

    @JvmField
    val `f$1`: Boolean

    /**
     * Holds a SnapshotStateList or a Function0, which is read back by the branch its constructor
     * selects.
     */
    @JvmField
    val `f$2`: Any?

    @JvmField
    val `f$4`: Int

    /**
     * Holds a Context, a Function1 or a ComposableLambdaImpl, matched to the selector in the same
     * way.
     */
    @JvmField
    val `f$3`: Any?

    constructor(state: MutableState<*>, z: Boolean, list: SnapshotStateList<*>, i: Int, context: Context) {
        `$r8$classId` = 2
        `f$0` = state
        `f$1` = z
        `f$2` = list
        `f$4` = i
        `f$3` = context
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val b = `$r8$classId`
        val captured3 = `f$3`
        val captured2 = `f$2`
        val captured0 = `f$0`
        // The position of f$1 differs per target: it is second for branches 0, 1 and 2, and third
        // for branch 3, after the Function0.
        when (b.toInt()) {
            0 -> {
                val attachment = captured0 as LinkPreviewAttachment
                val function = captured2 as Function0<*>
                val function1 = captured3 as Function1<*, *>
                val composer = p1 as Composer
                val intValue = p2 as Int
                return LinkCardEditorKt.`$r8$lambda$k_P6rOs5ClD_QFFZ01TZdCXPYi0`(attachment, `f$1`, function, function1,
                    `f$4`, composer, intValue)
            }
            1 -> {
                val function = captured2 as Function0<Unit>
                val modifier = captured0 as Modifier
                val impl = captured3 as ComposableLambdaImpl
                val composer = p1 as Composer
                // Sets the lowest bit of f$4 before handing it to Updater.updateChangedFlags, so 6
                // becomes 7 and 7 stays 7.
                val updateChangedFlags = Updater.updateChangedFlags(`f$4` or 1)
                DatePickerKt.YearPickerMenuButton(function, `f$1`, modifier, impl, composer, updateChangedFlags)
                // This branch discards p2 and always returns Unit instead of a target's result.
                return Unit
            }
            2 -> {
                val state = captured0 as MutableState<*>
                val list = captured2 as SnapshotStateList<*>
                val context = captured3 as Context
                val composer = p1 as Composer
                val intValue = p2 as Int
                return CreateSantralActivityKt.`$r8$lambda$wQNuxJ8bI8GMmhe9yETg1WPON3Y`(state, `f$1`, list, `f$4`,
                    context, composer, intValue)
            }
            else -> {
                // Any selector other than 0, 1 or 2 lands here, and only the UserData constructor
                // sets 3.
                val data = captured0 as UserData
                val function = captured2 as Function0<*>
                val function1 = captured3 as Function1<*, *>
                val composer = p1 as Composer
                val intValue = p2 as Int
                return UserProfileActivityKt.`$r8$lambda$hmHMnNIJlyTC1WibfRaAbRvZyNM`(data, function, `f$1`, function1,
                    `f$4`, composer, intValue)
            }
        }
    }

    constructor(attachment: LinkPreviewAttachment, z: Boolean, function: Function0<*>, function1: Function1<*, *>, i: Int) {
        `$r8$classId` = 0
        `f$0` = attachment
        `f$1` = z
        `f$2` = function
        `f$3` = function1
        `f$4` = i
    }

    constructor(data: UserData, function: Function0<*>, z: Boolean, function1: Function1<*, *>, i: Int) {
        `$r8$classId` = 3
        `f$0` = data
        `f$2` = function
        `f$1` = z
        `f$3` = function1
        `f$4` = i
    }

    constructor(function: Function0<*>, z: Boolean, modifier: Modifier, impl: ComposableLambdaImpl, i: Int) {
        `$r8$classId` = 1
        `f$2` = function
        `f$1` = z
        `f$0` = modifier
        `f$3` = impl
        `f$4` = i
    }
}
