/*
 * Adapts eight scoped layout-content functions to a three-argument function object. invoke takes
 * the receiver scope, a Composer and an Int, and passes them with the two captured states to the
 * function selected by classId. The scope argument is cast to the row, flow-row or column scope
 * that branch needs.
 */
package ir.telvevo

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

// Scoped layout content chosen by classId; the scope type depends on the target.
class UpdateActivityLambda4(
    val firstState: MutableState<Boolean>,
    val secondState: MutableState<Boolean>,
    val classId: Byte,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(anyScope: Any?, anyComposer: Any?, anyValue: Any?): Any? {
        val composer = anyComposer as Composer
        val intValue = anyValue as Int
        return when (classId) {
            // The scope is cast only inside the chosen branch. A mismatched scope, such as a
            // ColumnScope with classId 0, throws only when that branch runs; classId 7 or any
            // other unlisted value expects a RowScope.
            0 -> UpdateActivity.updateRowContent(this.firstState, this.secondState, anyScope as RowScope, composer, intValue)
            1 -> createBusinessFlowRowContent(this.firstState, this.secondState, anyScope as FlowRowScope, composer, intValue)
            2 -> createSantralColumnContent(this.firstState, this.secondState, anyScope as ColumnScope, composer, intValue)
            3 -> groupJoinRowContent(this.firstState, this.secondState, anyScope as RowScope, composer, intValue)
            4 -> privacyFirstColumnContent(this.firstState, this.secondState, anyScope as ColumnScope, composer, intValue)
            5 -> privacySecondColumnContent(this.firstState, this.secondState, anyScope as ColumnScope, composer, intValue)
            6 -> privacyThirdColumnContent(this.firstState, this.secondState, anyScope as ColumnScope, composer, intValue)
            else -> greetingRecorderRowContent(this.firstState, this.secondState, anyScope as RowScope, composer, intValue)
        }
    }
}
