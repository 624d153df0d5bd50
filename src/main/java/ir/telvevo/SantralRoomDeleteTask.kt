/*
 * Deletes one room of a santral on the server. When the server reports success, it clears the room
 * being edited and reloads the whole setup into the given states.
 */
package ir.telvevo

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import org.json.JSONObject

internal class SantralRoomDeleteTask(
    private val context: Context,
    private val santralId: String,
    private val room: SetupRoom,
    private val editRoomState: MutableState<SetupRoom?>,
    private val loadingState: MutableState<Boolean>,
    private val roomsState: MutableState<List<SetupRoom>>,
    private val santralNameState: MutableState<String>,
    private val nextExtState: MutableState<String>,
    private val errorState: MutableState<String?>,
    private val ivrDigitsState: MutableState<Map<String, String>>,
    private val hasTrunkState: MutableState<Boolean>,
    private val ivrBehaviorState: MutableState<Map<String, ExtBehavior>>,
    private val hasSurveyFileState: MutableState<Boolean>,
    private val hasVoicemailFileState: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        // The request carries only the santral id and the room name.
        val body = JSONObject().put("santral_id", santralId).put("name", room.name)
        val (ok, msg) = santralSetupPost(context, "room-delete", body)
        // The server's message is shown whether or not the delete succeeded, and on failure
        // nothing else changes.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
        if (ok) {
            // Clearing the edit selection first drops the reference to the deleted room before the
            // reload replaces the room list.
            editRoomState.value = null
            reloadSantralSetup(context, santralId, loadingState, roomsState, santralNameState, nextExtState, errorState, ivrDigitsState, hasTrunkState, ivrBehaviorState, hasSurveyFileState, hasVoicemailFileState)
        }
    }
}
