/*
 * Forwards two flags, an integer and either an action or a chat message to one of three composable
 * helpers, chosen by the stored class id. Invoke receives the composer and the change mask; ids 0
 * and 1 pass the action after the flags, and any other id puts the message first.
 */
package ir.telvevo

import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2

// Shared lambda class; the class id picks which body runs.
class `ChatActivityKt$$ExternalSyntheticLambda280` : Function2<Any?, Any?, Any?> {
    /**
     * Set to 2 by the message constructor; the other constructor takes the id from its caller,
     * expected to be 0 or 1.
     */
    @JvmField val `$r8$classId`: Byte
    /**
     * Holds a ChatMessage or a Function0 depending on the constructor, and invoke casts it to the
     * type its branch needs.
     */
    @JvmField val `f$2`: Any?
    @JvmField val `f$0`: Boolean
    @JvmField val `f$1`: Boolean
    /**
     * Passed unchanged to every target, just before the composer.
     */
    @JvmField val `f$3`: Int

    /**
     * Always produces id 2, which reaches the SecureNoticeRowKt branch through the default case.
     */
    constructor(message: ChatMessage?, flag: Boolean, otherFlag: Boolean, value: Int) {
        `$r8$classId` = 2
        `f$2` = message
        `f$0` = flag
        `f$1` = otherFlag
        `f$3` = value
    }

    /**
     * An id of 2 or above with an action here would fail the ChatMessage cast in invoke.
     */
    constructor(flag: Boolean, otherFlag: Boolean, action: Function0<*>?, value: Int, classId: Byte) {
        `$r8$classId` = classId
        `f$0` = flag
        `f$1` = otherFlag
        `f$2` = action
        `f$3` = value
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val classId = `$r8$classId`
        val target = `f$2`
        when (classId.toInt()) {
            // The ChatActivityKt branch; the change mask is unboxed, so a null second argument
            // throws.
            0 -> {
                val action = target as Function0<*>?
                val composer = p1 as Composer?
                val intValue = p2 as Int
                return ChatActivityKt.`$r8$lambda$h6tFh_lg4Lpe4h8Jhhc2PR6AUMg`(`f$0`, `f$1`, action, `f$3`, composer,
                    intValue)
            }
            // Same argument layout as id 0, but sent to the in-app camera helper.
            1 -> {
                val action = target as Function0<*>?
                val composer = p1 as Composer?
                val intValue = p2 as Int
                return InAppCameraActivityKt.`$r8$lambda$47xxPlNRay5SsWSomPMwcKfuKec`(`f$0`, `f$1`, action, `f$3`,
                    composer, intValue)
            }
            else -> {
                // The message goes first here, ahead of the two flags and the integer.
                val message = target as ChatMessage?
                val composer = p1 as Composer?
                val intValue = p2 as Int
                return SecureNoticeRowKt.`$r8$lambda$cRBsH378k11Vajz_FJFgYoIqqgI`(message, `f$0`, `f$1`, `f$3`,
                    composer, intValue)
            }
        }
    }
}
