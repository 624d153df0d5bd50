/*
 * Captures a boolean, a list, a String, a Context and two MutableState holders. When invoked with
 * a Composer and an Int, it renders them through attachmentListContent for classId 0, or
 * attachmentListSheetContent for any other value. Both branches pass the same six values in the
 * same order, followed by the caller's Composer and Int.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

class ChatActivityKtExternalSyntheticLambda188 : Function2<Any?, Any?, Any?> {
    val classId: Byte
    val flag: Boolean
    val list: List<*>
    val text: String
    val context: Context
    val firstState: MutableState<*>
    val secondState: MutableState<*>

    constructor(z: Boolean, list: List<*>, str: String, context: Context, mutableState: MutableState<*>, mutableState2: MutableState<*>, b: Byte) {
        this.classId = b
        this.flag = z
        this.list = list
        this.text = str
        this.context = context
        this.firstState = mutableState
        this.secondState = mutableState2
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // classId selects which captured lambda body runs
        return when (classId.toInt()) {
            0 -> {
                // The casts happen inside each branch, so a first argument that is not a Composer
                // throws ClassCastException before any content runs.
                val composer = p1 as Composer
                val intValue = p2 as Int
                attachmentListContent(flag, list, text, context, firstState, secondState, composer, intValue)
            }
            else -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                attachmentListSheetContent(flag, list, text, context, firstState, secondState, composer, intValue)
            }
        }
    }
}
