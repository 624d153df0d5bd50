/*
 * Posts the new extension under the ext-add action first, because the avatar upload and the IVR
 * step both run only if that post succeeds. The avatar upload also needs the user id from the
 * reply. The server message and the IVR text are joined into one long toast. On success, the add
 * dialog closes and every setup state holder is passed to reloadSantralSetup. On failure, nothing
 * changes, so the dialog stays open.
 */
package ir.telvevo

import android.content.Context
import android.net.Uri
import android.widget.Toast

import androidx.compose.runtime.MutableState

import org.json.JSONObject

/**
 * Adds an extension to the selected room, uploads its avatar if one was picked,
 * applies the IVR digit and, on success, closes the dialog and reloads the setup screen state.
 */
internal class SantralSetupAddExt(
    private val context: Context,
    private val santralId: String,
    private val room: SetupRoom?,
    private val ext: String,
    private val name: String,
    private val pw: String,
    private val email: String,
    private val linkMobile: String,
    private val avatarUri: Uri?,
    private val ivrDigit: String,
    private val selectedRoom: MutableState<String?>,
    private val showAddExt: MutableState<Boolean>,
    private val loading: MutableState<Boolean>,
    private val rooms: MutableState<List<SetupRoom>>,
    private val santralName: MutableState<String>,
    private val nextExt: MutableState<String>,
    private val error: MutableState<String?>,
    private val ivrDigits: MutableState<Map<String, String>>,
    private val hasTrunk: MutableState<Boolean>,
    private val ivrBehavior: MutableState<Map<String, ExtBehavior>>,
    private val hasSurveyFile: MutableState<Boolean>,
    private val hasVoicemailFile: MutableState<Boolean>,
) {
    suspend fun run() {
        // The result splits into a success flag, a message and a response body. When room is null,
        // floor and room number are sent as empty strings. A null selectedRoom.value leaves the
        // room key out, because org.json's put removes a key that is given null.
        val (okExt, msgExt, bodyExt) = santralSetupPost(
            context,
            "ext-add",
            JSONObject()
                .put("santral_id", santralId)
                .put("room", selectedRoom.value)
                .put("floor", room?.floor ?: "")
                .put("room_number", room?.roomNumber ?: "")
                .put("ext", ext).put("full_name", name).put("password", pw)
                .put("email", email).put("mobile", linkMobile),
        )
        if (okExt && avatarUri != null) {
            // The avatar upload needs the id the server assigned to the new user.
            val extId = bodyExt?.optJSONObject("user")?.optString("id", "").orEmpty()
            if (extId.isNotBlank()) {
                uploadSetupAvatar(context, "ext-avatar", mapOf("id" to extId), avatarUri)
            }
        }
        // On failure, ivrMsg stays empty, so the toast shows only the server message. The same ext
        // value is passed for both extension arguments.
        val ivrMsg = if (okExt) applyIvrDigit(context, santralId, ext, ext, ivrDigit, name) else ""
        // The two messages are joined with no separator, so "Added." followed by an IVR message
        // "Digit set" shows as "Added.Digit set".
        Toast.makeText(context, msgExt + ivrMsg, Toast.LENGTH_LONG).show()
        if (okExt) {
            showAddExt.value = false
            reloadSantralSetup(
                context, santralId,
                loading, rooms, santralName, nextExt, error,
                ivrDigits, hasTrunk, ivrBehavior, hasSurveyFile, hasVoicemailFile,
            )
        }
    }
}
