/*
 * Wraps seven captured values as a no-argument function that calls one of two ChatActivityKt
 * functions, picked by which constructor ran. The id-1 constructor stores a Function1, a
 * ContactEntity and a SnapshotStateList. The id-0 constructor stores a Function0, a Context and a
 * String in those same fields, so they are loosely typed and invoke casts them back.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import ir.telvevo.core.database.ContactEntity
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

class `ChatActivityKt$$ExternalSyntheticLambda539` : Function0<Any?> {
    @JvmField val `$r8$classId`: Byte
    @JvmField val `f$0`: Boolean
    /**
     * Typed as the common supertype Function so that it can hold either the Function0 or the
     * Function1.
     */
    @JvmField val `f$2`: Function<*>?
    @JvmField val `f$5`: Any?
    @JvmField val `f$1`: Boolean
    @JvmField val `f$4`: Any?
    @JvmField val `f$3`: String?
    @JvmField val `f$6`: MutableState<*>?

    constructor(
        flag: Boolean, callback: Function1<*, *>?, entity: ContactEntity?, otherFlag: Boolean,
        list: SnapshotStateList<*>?, text: String?, state: MutableState<*>?
    ) {
        `$r8$classId` = 1
        `f$0` = flag
        `f$2` = callback
        `f$5` = entity
        `f$1` = otherFlag
        `f$4` = list
        `f$3` = text
        `f$6` = state
    }

    // The class id selects which captured lambda body this instance runs.
    override fun invoke(): Any? {
        // Branch 0 passes `f$5` after `f$4` as a String, while branch 1 passes it third as a
        // ContactEntity. The two targets read the same fields in different orders and types.
        return when (`$r8$classId`.toInt()) {
            0 -> ChatActivityKt.`$r8$lambda$Ij92KNpzLXXpvZwMXesJcQYLuyw`(
                `f$0`, `f$1`, `f$2` as Function0<*>?, `f$3`, `f$4` as Context?, `f$5` as String?, `f$6`
            )
            else -> ChatActivityKt.`$r8$lambda$lXZk8N_J4JOJlpdsZyF2_N1dYao`(
                `f$0`, `f$2` as Function1<*, *>?, `f$5` as ContactEntity?, `f$1`, `f$4` as SnapshotStateList<*>?,
                `f$3`, `f$6`
            )
        }
    }

    constructor(
        flag: Boolean, otherFlag: Boolean, function: Function0<*>?, text: String?, context: Context?,
        otherText: String?, state: MutableState<*>?
    ) {
        `$r8$classId` = 0
        `f$0` = flag
        `f$1` = otherFlag
        `f$2` = function
        `f$3` = text
        `f$4` = context
        `f$5` = otherText
        `f$6` = state
    }
}
