/*
 * Wraps one of two composable bodies as a function taking a Composer and Int change flags. Both
 * constructors fill the same fields but put different types in second: a String for classId 0 and
 * an ExtractedLinkPreview for classId 1. invoke casts second back separately in each branch.
 */
package ir.telvevo

import androidx.compose.runtime.Composer

// Holds two composable lambdas in one class; classId picks the body that runs.
class ChatActivitySyntheticLambda217 : (Any?, Any?) -> Any? {
    constructor(s: String, s1: String, flag: Boolean, flag1: Boolean, function: () -> Any?, flags: Int) {
        this.classId = 0
        this.text = s
        this.second = s1
        this.flag = flag
        this.flag1 = flag1
        this.function = function
        this.flags = flags
    }

    constructor(flag: Boolean, preview: ExtractedLinkPreview, s: String, flag1: Boolean, function: () -> Any?, flags: Int) {
        this.classId = 1
        this.text = s
        this.second = preview
        this.flag = flag
        this.flag1 = flag1
        this.function = function
        this.flags = flags
    }

    val classId: Byte
    val text: String
    val second: Any?
    val flag: Boolean
    val flag1: Boolean
    val function: () -> Any?
    val flags: Int

    /**
     * composer must be a Composer and changed an Int, or the casts throw ClassCastException. The
     * stored flags is passed on separately from changed.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? {
        when (classId.toInt()) {
            0 -> {
                return messageHeaderContent(text = text, s = second as String, flag = flag, flag1 = flag1, function = function, flags = flags, composer = composer as Composer, changed = changed as Int)
            }
            else -> {
                return linkPreviewContent(flag = flag, preview = second as ExtractedLinkPreview, text = text, flag1 = flag1, function = function, flags = flags, composer = composer as Composer, changed = changed as Int)
            }
        }
    }
}
