/*
 * Acts as a two-argument composable function backed by up to ten captured values. Index 7 is a
 * Boolean and the rest are untyped slots. On invoke, `$r8$classId` decides how those slots are
 * cast and which call is made. Branches 0, 3 and the fallback forward to methods in SharedMediaKt,
 * GroupInfoActivityKt and SantralInfoActivityKt, passing p2 as the changed flags. Branches 1 and 2
 * draw a Material3 assist chip or a search-bar input field directly and return Unit. Each
 * constructor writes the slots in the layout one of these branches reads, so the constructor, the
 * classId and the branch must agree.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ChipColors
import androidx.compose.material3.ChipElevation
import androidx.compose.material3.ChipKt
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import kotlinx.coroutines.CoroutineScope

class `SharedMediaKt$$ExternalSyntheticLambda16` : Function2<Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Byte
    /**
     * Slot numbers are shared across branches but mean different things in each. For example,
     * `f$2` holds a SnapshotStateMap in branch 0, a Modifier in branch 1 and a String in branches
     * 3 and 4.
     */
    @JvmField val `f$0`: Any?
    @JvmField val `f$1`: Any?
    @JvmField val `f$3`: Any?
    @JvmField val `f$4`: Any?
    @JvmField val `f$2`: Any?
    @JvmField val `f$5`: Any?
    @JvmField val `f$7`: Boolean
    @JvmField val `f$9`: Any?
    @JvmField val `f$6`: Any?
    @JvmField val `f$8`: Any?

    constructor(
        defaults: SearchBarDefaults, text: String, function: Function1<*, *>,
        secondFunction: Function1<*, *>, thirdFunction: Function1<*, *>, modifier: Modifier, flag: Boolean,
        fourthFunction: Function2<*, *, *>, fifthFunction: Function2<*, *, *>, colors: TextFieldColors, flags: Int
    ) {
        // Fixes classId 2. The first function goes into `f$5` while the second and third go into
        // `f$2` and `f$3`. Branch 2 reads them back in that same crossed layout, so InputField
        // still receives them in argument order.
        `$r8$classId` = 2
        `f$0` = defaults
        `f$1` = text
        `f$5` = function
        `f$2` = secondFunction
        `f$3` = thirdFunction
        `f$4` = modifier
        `f$7` = flag
        `f$6` = fourthFunction
        `f$8` = fifthFunction
        `f$9` = colors
    }

    /**
     * All ten slots are read into locals before the branch, whether or not the chosen branch uses
     * them. The casts then happen inside each branch, so a slot of the wrong type throws only
     * there.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val classId = `$r8$classId`
        // Branches 1 and 2 call composables whose results are not passed back, so they return this
        // Unit as the function's value.
        val unit = Unit
        val captured8 = `f$8`
        val captured6 = `f$6`
        val captured9 = `f$9`
        val captured5 = `f$5`
        val captured2 = `f$2`
        val captured4 = `f$4`
        val captured3 = `f$3`
        val captured1 = `f$1`
        val captured0 = `f$0`
        // $r8$classId selects which lambda body this instance stands for
        when (classId.toInt()) {
            // Forwards ten captured values plus the Composer and the changed Int. The Boolean from
            // `f$7` is placed between the first state and the second state, matching the target's
            // parameter order.
            0 -> {
                val kind = captured0 as SharedMediaKind
                val list = captured1 as List<*>
                val map = captured2 as SnapshotStateMap<*, *>
                val scope = captured3 as CoroutineScope
                val context = captured4 as Context
                val function = captured5 as Function1<*, *>
                val state = captured6 as MutableState<*>
                val secondState = captured8 as MutableState<*>
                val thirdState = captured9 as MutableState<*>
                val composer = p1 as Composer
                val changed = p2 as Int
                return SharedMediaKt.`$r8$lambda$y9rvtJR9LT2B5vrQu86mvRurEiI`(
                    kind, list, map, scope, context,
                    function, state, `f$7`, secondState, thirdState, composer, changed
                )
            }
            // Renders an AssistChip directly from the captured onClick function, label content,
            // modifier, enabled flag and styling values. p2 is not read.
            1 -> {
                val function = captured0 as Function0<*>
                val impl = captured1 as ComposableLambdaImpl
                val modifier = captured2 as Modifier
                val shape = captured3 as Shape
                val colors = captured4 as ChipColors
                val elevation = captured5 as ChipElevation
                val stroke = captured6 as BorderStroke
                val horizontal = captured8 as Arrangement.Horizontal
                val values = captured9 as PaddingValues
                val composer = p1 as Composer
                // The changed argument comes from Updater.updateChangedFlags on a fixed constant
                // rather than from the caller's p2.
                val updateChangedFlags = Updater.updateChangedFlags(55)
                ChipKt.AssistChip(
                    function, impl, modifier, `f$7`, shape, colors, elevation, stroke, horizontal,
                    values, composer, updateChangedFlags
                )
                return unit
            }
            // Calls InputField as a member of the captured SearchBarDefaults. It uses the text,
            // three Function1 callbacks, the modifier, the enabled flag, two Function2 slots and
            // the colors taken from the slots.
            2 -> {
                val defaults = captured0 as SearchBarDefaults
                val text = captured1 as String
                val function = captured5 as Function1<*, *>
                val secondFunction = captured2 as Function1<*, *>
                val thirdFunction = captured3 as Function1<*, *>
                val modifier = captured4 as Modifier
                val fourthFunction = captured6 as Function2<*, *, *>
                val fifthFunction = captured8 as Function2<*, *, *>
                val colors = captured9 as TextFieldColors
                val composer = p1 as Composer
                // As in branch 1, the changed flags come from a fixed constant, not from p2.
                val updateChangedFlags = Updater.updateChangedFlags(196609)
                defaults.InputField(
                    text, function, secondFunction, thirdFunction, modifier, `f$7`, fourthFunction, fifthFunction,
                    colors, composer, updateChangedFlags
                )
                return unit
            }
            // Uses the same slot layout as the fallback branch and differs only in casting `f$0`
            // to GroupMemberInfo. Only a constructor-340 instance built with classId 3 and a
            // GroupMemberInfo reaches here cleanly.
            3 -> {
                val info = captured0 as GroupMemberInfo
                val text = captured1 as String
                val scope = captured3 as CoroutineScope
                val context = captured4 as Context
                val secondText = captured2 as String
                val thirdText = captured5 as String
                val fourthText = captured9 as String
                val state = captured6 as MutableState<*>
                val secondState = captured8 as MutableState<*>
                val composer = p1 as Composer
                val changed = p2 as Int
                return GroupInfoActivityKt.`$r8$lambda$LA0INfUBbQJaaEwaPUiIwqOB9n8`(
                    info, text, scope, context, secondText, thirdText,
                    `f$7`, fourthText, state, secondState, composer, changed
                )
            }
            else -> {
                // Any classId other than 0 to 3 lands here and requires `f$0` to be a
                // SantralMemberInfo.
                val info = captured0 as SantralMemberInfo
                val text = captured1 as String
                val scope = captured3 as CoroutineScope
                val context = captured4 as Context
                val secondText = captured2 as String
                val thirdText = captured5 as String
                val fourthText = captured9 as String
                val state = captured6 as MutableState<*>
                val secondState = captured8 as MutableState<*>
                val composer = p1 as Composer
                val changed = p2 as Int
                return SantralInfoActivityKt.`$r8$lambda$HWNYC0PnO7gO_Lavz9UDN_VVaGM`(
                    info, text, scope, context, secondText, thirdText,
                    `f$7`, fourthText, state, secondState, composer, changed
                )
            }
        }
    }

    constructor(
        classId: Byte, context: Context, state: MutableState<*>, secondState: MutableState<*>,
        memberInfo: Any?, text: String, secondText: String, thirdText: String, fourthText: String,
        scope: CoroutineScope, flag: Boolean
    ) {
        // The classId is taken from the caller, so one constructor serves both member-info
        // branches. Its argument order differs from the slot order: memberInfo goes into `f$0`,
        // scope into `f$3`, context into `f$4`, and the two states into `f$6` and `f$8`. This is
        // the layout branches 3 and 4 expect.
        `$r8$classId` = classId
        `f$0` = memberInfo
        `f$1` = text
        `f$3` = scope
        `f$4` = context
        `f$2` = secondText
        `f$5` = thirdText
        `f$7` = flag
        `f$9` = fourthText
        `f$6` = state
        `f$8` = secondState
    }

    constructor(
        kind: SharedMediaKind, list: List<*>, map: SnapshotStateMap<*, *>,
        scope: CoroutineScope, context: Context, function: Function1<*, *>, state: MutableState<*>, flag: Boolean,
        secondState: MutableState<*>, thirdState: MutableState<*>
    ) {
        // Fixes classId 0 and stores the arguments in slot order. The flag goes into the typed
        // `f$7` field.
        `$r8$classId` = 0
        `f$0` = kind
        `f$1` = list
        `f$2` = map
        `f$3` = scope
        `f$4` = context
        `f$5` = function
        `f$6` = state
        `f$7` = flag
        `f$8` = secondState
        `f$9` = thirdState
    }

    constructor(
        function: Function0<*>, impl: ComposableLambdaImpl, modifier: Modifier,
        flag: Boolean, shape: Shape, colors: ChipColors, elevation: ChipElevation, stroke: BorderStroke,
        horizontal: Arrangement.Horizontal, values: PaddingValues, flags: Int
    ) {
        // Fixes classId 1. The enabled flag goes into `f$7`, and the remaining chip parameters go
        // into the untyped slots in the order branch 1 casts them.
        `$r8$classId` = 1
        `f$0` = function
        `f$1` = impl
        `f$2` = modifier
        `f$7` = flag
        `f$3` = shape
        `f$4` = colors
        `f$5` = elevation
        `f$6` = stroke
        `f$8` = horizontal
        `f$9` = values
    }
}
