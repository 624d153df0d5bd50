/*
 * Captures two no-argument actions and an Int. When invoked with a Composer and an Int, it passes
 * them to one of three action-pair content functions: classId 0 selects the chat variant, 1 the
 * login variant, and any other value myBusinessesActionPairContent. Argument order is identical
 * across branches.
 */
package ir.telvevo

import androidx.compose.runtime.Composer

class ChatActivityKtExternalSyntheticLambda168 : Function2<Any?, Any?, Any?> {
    val classId: Byte
    val firstAction: Function0<*>
    val secondAction: Function0<*>
    val changedFlags: Int

    constructor(function0: Function0<*>, function02: Function0<*>, i: Int, b: Byte) {
        this.classId = b
        this.firstAction = function0
        this.secondAction = function02
        this.changedFlags = i
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        val intValue = p2 as Int
        // classId selects which captured lambda body runs
        return when (classId.toInt()) {
            0 -> chatActionPairContent(firstAction, secondAction, changedFlags, composer, intValue)
            1 -> loginActionPairContent(firstAction, secondAction, changedFlags, composer, intValue)
            else -> myBusinessesActionPairContent(firstAction, secondAction, changedFlags, composer, intValue)
        }
    }
}
