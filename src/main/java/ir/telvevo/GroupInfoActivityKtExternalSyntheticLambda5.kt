/*
 * Builds a member click action that forwards the captured values to groupMemberClick for classId 0
 * or santralMemberClick for any other tag. The stored member is cast on each call to
 * GroupMemberInfo or SantralMemberInfo, so a tag paired with the wrong member type fails with
 * ClassCastException when the action runs, not when it is built.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class GroupInfoActivityKtExternalSyntheticLambda5(
    // Selects which lambda body this function forwards to.
    val classId: Byte,
    val context: Context,
    val state: MutableState<*>,
    val state1: MutableState<*>,
    val member: Any,
    val text: String,
    val subtitle: String,
    val text2: String,
    val text3: String,
    val scope: CoroutineScope,
    val flag: Boolean
) : () -> Any? {
    override fun invoke(): Any? = when (classId.toInt()) {
        0 -> groupMemberClick(member as GroupMemberInfo, text, scope, state.uncheckedCast(), context, subtitle, text2, flag, text3, state1.uncheckedCast())
        else -> santralMemberClick(member as SantralMemberInfo, text, scope, state.uncheckedCast(), context, subtitle, text2, flag, text3, state1.uncheckedCast())
    }
}
