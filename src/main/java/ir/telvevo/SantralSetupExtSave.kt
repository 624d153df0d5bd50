/*
 * Builds an ext-update request from the edited fields. Only if the server accepts it does the code
 * go on to upload a chosen avatar and apply the IVR digit. The update message and the text from
 * applyIvrDigit are joined into one long toast. On success the edited extension is cleared and all
 * setup state is reloaded; on failure no follow-up call runs and the state is left unchanged.
 */
package ir.telvevo

import android.widget.Toast
import org.json.JSONObject

// Saves an edited extension in SantralSetupScreen, uploads its avatar and applies its IVR digit,
// then reloads the setup data on success
class SantralSetupExtSave(
    val setupExt: SetupExt,
    val santralId: String,
    val ext: String,
    val name: String,
    val email: String,
    val password: String,
    val context: android.content.Context,
    val avatarUri: android.net.Uri?,
    val ivrDigit: String,
    val selectedRoom: androidx.compose.runtime.MutableState<String?>,
    val editExt: androidx.compose.runtime.MutableState<SetupExt?>,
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
        // If selectedRoom holds null, org.json's put removes the room key instead of storing a
        // null value.
        val payload = JSONObject()
            .put("id", setupExt.id)
            .put("santral_id", santralId)
            .put("room", selectedRoom.value)
            .put("ext", ext)
            .put("full_name", name)
            .put("email", email)
        // A blank password is left out, so the request carries a password only when one was typed.
        if (password.isNotBlank()) payload.put("password", password)
        val r = santralSetupPost(context, "ext-update", payload)
        var msg = r.second
        // The avatar is uploaded only after the update has succeeded; with a null avatarUri no
        // upload is made.
        if (r.first && avatarUri != null) {
            uploadSetupAvatar(
                context,
                "ext-avatar",
                mapOf("id" to setupExt.id),
                avatarUri
            )
        }
        // Both the previous number setupExt.ext and the new ext are passed, and the returned text
        // is appended to the update message.
        if (r.first) msg += applyIvrDigit(context, santralId, setupExt.ext, ext, ivrDigit, name)
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
        if (r.first) {
            editExt.value = null
            reloadSantralSetup(context, santralId, loading, rooms, santralName, nextExt, error, ivrDigits, hasTrunk, ivrBehavior, hasSurveyFile, hasVoicemailFile)
        }
    }
}
