/*
 * Posts an avatar-delete request for one extension, sending kind "ext" and its id, then shows the
 * server's message as a short toast whatever the outcome. Only a successful response clears the
 * edited extension and refetches every setup state holder through reloadSantralSetup, which is why
 * the constructor takes all of them.
 */
package ir.telvevo

import android.widget.Toast
import org.json.JSONObject

// Deletes an extension's avatar in SantralSetupScreen and reloads the setup data on success
class SantralSetupAvatarDelete(
    val context: android.content.Context,
    val setupExt: ir.telvevo.SetupExt,
    val editExt: androidx.compose.runtime.MutableState<SetupExt?>,
    val santralId: String,
    val loading: androidx.compose.runtime.MutableState<Boolean>,
    val rooms: androidx.compose.runtime.MutableState<List<SetupRoom>>,
    val santralName: androidx.compose.runtime.MutableState<String>,
    val nextExt: androidx.compose.runtime.MutableState<String>,
    val error: androidx.compose.runtime.MutableState<String?>,
    val ivrDigits: androidx.compose.runtime.MutableState<Map<String, String>>,
    val hasTrunk: androidx.compose.runtime.MutableState<Boolean>,
    val ivrBehavior: androidx.compose.runtime.MutableState<Map<String, ExtBehavior>>,
    val hasSurveyFile: androidx.compose.runtime.MutableState<Boolean>,
    val hasVoicemailFile: androidx.compose.runtime.MutableState<Boolean>
) {
    suspend operator fun invoke() {
        // santralSetupPost yields a pair whose first value is the success flag and whose second is
        // the message text; both are read below in that order.
        val r = santralSetupPost(context, "avatar-delete", JSONObject().put("kind", "ext").put("id", setupExt.id))
        Toast.makeText(context, r.second, Toast.LENGTH_SHORT).show()
        // On failure editExt keeps its value and nothing is reloaded.
        if (r.first) {
            editExt.value = null
            reloadSantralSetup(context, santralId, loading, rooms, santralName, nextExt, error, ivrDigits, hasTrunk, ivrBehavior, hasSurveyFile, hasVoicemailFile)
        }
    }
}
