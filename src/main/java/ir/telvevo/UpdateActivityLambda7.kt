/*
 * Wraps six screen-section functions of UpdateActivity behind one two-argument function object
 * that carries only the activity and classId.
 */
package ir.telvevo

import androidx.compose.runtime.Composer

class UpdateActivityLambda7(val activity: UpdateActivity, val classId: Byte) : (Any?, Any?) -> Any? {
    override fun invoke(first: Any?, second: Any?): Any? {
        val composer = first as Composer
        val intValue = second as Int
        // classId 0 to 4 select the first five sections, and any other value selects the sixth.
        // The casts above throw on other argument types.
        return when (classId) {
            0 -> UpdateActivity.firstScreenSection(this.activity, composer, intValue)
            1 -> UpdateActivity.secondScreenSection(this.activity, composer, intValue)
            2 -> UpdateActivity.thirdScreenSection(this.activity, composer, intValue)
            3 -> UpdateActivity.fourthScreenSection(this.activity, composer, intValue)
            4 -> UpdateActivity.fifthScreenSection(this.activity, composer, intValue)
            else -> UpdateActivity.sixthScreenSection(this.activity, composer, intValue)
        }
    }
}
