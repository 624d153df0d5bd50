/*
 * Sends a room-update keyed by the room's old name, carrying the new name, floor and room number.
 * A picked avatar is uploaded only after that update succeeds. The toast shows only the update
 * message, whatever the upload does. On success, the selection follows the rename, the editor
 * closes and all setup state is passed to reloadSantralSetup.
 */
package ir.telvevo

import android.content.Context
import android.net.Uri
import android.widget.Toast

import androidx.compose.runtime.MutableState

import org.json.JSONObject

/**
 * Renames/updates [room] on the setup server, uploads the new avatar if one was picked,
 * and on success keeps the room selection in sync and reloads the setup screen state.
 */
internal class SantralSetupUpdateRoom(
    private val context: Context,
    private val santralId: String,
    private val room: SetupRoom,
    private val name: String,
    private val floor: String,
    private val roomNumber: String,
    private val avatarUri: Uri?,
    private val selectedRoom: MutableState<String?>,
    private val editRoom: MutableState<SetupRoom?>,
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
        val (okRoom, msgRoom) = santralSetupPost(
            context,
            "room-update",
            JSONObject()
                .put("santral_id", santralId)
                .put("old_name", room.name)
                .put("name", name)
                .put("floor", floor)
                .put("room_number", roomNumber),
        )
        if (okRoom && avatarUri != null) {
            // The avatar is addressed by the new name, which is why it is sent only after
            // room-update has succeeded.
            uploadSetupAvatar(context, "room-avatar", mapOf("santral_id" to santralId, "room" to name), avatarUri)
        }
        Toast.makeText(context, msgRoom, Toast.LENGTH_SHORT).show()
        if (okRoom) {
            // For example, renaming the selected room Lobby to Hall moves the selection to Hall.
            // If a different room was selected, the selection is left untouched.
            if (selectedRoom.value == room.name) selectedRoom.value = name
            editRoom.value = null
            reloadSantralSetup(
                context, santralId,
                loading, rooms, santralName, nextExt, error,
                ivrDigits, hasTrunk, ivrBehavior, hasSurveyFile, hasVoicemailFile,
            )
        }
    }
}
