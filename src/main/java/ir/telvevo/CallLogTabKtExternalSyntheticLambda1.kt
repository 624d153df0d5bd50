/*
 * Stores a text, an action and a count, and on each call forwards them with the incoming Composer
 * and Int to a lambda body in CallLogTabKt, ConversationsActivityKt or SantralWorkHoursKt selected
 * by classId.
 */
package ir.telvevo

import androidx.compose.runtime.Composer

class CallLogTabKtExternalSyntheticLambda1(
    @JvmField val text: String?,
    @JvmField val action: Function1<*, *>?,
    @JvmField val count: Int,
    @JvmField val classId: Byte
) : Function2<Any?, Any?, Any?> {
    // Runs the lambda body selected by classId.
    override fun invoke(o: Any?, o2: Any?): Any? {
        val composer = o as Composer?
        val intValue = o2 as Int
        // Only 0 and 1 are matched; any other classId, including negatives, reaches
        // SantralWorkHoursKt.
        return when (classId.toInt()) {
            0 -> CallLogTabKt.`$r8$lambda$0hSVxNZthWlTklhLNWgRwUBNQm8`(text, action, count, composer, intValue)
            1 -> ConversationsActivityKt.`$r8$lambda$zLft1h1SMX2gOknS35D_4T_YPy8`(
                text, action, count, composer, intValue
            )
            else -> SantralWorkHoursKt.`$r8$lambda$NG3C0YeehBVb9RRJ_HFpi1MVqmk`(text, action, count, composer, intValue)
        }
    }
}
