/*
 * Packages a fixed set of arguments so that a later call with a Composer and an Int can forward
 * them, plus those two values, to one of three composables in ChatActivityKt. Two constructors
 * fill the fields. invoke then reads classId to choose the target and casts the shared extra slot
 * back to the type that target needs.
 */
package ir.telvevo

import androidx.compose.runtime.Composer

public final class ChatActivityKtExternalSyntheticLambda227 : Function2<Any?, Any?, Any?> {
    // Selects which composable the call is forwarded to
    @JvmField val classId: Byte
    @JvmField val text: String
    @JvmField val firstInt: Int
    @JvmField val secondInt: Int
    @JvmField val firstLong: Long
    @JvmField val secondLong: Long
    @JvmField val flag: Boolean
    // Either a second String or a Function1, depending on classId
    @JvmField val extra: Any?
    @JvmField val changed: Int

    /**
     * Always stores classId 2, so invoke takes the else branch and reads extra back as the
     * Function1 kept here.
     */
    public constructor(text: String, firstInt: Int, secondInt: Int, firstLong: Long, secondLong: Long, flag: Boolean, callback: Function1<*, *>, changed: Int) {
        this.classId = 2
        this.text = text
        this.firstInt = firstInt
        this.secondInt = secondInt
        this.firstLong = firstLong
        this.secondLong = secondLong
        this.flag = flag
        this.extra = callback
        this.changed = changed
    }

    /**
     * Stores the second String in extra. Only classId 0 or 1 leads to a branch that reads extra as
     * a String; any other id sends it into the Function1 cast.
     */
    public constructor(text: String, otherText: String, firstInt: Int, flag: Boolean, firstLong: Long, secondLong: Long, secondInt: Int, changed: Int, classId: Byte) {
        this.classId = classId
        this.text = text
        this.extra = otherText
        this.firstInt = firstInt
        this.flag = flag
        this.firstLong = firstLong
        this.secondLong = secondLong
        this.secondInt = secondInt
        this.changed = changed
    }

    /**
     * p1 and p2 are cast to Composer and Int inside each branch, so passing other types raises a
     * ClassCastException whichever target is chosen.
     */
    public final override fun invoke(p1: Any?, p2: Any?): Any? {
        when (classId.toInt()) {
            0 -> return ChatActivityKt.chatLambda1(text, extra as String, firstInt, flag, firstLong, secondLong, secondInt, changed, p1 as Composer, p2 as Int)
            1 -> return ChatActivityKt.chatLambda2(text, extra as String, firstInt, flag, firstLong, secondLong, secondInt, changed, p1 as Composer, p2 as Int)
            else -> return ChatActivityKt.chatLambda3(text, firstInt, secondInt, firstLong, secondLong, flag, extra as Function1<*, *>, changed, p1 as Composer, p2 as Int)
        }
    }
}
