/*
 * Captures a Context and acts as a one-argument callback for activity results, errors, disposable
 * effects, ids and strings. The selector byte chosen at construction decides both how the argument
 * is cast and which top-level body receives it together with the Context.
 */
package ir.telvevo

import android.content.Context
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.DisposableEffectScope

class CallActivityKtExternalSyntheticLambda24(context: Context, i: Byte) : Function1<Any?, Any?> {
    @JvmField val `$r8$classId`: Byte = i
    @JvmField val `f$0`: Context = context

    override fun invoke(obj: Any?): Any? {
        // The class id selects which captured lambda body runs
        return when (`$r8$classId`.toInt()) {
            0 -> `SantralConfirmSheet$lambda$55$lambda$51$lambda$50`(`f$0`, obj as ActivityResult)
            1 -> `BrowserScreen$lambda$22$lambda$7`(`f$0`, obj as ActivityResult)
            2 -> `CoachMarkOverlay$lambda$105$lambda$100`(`f$0`, obj as Throwable)
            3 -> `ConversationsScreen$lambda$20$lambda$19`(`f$0`, obj as DisposableEffectScope)
            4 -> `ConversationsScreen$lambda$20$lambda$15`(`f$0`, obj as DisposableEffectScope)
            // Selector 5 is the one branch that passes the argument before the Context, here
            // unboxed as a Long.
            5 -> `ConversationDrawer$lambda$11$lambda$4`(obj as Long, `f$0`)
            6 -> `SelectMembersSheetContent$lambda$8$lambda$7`(`f$0`, obj as String)
            // Selector 7 calls onValueReceived on the OnpFirebaseMessagingService companion
            // instead of a top-level body, still passing the Context and the string.
            7 -> OnpFirebaseMessagingService.Companion.onValueReceived(`f$0`, obj as String)
            8 -> `SantralSettingsScreen$lambda$89$lambda$27$lambda$19$lambda$15$lambda$14`(`f$0`, obj as String)
            else -> `SantralSettingsScreen$lambda$89$lambda$27$lambda$20$lambda$19`(`f$0`, obj as String)
        }
    }
}
