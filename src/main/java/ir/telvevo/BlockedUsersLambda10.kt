/*
 * Lets one object act as a three-argument composable content lambda for different screens,
 * carrying three shared state holders and a classId. On each call classId picks the content
 * function. The first argument is cast to that function's receiver type, then the three states,
 * the composer and the int are forwarded.
 */
package ir.telvevo

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

// One content lambda shared by several screens; classId selects which screen's content runs.
class BlockedUsersLambda10(
    private val isLoading: MutableState<*>,
    private val blocked: MutableState<*>,
    private val inited: MutableState<*>,
    private val classId: Byte,
) : Function3<Any?, Composer?, Int, Any?> {
    /**
     * p3 is passed through unchanged, and the result is whatever the chosen content function
     * returns.
     */
    override fun invoke(p1: Any?, p2: Composer?, p3: Int): Any? =
        when (classId.toInt()) {
            // classId 0 requires p1 to be PaddingValues, otherwise the cast throws
            // ClassCastException.
            0 -> blockedUsersScreenContent(
                isLoading,
                blocked,
                inited,
                p1 as PaddingValues,
                p2,
                p3,
            )
            // classId 1 requires a ColumnScope as p1.
            1 -> santralGreetingRecorderContent(
                isLoading,
                blocked,
                inited,
                p1 as ColumnScope,
                p2,
                p3,
            )
            // classId 2 requires a RowScope. Any other id, including negative bytes, falls to the
            // FlowRowScope branch.
            2 -> shareReceiverRowContent(
                isLoading,
                blocked,
                inited,
                p1 as RowScope,
                p2,
                p3,
            )
            else -> shareReceiverFlowRowContent(
                isLoading,
                blocked,
                inited,
                p1 as FlowRowScope,
                p2,
                p3,
            )
        }
}
