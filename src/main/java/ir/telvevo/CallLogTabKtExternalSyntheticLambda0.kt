/*
 * Holds a text and a one-argument action. When called with a Composer and an Int, it passes all
 * four values to one of four static lambda bodies in CallLogTabKt or ConversationsActivityKt.
 * classId, fixed at construction, picks the body.
 */
package ir.telvevo

import androidx.compose.runtime.Composer

class CallLogTabKtExternalSyntheticLambda0(
    @JvmField val classId: Byte,
    @JvmField val text: String?,
    @JvmField val action: Function1<*, *>?
) : Function2<Any?, Any?, Any?> {
    // Runs the lambda body selected by classId.
    override fun invoke(o: Any?, o2: Any?): Any? {
        // The second argument is cast to a non-null Int, so a null or non-Int value throws before
        // any branch runs.
        val composer = o as Composer?
        val intValue = o2 as Int
        // 0 and 1 go to CallLogTabKt and 2 to ConversationsActivityKt; every other Byte value,
        // negatives included, takes the last branch.
        return when (classId.toInt()) {
            0 -> CallLogTabKt.`$r8$lambda$rOrut2ILtk1BAQY1S9Ko4LPS7nQ`(text, action, composer, intValue)
            1 -> CallLogTabKt.`$r8$lambda$qWVePBSiyvnHqQ5sLZsLxb9wOls`(text, action, composer, intValue)
            2 -> ConversationsActivityKt.`$r8$lambda$eFLXTHq4NiCalLYhkWoxTBvH1XY`(text, action, composer, intValue)
            else -> ConversationsActivityKt.`$r8$lambda$PkeGXmcDrFfsxGurCXDFqIu2tiU`(text, action, composer, intValue)
        }
    }
}
