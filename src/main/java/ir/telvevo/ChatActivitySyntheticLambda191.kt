/*
 * Wraps one of three composable bodies as a function of a Composer and an Int of change flags. The
 * first constructor fixes classId at 2 and stores sheet properties and content for
 * ModalBottomSheetDialog_sW7UJKQ. The second takes classId from its caller and stores an
 * ImageVector and a String. invoke casts first and second back to the types its branch expects, so
 * the constructor used and the classId must agree.
 */
package ir.telvevo

import androidx.compose.material3.CardKt
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.graphics.vector.ImageVector

// Holds several composable lambdas in one class; classId picks the body that runs.
class ChatActivitySyntheticLambda191 : (Any?, Any?) -> Any? {
    constructor(function: () -> Any?, value: Long, properties: ModalBottomSheetProperties, impl: ComposableLambdaImpl, flags: Int) {
        this.classId = 2
        this.first = properties
        this.second = impl
        this.value = value
        this.function = function
        this.flags = flags
    }

    /**
     * classId must be 0 or 1 here. Any other value sends invoke to the else branch, where casting
     * the ImageVector in first to ModalBottomSheetProperties throws ClassCastException.
     */
    constructor(vector: ImageVector, s: String, value: Long, function: () -> Any?, flags: Int, classId: Byte) {
        this.classId = classId
        this.first = vector
        this.second = s
        this.value = value
        this.function = function
        this.flags = flags
    }

    val classId: Byte
    val first: Any?
    val second: Any?
    val value: Long
    val function: () -> Any?
    val flags: Int

    override fun invoke(composer: Any?, changed: Any?): Any? {
        when (classId.toInt()) {
            0 -> {
                return labeledIconButtonContent(vector = first as ImageVector, s = second as String, value = value, function = function, flags = flags, composer = composer as Composer, changed = changed as Int)
            }
            1 -> {
                return labeledIconRowContent(vector = first as ImageVector, s = second as String, value = value, function = function, flags = flags, composer = composer as Composer, changed = changed as Int)
            }
            else -> {
                // flags or 1 sets the lowest bit before updateChangedFlags runs, so flags 6 goes
                // in as 7 and flags 7 stays 7.
                CardKt.ModalBottomSheetDialog_sW7UJKQ(function, value, first as ModalBottomSheetProperties, second as ComposableLambdaImpl, composer as Composer, Updater.updateChangedFlags(flags or 1))
                return Unit
            }
        }
    }
}
