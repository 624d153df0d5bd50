/*
 * Wraps four text-section functions of UpdateActivity as a two-argument function object. The
 * captured activity, text, label and index are passed through together with the Composer and Int
 * received by invoke.
 */
package ir.telvevo

import androidx.compose.runtime.Composer

class UpdateActivityLambda6(
    val activity: UpdateActivity,
    val text: String,
    val label: String,
    val index: Int,
    val classId: Byte,
) : (Any?, Any?) -> Any? {
    override fun invoke(first: Any?, second: Any?): Any? {
        val composer = first as Composer
        val intValue = second as Int
        // classId 0, 1 and 2 pick the first three sections. Every other value gives
        // fourthTextSection.
        return when (classId) {
            0 -> UpdateActivity.firstTextSection(this.activity, this.text, this.label, this.index, composer, intValue)
            1 -> UpdateActivity.secondTextSection(this.activity, this.text, this.label, this.index, composer, intValue)
            2 -> UpdateActivity.thirdTextSection(this.activity, this.text, this.label, this.index, composer, intValue)
            else -> UpdateActivity.fourthTextSection(this.activity, this.text, this.label, this.index, composer, intValue)
        }
    }
}
