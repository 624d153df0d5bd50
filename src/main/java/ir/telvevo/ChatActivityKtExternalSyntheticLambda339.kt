/*
 * Bundles the arguments of two composable calls into a Function2 that is invoked later with a
 * Composer and an Int. The ChatMessage constructor yields classId 0, which ends in
 * restartMessageRow. The three-callback constructor yields classId 1, which ends in
 * restartConversationsContent. action is typed Function0 in both cases, so only subject and extra
 * need casting back.
 */
package ir.telvevo

import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

// Holds the captured values of two composable restart lambdas; classId selects which body runs.
class ChatActivityKtExternalSyntheticLambda339 : Function2<Any?, Any?, Any?> {
    @JvmField val classId: Byte
    @JvmField val subject: Any
    @JvmField val firstFlag: Boolean
    /**
     * Nullable because the first constructor stores an Int? that may be null; for classId 1 it
     * holds the second Function0 instead.
     */
    @JvmField val extra: Any?
    @JvmField val secondFlag: Boolean
    @JvmField val action: Function0<*>
    @JvmField val changed: Int
    @JvmField val defaults: Int

    constructor(
        message: ChatMessage,
        firstFlag: Boolean,
        number: Int?,
        secondFlag: Boolean,
        action: Function0<*>,
        changed: Int,
        defaults: Int
    ) {
        classId = 0
        subject = message
        this.firstFlag = firstFlag
        extra = number
        this.secondFlag = secondFlag
        this.action = action
        this.changed = changed
        this.defaults = defaults
    }

    constructor(
        action: Function0<*>,
        callback: Function1<*, *>,
        otherAction: Function0<*>,
        firstFlag: Boolean,
        secondFlag: Boolean,
        changed: Int,
        defaults: Int
    ) {
        classId = 1
        this.action = action
        // The Function1 goes to subject even though action is the first parameter; the classId 1
        // branch casts it back from subject.
        subject = callback
        extra = otherAction
        this.firstFlag = firstFlag
        this.secondFlag = secondFlag
        this.changed = changed
        this.defaults = defaults
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (classId.toInt()) {
            0 -> {
                val message = subject as ChatMessage
                // A null number passes this nullable cast and reaches restartMessageRow as null.
                val number = extra as Int?
                val composer = p1 as Composer
                val force = p2 as Int
                restartMessageRow(message, firstFlag, number, secondFlag, action, changed, defaults, composer, force)
            }
            else -> {
                val callback = subject as Function1<*, *>
                // For classId 1, extra is never null, since the constructor takes a non-null
                // Function0.
                val otherAction = extra as Function0<*>
                val composer = p1 as Composer
                val force = p2 as Int
                restartConversationsContent(action, callback, otherAction, firstFlag, secondFlag, changed, defaults,
                        composer, force)
            }
        }
    }
}
