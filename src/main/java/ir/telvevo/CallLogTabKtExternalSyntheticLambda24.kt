/*
 * Serves three shapes: a CallLogEntity with seven callbacks, a BasicTextField with its styling, or
 * an activity with four strings and three callbacks. Each constructor packs its values into nine
 * generic slots plus a flag and two Int masks. invoke casts the slots back by classId, and a slot
 * filled at construction must be the one its branch reads, or the cast fails.
 */
package ir.telvevo

import androidx.activity.ComponentActivity
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.text.BasicTextFieldKt
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.TextStyle
import ir.telvevo.core.database.CallLogEntity

/**
 * The flag sits between the second and fourth slots. changed and changed1 pass unchanged into
 * branches 0 and 2, while branch 1 adjusts them first.
 */
class CallLogTabKtExternalSyntheticLambda24 private constructor(
    @JvmField val classId: Byte,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val flag: Boolean,
    @JvmField val fourth: Any?,
    @JvmField val fifth: Any?,
    @JvmField val sixth: Any?,
    @JvmField val seventh: Any?,
    @JvmField val eighth: Any?,
    @JvmField val ninth: Any?,
    @JvmField val changed: Int,
    @JvmField val changed1: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * Fixes classId to 2 and scatters its arguments: function to second, function1 to fourth, s to
     * fifth, function2 to sixth, and s1, s2 and s3 to seventh through ninth. The fallback branch
     * restores this parameter order.
     */
    constructor(
        activity: ComponentActivity?,
        s: String?,
        s1: String?,
        s2: String?,
        z: Boolean,
        s3: String?,
        function: Function0<*>?,
        function1: Function0<*>?,
        function2: Function1<*, *>?,
        i: Int,
        i1: Int
    ) : this(2, activity, function, z, function1, s, function2, s1, s2, s3, i, i1)

    /**
     * Fixes classId to 1. The ScrollState goes into sixth, ahead of limits, brush and decorator;
     * branch 1 moves it back after decorator for BasicTextField.
     */
    constructor(
        state: TextFieldState?,
        modifier: Modifier?,
        z: Boolean,
        style: TextStyle?,
        options: KeyboardOptions?,
        limits: TextFieldLineLimits?,
        brush: Brush?,
        decorator: TextFieldDecorator?,
        state1: ScrollState?,
        i: Int,
        i1: Int
    ) : this(1, state, modifier, z, style, options, state1, limits, brush, decorator, i, i1)

    /**
     * Fixes classId to 0 and stores the entity and callbacks in parameter order, first through
     * ninth, with the flag in between.
     */
    constructor(
        entity: CallLogEntity?,
        function: Function0<*>?,
        z: Boolean,
        function1: Function0<*>?,
        function2: Function0<*>?,
        function3: Function1<*, *>?,
        function4: Function0<*>?,
        function5: Function0<*>?,
        function6: Function0<*>?,
        i: Int,
        i1: Int
    ) : this(0, entity, function, z, function1, function2, function3, function4, function5, function6, i, i1)

    // Runs the lambda body selected by classId.
    override fun invoke(o: Any?, o1: Any?): Any? {
        return when (classId.toInt()) {
            0 -> {
                // Branch 0 passes the nine values in constructor order, followed by both stored
                // masks and the incoming Composer and Int.
                val entity = first as CallLogEntity?
                val function = second as Function0<*>?
                val function1 = fourth as Function0<*>?
                val function2 = fifth as Function0<*>?
                val function3 = sixth as Function1<*, *>?
                val function4 = seventh as Function0<*>?
                val function5 = eighth as Function0<*>?
                val function6 = ninth as Function0<*>?
                val composer = o as Composer?
                val intValue = o1 as Int
                CallLogTabKt.`$r8$lambda$e9Ye7QVwycQaxMMzxKCswWscEKQ`(
                    entity, function, flag, function1, function2, function3, function4, function5, function6,
                    changed, changed1, composer, intValue
                )
            }
            1 -> {
                // The first mask gets its lowest bit set before Updater.updateChangedFlags adjusts
                // it, while changed1 goes in as stored; with changed 0, the value passed in is 1.
                val state = first as TextFieldState?
                val modifier = second as Modifier?
                val style = fourth as TextStyle?
                val options = fifth as KeyboardOptions?
                val limits = seventh as TextFieldLineLimits?
                val brush = eighth as Brush?
                val decorator = ninth as TextFieldDecorator?
                val state1 = sixth as ScrollState?
                val composer = o as Composer?
                val updateChangedFlags = Updater.updateChangedFlags(changed or 1)
                val updateChangedFlags1 = Updater.updateChangedFlags(changed1)
                BasicTextFieldKt.BasicTextField(
                    state, modifier, flag, style, options, limits, brush, decorator, state1, composer,
                    updateChangedFlags, updateChangedFlags1
                )
                // BasicTextField returns nothing, so this branch yields Unit explicitly; the other
                // branches return what their target returns.
                Unit
            }
            else -> {
                // Runs for classId 2 or any other value not matched above.
                val activity = first as ComponentActivity?
                val s = fifth as String?
                val s1 = seventh as String?
                val s2 = eighth as String?
                val s3 = ninth as String?
                val function = second as Function0<*>?
                val function1 = fourth as Function0<*>?
                val function2 = sixth as Function1<*, *>?
                val composer = o as Composer?
                val intValue = o1 as Int
                ChatActivityKt.`$r8$lambda$740ACTlvTp3gyUN0o4W5_FjN2h4`(
                    activity, s, s1, s2, flag, s3, function, function1, function2, changed, changed1,
                    composer, intValue
                )
            }
        }
    }
}
