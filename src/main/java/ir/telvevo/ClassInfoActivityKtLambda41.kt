/*
 * Adapts class-screen composables to one object that carries its captured values and picks its
 * target by a byte id. invoke takes the layout scope untyped and casts it to RowScope or
 * ColumnScope for the chosen function, so the caller must pass the matching scope.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class ClassInfoActivityKtLambda41(
    private val context: Context,
    private val classId: String,
    private val state: MutableState<ClassDetailInfo?>,
    private val lambdaId: Byte
) {
    // Used by the settings screens, which pass the id before the context.
    constructor(classId: String, context: Context, state: MutableState<ClassDetailInfo?>, lambdaId: Byte) :
        this(context, classId, state, lambdaId)

    @Composable
    operator fun invoke(scope: Any) {
        // Ids 0 to 7 each pick one function, and any other id goes to santralSettingsColumnItem.
        // The settings functions take classId before context, while the row functions take context
        // first.
        when (lambdaId) {
            // A scope of the wrong kind fails here with ClassCastException, not at construction.
            0.toByte() -> classInfoRowItem(context, classId, state, scope as RowScope)
            1.toByte() -> channelInfoRowItem(context, classId, state, scope as RowScope)
            2.toByte() -> classSettingsColumnAction(classId, context, state, scope as ColumnScope)
            3.toByte() -> classSettingsColumnItem(classId, context, state, scope as ColumnScope)
            4.toByte() -> groupInfoRowItem(context, classId, state, scope as RowScope)
            5.toByte() -> groupSettingsColumnAction(classId, context, state, scope as ColumnScope)
            6.toByte() -> groupSettingsColumnItem(classId, context, state, scope as ColumnScope)
            7.toByte() -> santralInfoRowItem(context, classId, state, scope as RowScope)
            else -> santralSettingsColumnItem(classId, context, state, scope as ColumnScope)
        }
    }
}
