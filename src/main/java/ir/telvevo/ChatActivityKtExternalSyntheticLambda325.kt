/*
 * Bundles the arguments of two composable calls into one Function2 that is invoked with a Composer
 * and an Int. classId 0 holds callbacks, a Context and three strings for restartActionPanel.
 * classId 1 holds two booleans and thirteen MutableState values for addGadgetDialogContent.
 * Because the untyped fields are shared, the second constructor puts its twelve extra states in
 * fields named for actions and texts. invoke reads them back from the same fields in the same
 * order.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import ir.telvevo.ble.addGadgetDialogContent
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

// Holds the captured values of two composable lambdas; classId selects which body runs.
class ChatActivityKtExternalSyntheticLambda325 : Function2<Any?, Any?, Any?> {
    @JvmField val classId: Byte
    /**
     * onFirst for classId 0; the first extra state for classId 1.
     */
    @JvmField val leading: Any
    @JvmField val firstFlag: Boolean
    /**
     * The one field typed MutableState for both classIds, so it reaches both calls without a cast.
     */
    @JvmField val state: MutableState<*>
    /**
     * A Function1 for classId 0; the eighth extra state for classId 1.
     */
    @JvmField val callback: Any
    @JvmField val trailing: Any
    /**
     * A Context for classId 0; the ninth extra state for classId 1.
     */
    @JvmField val host: Any
    /**
     * Together with secondText and thirdText, a String for classId 0 and the tenth to twelfth
     * extra states for classId 1.
     */
    @JvmField val firstText: Any
    @JvmField val secondText: Any
    @JvmField val thirdText: Any
    @JvmField val secondFlag: Boolean
    /**
     * Together with the other four action fields, a Function0 for classId 0 and the third to
     * seventh extra states for classId 1.
     */
    @JvmField val firstAction: Any
    @JvmField val secondAction: Any
    @JvmField val thirdAction: Any
    @JvmField val fourthAction: Any
    @JvmField val fifthAction: Any

    constructor(
        onFirst: Function0<*>,
        firstFlag: Boolean,
        state: MutableState<*>,
        callback: Function1<*, *>,
        onSecond: Function0<*>,
        context: Context,
        firstText: String,
        secondText: String,
        thirdText: String,
        secondFlag: Boolean,
        firstAction: Function0<*>,
        secondAction: Function0<*>,
        thirdAction: Function0<*>,
        fourthAction: Function0<*>,
        fifthAction: Function0<*>
    ) {
        classId = 0
        leading = onFirst
        this.firstFlag = firstFlag
        this.state = state
        this.callback = callback
        trailing = onSecond
        host = context
        this.firstText = firstText
        this.secondText = secondText
        this.thirdText = thirdText
        this.secondFlag = secondFlag
        this.firstAction = firstAction
        this.secondAction = secondAction
        this.thirdAction = thirdAction
        this.fourthAction = fourthAction
        this.fifthAction = fifthAction
    }

    constructor(
        firstFlag: Boolean,
        secondFlag: Boolean,
        mainState: MutableState<*>,
        first: MutableState<*>,
        second: MutableState<*>,
        third: MutableState<*>,
        fourth: MutableState<*>,
        fifth: MutableState<*>,
        sixth: MutableState<*>,
        seventh: MutableState<*>,
        eighth: MutableState<*>,
        ninth: MutableState<*>,
        tenth: MutableState<*>,
        eleventh: MutableState<*>,
        twelfth: MutableState<*>
    ) {
        // States are not stored in declaration order: first and second go to leading and trailing,
        // third to seventh go to the five action fields, eighth and ninth go to callback and host,
        // and tenth to twelfth go to the text fields.
        classId = 1
        this.firstFlag = firstFlag
        this.secondFlag = secondFlag
        state = mainState
        leading = first
        trailing = second
        firstAction = third
        secondAction = fourth
        thirdAction = fifth
        fourthAction = sixth
        fifthAction = seventh
        callback = eighth
        host = ninth
        firstText = tenth
        secondText = eleventh
        thirdText = twelfth
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (classId.toInt()) {
            0 -> {
                val onFirst = leading as Function0<*>
                val onChange = callback as Function1<*, *>
                val onSecond = trailing as Function0<*>
                // host is a Context only when classId is 0; for classId 1 the same field holds a
                // MutableState.
                val context = host as Context
                val first = firstText as String
                val second = secondText as String
                val third = thirdText as String
                val action1 = firstAction as Function0<*>
                val action2 = secondAction as Function0<*>
                val action3 = thirdAction as Function0<*>
                val action4 = fourthAction as Function0<*>
                val action5 = fifthAction as Function0<*>
                val composer = p1 as Composer
                val force = p2 as Int
                // This call gets no stored changed or defaults ints, only the caller's composer
                // and force value.
                restartActionPanel(onFirst, firstFlag, state, onChange, onSecond, context, first, second, third,
                        secondFlag, action1, action2, action3, action4, action5, composer, force)
            }
            else -> {
                // These casts must mirror the second constructor's mapping. If two assignments
                // there were swapped without matching changes here, the states would reach
                // addGadgetDialogContent in the wrong positions. The casts would not catch it,
                // since every value is a MutableState.
                val first = leading as MutableState<*>
                val second = trailing as MutableState<*>
                val third = firstAction as MutableState<*>
                val fourth = secondAction as MutableState<*>
                val fifth = thirdAction as MutableState<*>
                val sixth = fourthAction as MutableState<*>
                val seventh = fifthAction as MutableState<*>
                val eighth = callback as MutableState<*>
                val ninth = host as MutableState<*>
                val tenth = firstText as MutableState<*>
                val eleventh = secondText as MutableState<*>
                val twelfth = thirdText as MutableState<*>
                val composer = p1 as Composer
                val force = p2 as Int
                // Both booleans, mainState and the twelve states are passed in declaration order,
                // followed by the composer and the force value.
                addGadgetDialogContent(firstFlag, secondFlag, state, first, second, third, fourth, fifth, sixth,
                        seventh, eighth, ninth, tenth, eleventh, twelfth, composer, force)
            }
        }
    }
}
