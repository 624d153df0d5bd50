/*
 * Holds two flags and two untyped values as a two-argument composable content function with three
 * targets chosen by classId. The first constructor stores two MutableStates under a caller-given
 * classId. The second stores a callback and an action and fixes classId at 2. invoke casts the
 * stored values back to what its branch expects: ids 0 and 1 treat them as MutableStates, and any
 * other id treats them as Function1 and Function0.
 */
package ir.telvevo

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

class ConversationsActivityLambda21 : Function2<Any?, Any?, Any?> {
    @JvmField
    val classId: Byte

    @JvmField
    val firstFlag: Boolean

    /**
     * firstValue and secondValue are typed Any? so that one pair of fields can carry either the
     * two states or the callback and action, depending on which constructor ran.
     */
    @JvmField
    val firstValue: Any?

    @JvmField
    val secondFlag: Boolean

    @JvmField
    val secondValue: Any?

    constructor(firstFlag: Boolean, secondFlag: Boolean, firstState: MutableState<*>, secondState: MutableState<*>, classId: Byte) {
        this.classId = classId
        this.firstFlag = firstFlag
        this.secondFlag = secondFlag
        this.firstValue = firstState
        this.secondValue = secondState
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (classId.toInt()) {
            0 -> {
                val firstState = firstValue as MutableState<*>
                val secondState = secondValue as MutableState<*>
                val composer = p1 as Composer
                val changed = p2 as Int
                return conversationsTopBarTitleContent(firstFlag, secondFlag, firstState, secondState, composer, changed)
            }
            1 -> {
                val firstState = firstValue as MutableState<*>
                val secondState = secondValue as MutableState<*>
                val composer = p1 as Composer
                val changed = p2 as Int
                return `ChatActivityKt$ChatBottomBar$10$2$5$1$7`.chatBottomBarContent(
                    firstFlag, secondFlag, firstState, secondState, composer, changed,
                )
            }
            else -> {
                // This branch expects values from the second constructor, so the first constructor
                // must be given classId 0 or 1; MutableStates arriving here fail the Function1
                // cast.
                val callback = firstValue as Function1<*, *>
                val action = secondValue as Function0<*>
                val composer = p1 as Composer
                val changed = p2 as Int
                // The callee takes the flags and functions interleaved, as firstFlag, callback,
                // secondFlag, action, not in field order.
                return conversationsActionsContent(firstFlag, callback, secondFlag, action, composer, changed)
            }
        }
    }

    constructor(firstFlag: Boolean, callback: Function1<*, *>, secondFlag: Boolean, action: Function0<*>) {
        this.classId = 2
        this.firstFlag = firstFlag
        this.firstValue = callback
        this.secondFlag = secondFlag
        this.secondValue = action
    }
}
