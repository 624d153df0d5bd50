/*
 * Wraps four Compose states as a no-argument function. A byte id chooses one of four actions, and
 * the states are passed to it in the order they were captured.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

/** Action over four captured states; [classId] selects which action runs. */
class FourStateAction(
    private val firstState: MutableState<*>,
    private val secondState: MutableState<*>,
    private val thirdState: MutableState<*>,
    private val fourthState: MutableState<*>,
    private val classId: Byte,
) : Function0<Any?> {
    override fun invoke(): Any? {
        // Ids 0 to 2 map to fixed actions, and every other value, negatives included, goes to
        // createBusinessSecondAction.
        return when (classId.toInt()) {
            0 -> chatStatesAction(firstState, secondState, thirdState, fourthState)
            1 -> callScreenStatesAction(firstState, secondState, thirdState, fourthState)
            2 -> createBusinessFirstAction(firstState, secondState, thirdState, fourthState)
            else -> createBusinessSecondAction(firstState, secondState, thirdState, fourthState)
        }
    }
}
