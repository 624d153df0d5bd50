/*
 * Routes a one-argument callback to five handlers that share the same two held states: classId 0
 * treats the argument as a DisposableEffectScope, while 1 to 3 and any other value pass it on as
 * the new String text.
 */
package ir.telvevo

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function1

/** Shared one-argument lambda over two states; [classId] selects which target runs. */
class SantralTrunkExternalLambda9(
    val scope: MutableState<*>,
    val onDispose: MutableState<*>,
    val classId: Byte
): Function1<Any?, Any?> {
override fun invoke(state: Any?): Any? = when (classId.toInt()) {
    0 -> SantralTrunkKt.disposableEffect(scope, onDispose, state as DisposableEffectScope)
    1 -> SantralAdminsKt.adminNameChanged(scope, onDispose, state as String)
    2 -> SantralAdminsKt.adminPhoneChanged(scope, onDispose, state as String)
    3 -> SantralSetupActivityKt.setupFieldChanged(scope, onDispose, state as String)
    else -> UserSelectionActivityKt.userQueryChanged(scope, onDispose, state as String)
}}
