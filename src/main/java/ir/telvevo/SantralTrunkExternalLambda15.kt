/*
 * Lets one Function3 class serve as the content lambda of two composable sections: the five held
 * states are forwarded unchanged, and classId picks the target, 0 for a ColumnScope body and any
 * other value for a dropdown-menu-box body.
 */
package ir.telvevo

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function3

/** Shared composable lambda body; [classId] selects which target runs. */
class SantralTrunkExternalLambda15(
    val state: MutableState<*>,
    val type: MutableState<*>,
    val destinationState: MutableState<*>,
    val onSelectedDestinationChange: MutableState<*>,
    val role: MutableState<*>,
    val classId: Byte
): Function3<Any?, Any?, Any?, Any?> {
override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (classId.toInt()) {
    // The three arguments arrive untyped; if the caller's receiver is not the scope this classId
    // expects, the cast throws ClassCastException.
    0 -> SantralTrunkKt.columnSection(state, type, destinationState, onSelectedDestinationChange, role, p1 as ColumnScope, p2 as Composer, p3 as Int)
    else -> SantralGreetingRecorderKt.IvrSettingsDropdownSectionLambda(
    state,
    type,
    destinationState,
    onSelectedDestinationChange, role, p1 as ExposedDropdownMenuBoxScope, p2 as Composer, p3 as Int)
}}
