/*
 * Captures a coroutine scope, a Context and three MutableState values. Its single-argument invoke
 * casts the argument according to the selector byte, then forwards everything to one target
 * function. The branches pass the fields in different orders, so moving a value between fields
 * changes which target parameter receives it.
 */
package ir.telvevo

import android.content.Context
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

// Dispatches to one of several one-argument lambda bodies, selected by $r8$classId.
class `LinkCardEditorKt$$ExternalSyntheticLambda17` : Function1<Any?, Any?> {
    /**
     * Selector 0 expects a Uri, 1 to 3 expect a Boolean, and any other value expects an
     * ActivityResult. An argument of the wrong type throws ClassCastException.
     */
    @JvmField
    val `$r8$classId`: Byte

    @JvmField
    val `f$1`: MutableState<*>

    @JvmField
    val `f$0`: CoroutineScope

    @JvmField
    val `f$2`: Context

    @JvmField
    val `f$3`: MutableState<*>

    @JvmField
    val `f$4`: MutableState<*>

    constructor(
        scope: CoroutineScope,
        state: MutableState<*>,
        context: Context,
        state1: MutableState<*>,
        state2: MutableState<*>,
    ) {
        // The selector is fixed at 0, so this constructor always reaches the Uri branch.
        `$r8$classId` = 0
        `f$0` = scope
        `f$1` = state
        `f$2` = context
        `f$3` = state1
        `f$4` = state2
    }

    override fun invoke(p1: Any?): Any? {
        when (`$r8$classId`.toInt()) {
            0 -> {
                val state = `f$4`
                val uri = p1 as Uri
                return LinkCardEditorKt.`$r8$lambda$929B10lVc19EbBiL_XLLK088Py8`(`f$0`, `f$1`, `f$2`, `f$3`, state, uri)
            }
            1 -> {
                val booleanValue = p1 as Boolean
                // Here f$1 precedes f$0, so the target receives the state before the scope.
                return PrivacyActivityKt.`$r8$lambda$LZ_y4dJ3Wnc_xQJN8Ok_dlxyOto`(`f$1`, `f$0`, `f$2`, `f$3`, `f$4`, booleanValue)
            }
            2 -> {
                val booleanValue = p1 as Boolean
                return PrivacyActivityKt.`$r8$lambda$wMTm44WBEa7MSS03YpHmFKTmaxY`(`f$1`, `f$0`, `f$2`, `f$3`, `f$4`, booleanValue)
            }
            3 -> {
                val booleanValue = p1 as Boolean
                return PrivacyActivityKt.`$r8$lambda$vSg6rNEpVXHvykxxGVJO320khlg`(`f$1`, `f$0`, `f$2`, `f$3`, `f$4`, booleanValue)
            }
            else -> {
                val state = `f$4`
                val result = p1 as ActivityResult
                // f$3 is passed before f$2 here, so the target gets the state held in f$3 ahead of
                // the Context.
                return SantralSetupActivityKt.`$r8$lambda$_eqaboJMbLxxSMZPmWRU0s_bU4w`(`f$0`, `f$1`, `f$3`, `f$2`, state, result)
            }
        }
    }

    constructor(
        b: Byte,
        context: Context,
        state: MutableState<*>,
        state1: MutableState<*>,
        state2: MutableState<*>,
        scope: CoroutineScope,
    ) {
        // The caller supplies the selector here. Values 1 to 3 reach the Boolean branches, while 0
        // or any other value selects the Uri or ActivityResult branch.
        `$r8$classId` = b
        `f$1` = state
        `f$0` = scope
        `f$2` = context
        `f$3` = state1
        `f$4` = state2
    }

    constructor(
        scope: CoroutineScope,
        state: MutableState<*>,
        state1: MutableState<*>,
        context: Context,
        state2: MutableState<*>,
    ) {
        // The selector is fixed at 4, which falls to the ActivityResult branch.
        `$r8$classId` = 4
        `f$0` = scope
        `f$1` = state
        `f$3` = state1
        `f$2` = context
        `f$4` = state2
    }
}
