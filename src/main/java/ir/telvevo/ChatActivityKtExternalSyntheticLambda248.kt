/*
 * Holds a String, a Boolean, a Function0 callback and a changed value. On a call with a Composer
 * and an Int, it forwards all of them to one of five composables spread over ChatActivityKt,
 * BrowserActivityKt, ConversationsActivityKt and MiniAppsExploreKt.
 */
package ir.telvevo

import androidx.compose.runtime.Composer

public final class ChatActivityKtExternalSyntheticLambda248 : Function2<Any?, Any?, Any?> {
    // Selects which composable the call is forwarded to
    @JvmField val classId: Byte
    @JvmField val text: String
    @JvmField val flag: Boolean
    @JvmField val callback: Function0<*>
    @JvmField val changed: Int

    public constructor(text: String, flag: Boolean, callback: Function0<*>, changed: Int, classId: Byte) {
        this.classId = classId
        this.text = text
        this.flag = flag
        this.callback = callback
        this.changed = changed
    }

    public final override fun invoke(p1: Any?, p2: Any?): Any? {
        // Ids 0 to 3 each pick their own target, and all four pass the arguments in the same
        // order. Id 4 and every other value, negatives included, go to miniAppsLambda.
        when (classId.toInt()) {
            0 -> return ChatActivityKt.chatLambda41(text, flag, callback, changed, p1 as Composer, p2 as Int)
            1 -> return BrowserActivityKt.browserLambda(text, flag, callback, changed, p1 as Composer, p2 as Int)
            2 -> return ChatActivityKt.chatLambda42(text, flag, callback, changed, p1 as Composer, p2 as Int)
            3 -> return ConversationsActivityKt.conversationsLambda2(text, flag, callback, changed, p1 as Composer, p2 as Int)
            else -> return MiniAppsExploreKt.miniAppsLambda(text, flag, callback, changed, p1 as Composer, p2 as Int)
        }
    }
}
