/*
 * Adapts a ChatMessage, a Function0 and an int into a two-argument function taking a Composer and
 * an Int. It forwards all five values, in the same order, to one of two ChatActivityKt functions
 * chosen by the class id passed in.
 */
package ir.telvevo

import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2

class `ChatActivityKt$$ExternalSyntheticLambda545` : Function2<Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Byte
    @JvmField val `f$0`: ChatMessage?
    @JvmField val `f$1`: Function0<*>?
    @JvmField val `f$2`: Int

    constructor(message: ChatMessage?, function: Function0<*>?, number: Int, classId: Byte) {
        `$r8$classId` = classId
        `f$0` = message
        `f$1` = function
        `f$2` = number
    }

    // The class id selects which captured lambda body this instance runs.
    override fun invoke(first: Any?, second: Any?): Any? {
        // The second argument is cast to a non-null Int, so a null there throws, unlike the
        // nullable Composer cast.
        val composer = first as Composer?
        val changed = second as Int
        return when (`$r8$classId`.toInt()) {
            0 -> ChatActivityKt.`$r8$lambda$Bzo_K8khBA4qXE6jhHmJ91AUUg8`(`f$0`, `f$1`, `f$2`, composer, changed)
            else -> ChatActivityKt.`$r8$lambda$AGYN25CGwmTKnuChpqaiyHsA3I4`(`f$0`, `f$1`, `f$2`, composer, changed)
        }
    }
}
