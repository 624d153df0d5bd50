package ir.telvevo

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

import org.json.JSONObject

/**
 * Deletes the avatar of [room] on the setup server, shows the server message and,
 * on success, closes the room editor and reloads the setup screen state.
 */
internal class SantralSetupRoomAvatarDelete(
    private val context: Context,
    private val santralId: String,
    private val room: SetupRoom,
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
        // The result splits into a success flag and a message. room.name is the only room
        // identifier sent, so it must be the name the server currently holds for this room.
        val (okDel, msgDel) = santralSetupPost(
            context,
            "avatar-delete",
            JSONObject().put("kind", "room").put("santral_id", santralId).put("room", room.name),
        )
        Toast.makeText(context, msgDel, Toast.LENGTH_SHORT).show()
        if (okDel) {
            editRoom.value = null
            reloadSantralSetup(
                context, santralId,
                loading, rooms, santralName, nextExt, error,
                ivrDigits, hasTrunk, ivrBehavior, hasSurveyFile, hasVoicemailFile,
            )
        }
    }
}
