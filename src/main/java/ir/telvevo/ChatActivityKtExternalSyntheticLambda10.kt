/*
 * Holds one SmartHomeAction and exposes it as a two-argument callable that casts its arguments to
 * a nullable Composer and an Int, then passes them with the action to one of two functions:
 * classId 0 picks the first and any other value picks the second.
 */
package ir.telvevo

import androidx.compose.runtime.Composer

class ChatActivityKtExternalSyntheticLambda10 : Function2<Any?, Any?, Any?> {
    val f0: SmartHomeAction

    val classId: Byte

    constructor(action: SmartHomeAction, classId: Byte) : super() {
        this.f0 = action
        this.classId = classId
    }

    /**
     * A null second argument makes the Int cast throw before either target runs.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer?
        val i = p2 as Int
        val action = f0
        return when (this.classId.toInt()) {
            0 -> `$r8$lambda$s2FHxoOO6_T8IFYxBZkKWEB076Y`(action, composer, i)
            else -> `$r8$lambda$qfiOU8KBdN9D11MKtUfOwzpDSNw`(action, composer, i)
        }
    }
}
