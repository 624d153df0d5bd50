/*
 * Wraps one of two column-scoped card bodies as a function taking a ColumnScope, a Composer and
 * Int change flags. The constructor's parameter types pick classId: a String and a
 * ParkRasanCardAttachment give 0, and a BusinessCardAttachment and a Context give 1. payload and
 * source hold different types for each classId, and invoke casts them back to match.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer

// Holds two card content lambdas in one class; classId picks the body that runs.
class ChatActivitySyntheticLambda195 : (Any?, Any?, Any?) -> Any? {
    constructor(value: Long, s: String, value1: Long, attachment: ParkRasanCardAttachment, value2: Long) {
        this.classId = 0
        this.value = value
        this.payload = s
        this.value1 = value1
        this.source = attachment
        this.value2 = value2
    }

    constructor(value: Long, attachment: BusinessCardAttachment, context: Context, value1: Long, value2: Long) {
        this.classId = 1
        this.value = value
        this.payload = attachment
        this.value1 = value1
        this.source = context
        this.value2 = value2
    }

    val classId: Byte
    val value: Long
    val payload: Any?
    val value1: Long
    val source: Any?
    val value2: Long

    /**
     * The three arguments arrive untyped. Passing anything other than a ColumnScope, a Composer
     * and an Int throws ClassCastException at the casts below.
     */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        when (classId.toInt()) {
            0 -> {
                return parkRasanCardContent(value = value, s = payload as String, value1 = value1, attachment = source as ParkRasanCardAttachment, value2 = value2, scope = scope as ColumnScope, composer = composer as Composer, changed = changed as Int)
            }
            else -> {
                return businessCardContent(value = value, attachment = payload as BusinessCardAttachment, context = source as Context, value1 = value1, value2 = value2, scope = scope as ColumnScope, composer = composer as Composer, changed = changed as Int)
            }
        }
    }
}
