/*
 * Wraps twelve no-argument actions that take the same captured preferences, text and state, so one
 * class can stand in for each screen's dismiss callback. classId selects the action when invoke
 * runs, and that action's result is returned.
 */
package ir.telvevo

import android.content.SharedPreferences

import androidx.compose.runtime.MutableState

// Preference-backed action of a screen, chosen by classId.
class UpdateActivityLambda40(
    val preferences: SharedPreferences,
    val text: String,
    val state: MutableState<Boolean>,
    val classId: Byte,
) : () -> Any? {
    override fun invoke(): Any? {
        // Values 0 to 10 map one-to-one to the branches below. 11, or any other value including a
        // negative one, runs dismissUserSelectionHint.
        return when (classId) {
            0 -> UpdateActivity.dismissUpdateHint(this.preferences, this.text, this.state)
            1 -> dismissAboutBioHint(this.preferences, this.text, this.state)
            2 -> dismissBackupRestoreHint(this.preferences, this.text, this.state)
            3 -> dismissChatHint(this.preferences, this.text, this.state)
            4 -> dismissConversationsFirstHint(this.preferences, this.text, this.state)
            5 -> dismissConversationsSecondHint(this.preferences, this.text, this.state)
            6 -> dismissEditProfileHint(this.preferences, this.text, this.state)
            7 -> dismissPrivacyHint(this.preferences, this.text, this.state)
            8 -> dismissReferralStatsHint(this.preferences, this.text, this.state)
            9 -> dismissSettingsHint(this.preferences, this.text, this.state)
            10 -> dismissUserProfileHint(this.preferences, this.text, this.state)
            else -> dismissUserSelectionHint(this.preferences, this.text, this.state)
        }
    }
}
