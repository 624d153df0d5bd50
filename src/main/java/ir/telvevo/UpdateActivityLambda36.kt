/*
 * Wraps nine hint-content functions behind one two-argument function object, so it can be passed
 * where a composable lambda is expected. invoke casts its arguments to a Composer and an Int. It
 * forwards them, with the four captured values, to the function picked by classId.
 */
package ir.telvevo

import android.content.SharedPreferences

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

// One composable body per screen, chosen by classId.
class UpdateActivityLambda36(
    val text: String,
    val preferences: SharedPreferences,
    val label: String,
    val state: MutableState<Boolean>,
    val classId: Byte,
) : (Any?, Any?) -> Any? {
    /**
     * Takes preferences before text and fixes classId at 3, so an object built this way always
     * runs conversationsHintContent.
     */
    constructor(
        preferences: SharedPreferences,
        text: String,
        label: String,
        state: MutableState<Boolean>,
    ) : this(text, preferences, label, state, 3)

    override fun invoke(first: Any?, second: Any?): Any? {
        // A first argument that is not a Composer, or a second that is not an Int, makes these
        // casts throw before any content function runs.
        val composer = first as Composer
        val intValue = second as Int
        // classId 0 to 7 pick a named function. Any other value, including a negative one, falls
        // through to userSelectionHintContent.
        return when (classId) {
            0 -> UpdateActivity.updateHintContent(this.preferences, this.text, this.label, this.state, composer, intValue)
            1 -> aboutBioHintContent(this.preferences, this.text, this.label, this.state, composer, intValue)
            2 -> backupRestoreHintContent(this.preferences, this.text, this.label, this.state, composer, intValue)
            3 -> conversationsHintContent(this.preferences, this.text, this.label, this.state, composer, intValue)
            4 -> privacyHintContent(this.preferences, this.text, this.label, this.state, composer, intValue)
            5 -> referralStatsHintContent(this.preferences, this.text, this.label, this.state, composer, intValue)
            6 -> settingsHintContent(this.preferences, this.text, this.label, this.state, composer, intValue)
            7 -> userProfileHintContent(this.preferences, this.text, this.label, this.state, composer, intValue)
            else -> userSelectionHintContent(this.preferences, this.text, this.label, this.state, composer, intValue)
        }
    }
}
