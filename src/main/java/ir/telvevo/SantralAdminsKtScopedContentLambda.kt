/*
 * Adapts a three-argument composable call, whose first argument is a layout receiver, to one of
 * three content functions. For kind 0 the receiver is a ColumnScope and the captured admin row
 * drives a menu. For other kinds the receiver is scaffold PaddingValues, and a captured activity
 * result launcher goes to the group info or santral info content. Both constructors store their
 * arguments so that invoke passes them back in constructor order, with the receiver, composer and
 * change flags appended.
 */
package ir.telvevo

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Composable lambda with a receiver scope (column or scaffold padding); [lambdaKind] selects the target.
 */
class SantralAdminsKtScopedContentLambda : Function3<Any?, Any?, Any?, Any?> {
    @JvmField val lambdaKind: Byte
    /**
     * subject and extra are untyped slots: subject holds the admin row or the launcher, and extra
     * holds the eighth state for kind 0 or the second text for the other kinds.
     */
    @JvmField val subject: Any?
    @JvmField val scope: CoroutineScope?
    @JvmField val context: Context?
    @JvmField val text: String?
    @JvmField val extra: Any?
    @JvmField val firstState: MutableState<*>?
    @JvmField val secondState: MutableState<*>?
    @JvmField val thirdState: MutableState<*>?
    @JvmField val fourthState: MutableState<*>?
    @JvmField val fifthState: MutableState<*>?
    @JvmField val sixthState: MutableState<*>?
    @JvmField val seventhState: MutableState<*>?

    constructor(
        row: SantralAdminRow?,
        scope: CoroutineScope?,
        context: Context?,
        text: String?,
        state: MutableState<*>?,
        state1: MutableState<*>?,
        state2: MutableState<*>?,
        state3: MutableState<*>?,
        state4: MutableState<*>?,
        state5: MutableState<*>?,
        state6: MutableState<*>?,
        state7: MutableState<*>?
    ) {
        // Kind 0 is fixed here. state7 goes to extra rather than a numbered field, and invoke
        // passes it right after seventhState, so the call order matches this constructor's
        // parameter order.
        lambdaKind = 0
        subject = row
        this.scope = scope
        this.context = context
        this.text = text
        firstState = state
        secondState = state1
        thirdState = state2
        fourthState = state3
        fifthState = state4
        sixthState = state5
        seventhState = state6
        extra = state7
    }

    constructor(
        launcher: ManagedActivityResultLauncher<*, *>?,
        scope: CoroutineScope?,
        context: Context?,
        text: String?,
        text1: String?,
        state: MutableState<*>?,
        state1: MutableState<*>?,
        state2: MutableState<*>?,
        state3: MutableState<*>?,
        state4: MutableState<*>?,
        state5: MutableState<*>?,
        state6: MutableState<*>?,
        lambdaKind: Byte
    ) {
        // lambdaKind must be non-zero here, because 0 makes invoke cast a non-null launcher to
        // SantralAdminRow, which throws. A value of 1 selects group info, and any other non-zero
        // value, for example 2, selects santral info.
        this.lambdaKind = lambdaKind
        subject = launcher
        this.scope = scope
        this.context = context
        this.text = text
        extra = text1
        firstState = state
        secondState = state1
        thirdState = state2
        fourthState = state3
        fifthState = state4
        sixthState = state5
        seventhState = state6
    }

    /**
     * p3 must be a non-null Int change flag. p1 and p2 are cast to nullable types, so null passes
     * the cast.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (lambdaKind.toInt()) {
            0 -> {
                val row = subject as SantralAdminRow?
                val state = extra as MutableState<*>?
                val columnScope = p1 as ColumnScope?
                val composer = p2 as Composer?
                val changed = p3 as Int
                SantralAdminsKt.adminRowMenuContent(
                    row, scope, context, text, firstState, secondState, thirdState, fourthState,
                    fifthState, sixthState, seventhState, state, columnScope, composer, changed
                )
            }
            // Shares its argument order with the else branch; only the target differs, so both
            // scaffold contents receive identical captured data.
            1 -> {
                val launcher = subject as ManagedActivityResultLauncher<*, *>?
                val text1 = extra as String?
                val values = p1 as PaddingValues?
                val composer = p2 as Composer?
                val changed = p3 as Int
                GroupInfoActivityKt.groupInfoScaffoldContent(
                    launcher, scope, context, text, text1, firstState, secondState, thirdState,
                    fourthState, fifthState, sixthState, seventhState, values, composer, changed
                )
            }
            else -> {
                val launcher = subject as ManagedActivityResultLauncher<*, *>?
                val text1 = extra as String?
                val values = p1 as PaddingValues?
                val composer = p2 as Composer?
                val changed = p3 as Int
                SantralInfoActivityKt.santralInfoScaffoldContent(
                    launcher, scope, context, text, text1, firstState, secondState, thirdState,
                    fourthState, fifthState, sixthState, seventhState, values, composer, changed
                )
            }
        }
    }
}
