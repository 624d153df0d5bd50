/*
 * Captures an Int, a Context and a MutableState and forwards them to one of two composable bodies,
 * followed by the Composer and Int received from the caller. Tag 0 picks the create-group body,
 * and other tags pick the CreateSantralActivityKt body.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

// Shared lambda dispatcher; $r8$classId selects which target is called.
public final class CreateGroupActivityKtExternalSyntheticLambda28 : Function2<Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Byte
    @JvmField val `f$0`: Int
    @JvmField val `f$1`: Context
    @JvmField val `f$2`: MutableState<*>

    constructor(value: Int, context: Context, state: MutableState<*>, classId: Byte) {
        this.`$r8$classId` = classId
        this.`f$0` = value
        this.`f$1` = context
        this.`f$2` = state
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Both casts run before the branch, so a wrong argument type fails before any target is
        // chosen.
        val composer = p1 as Composer
        val intValue = p2 as Int
        return when (`$r8$classId`.toInt()) {
            0 -> CreateGroupActivityKt.`$r8$lambda$FznVbg6VfEq6o5vv5_rTTPGVxYc`(
                    `f$0`, `f$1`, `f$2`, composer, intValue)
            else -> CreateSantralActivityKt.`$r8$lambda$t6_vsC8uKRxO3t2MbT9i9IiXE14`(
                    `f$0`, `f$1`, `f$2`, composer, intValue)
        }
    }
}
