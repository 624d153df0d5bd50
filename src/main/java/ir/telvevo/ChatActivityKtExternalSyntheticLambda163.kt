/*
 * Holds the arguments for one of two content calls and replays them when invoked with a Composer
 * and an Int. The ImageVector constructor sets classId to 1 and feeds profileInfoRowContent. The
 * Function1 and List constructor sets 0 and feeds chatListPickerContent. text, onClick and the two
 * Int fields are typed and shared by both, while the three Any? slots hold different types per
 * constructor, so each branch casts them back in the order its constructor stored them.
 */
package ir.telvevo

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.ImageVector

class ChatActivityKtExternalSyntheticLambda163 : Function2<Any?, Any?, Any?> {
    val classId: Byte
    val firstCapture: Any?
    val text: String
    val secondCapture: Any?
    val thirdCapture: Any?
    val onClick: Function0<*>
    /**
     * Both Int fields are passed through unchanged, after the captured values and before the
     * Composer in each call.
     */
    val changedFlags: Int
    val defaultFlags: Int

    constructor(vector: ImageVector, s: String, s1: String, s2: String, function: Function0<*>, i: Int, i1: Int) {
        this.classId = 1
        this.firstCapture = vector
        this.text = s
        this.secondCapture = s1
        this.thirdCapture = s2
        this.onClick = function
        this.changedFlags = i
        this.defaultFlags = i1
    }

    constructor(s: String, function: Function0<*>, function1: Function1<*, *>, list: List<*>, function2: Function2<*, *, *>, i: Int, i1: Int) {
        this.classId = 0
        this.text = s
        this.onClick = function
        this.firstCapture = function1
        this.secondCapture = list
        this.thirdCapture = function2
        this.changedFlags = i
        this.defaultFlags = i1
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // classId selects which captured lambda body runs
        return when (classId.toInt()) {
            // Reached only through the second constructor, where firstCapture is a Function1,
            // secondCapture a List and thirdCapture a Function2.
            0 -> {
                val function = firstCapture as Function1<*, *>
                val list = secondCapture as List<*>
                val function1 = thirdCapture as Function2<*, *, *>
                val composer = p1 as Composer
                val intValue = p2 as Int
                chatListPickerContent(text, onClick, function, list, function1, changedFlags, defaultFlags, composer, intValue)
            }
            else -> {
                val vector = firstCapture as ImageVector
                val s = secondCapture as String
                val s1 = thirdCapture as String
                val composer = p1 as Composer
                val intValue = p2 as Int
                profileInfoRowContent(vector, text, s, s1, onClick, changedFlags, defaultFlags, composer, intValue)
            }
        }
    }
}
