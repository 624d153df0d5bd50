/*
 * Holds a String and two MutableState references and forwards them to one of three content
 * lambdas, together with a layout scope, a Composer and an Int from the caller. Branch 0 expects a
 * ColumnScope as its first argument, while the other two expect a RowScope. So the tag chosen at
 * construction also decides which scope the caller must supply.
 */
package ir.telvevo

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

// Shared lambda dispatcher; $r8$classId selects which target is called.
public final class CreateGroupActivityKtExternalSyntheticLambda10 : Function3<Any?, Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Byte
    @JvmField val `f$0`: String
    @JvmField val `f$1`: MutableState<*>
    @JvmField val `f$2`: MutableState<*>

    /**
     * The tag is stored unchanged, and any value other than 0 or 1 takes the last branch.
     */
    constructor(text: String, state: MutableState<*>, otherState: MutableState<*>, classId: Byte) {
        this.`$r8$classId` = classId
        this.`f$0` = text
        this.`f$1` = state
        this.`f$2` = otherState
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (`$r8$classId`.toInt()) {
            // Every branch passes `f$0`, `f$1` and `f$2` in the constructor's text, state,
            // otherState order.
            0 -> CreateGroupActivityKt.`$r8$lambda$RJNVUK9OQpJvSiv5ORCesWyeX84`(`f$0`, `f$1`, `f$2`, p1 as ColumnScope, p2 as Composer, p3 as Int)
            1 -> UserProfileActivityKt.`$r8$lambda$dmTLW5NmKgAbQf3Kmb_WKPpH6yM`(`f$0`, `f$1`, `f$2`, p1 as RowScope, p2 as Composer, p3 as Int)
            else -> UserProfileActivityKt.`$r8$lambda$d_w44dYhb42pYTXmgNm1iXCzqNk`(`f$0`, `f$1`, `f$2`, p1 as RowScope, p2 as Composer, p3 as Int)
        }
    }
}
