/*
 * Holds two Strings, a Function1 callback and a changed value. On a call with a Composer and an
 * Int, it forwards them to ChatActivityKt.chatLambda48 for classId 0, or to
 * ChatTranslatePluginKt.chatTranslateLambda for every other id.
 */
package ir.telvevo

import androidx.compose.runtime.Composer
import ir.telvevo.chattranslate.ChatTranslatePluginKt

public final class ChatActivityKtExternalSyntheticLambda260 : Function2<Any?, Any?, Any?> {
    // Selects which composable the call is forwarded to
    @JvmField val classId: Byte
    @JvmField val text: String
    @JvmField val otherText: String
    @JvmField val callback: Function1<*, *>
    @JvmField val changed: Int

    public constructor(text: String, otherText: String, callback: Function1<*, *>, changed: Int, classId: Byte) {
        this.classId = classId
        this.text = text
        this.otherText = otherText
        this.callback = callback
        this.changed = changed
    }

    public final override fun invoke(p1: Any?, p2: Any?): Any? {
        // Argument order is the same for both targets, so changing classId only changes which
        // composable runs, not what it receives.
        when (classId.toInt()) {
            0 -> return ChatActivityKt.chatLambda48(text, otherText, callback, changed, p1 as Composer, p2 as Int)
            else -> return ChatTranslatePluginKt.chatTranslateLambda(text, otherText, callback, changed, p1 as Composer, p2 as Int)
        }
    }
}
