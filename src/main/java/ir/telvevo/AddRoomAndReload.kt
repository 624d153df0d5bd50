/*
 * Adds a room to a santral through the "room-add" setup post and, if that succeeds, uploads the
 * picked avatar. It always shows the returned message as a toast. On success it also closes the
 * add-room form and reloads every passed setup state.
 */
package ir.telvevo

import android.content.Context
import android.net.Uri
import android.widget.Toast
import org.json.JSONObject

internal suspend fun addRoomAndReload(
    context: Context,
    santralId: String,
    n: String,
    f: String,
    rn: String,
    avatarUri: Uri?,
    showAddRoom: androidx.compose.runtime.MutableState<Boolean>,
    loading: androidx.compose.runtime.MutableState<Boolean>,
    rooms: androidx.compose.runtime.MutableState<List<SetupRoom>>,
    santralName: androidx.compose.runtime.MutableState<String>,
    nextExt: androidx.compose.runtime.MutableState<String>,
    error: androidx.compose.runtime.MutableState<String?>,
    ivrDigits: androidx.compose.runtime.MutableState<Map<String, String>>,
    hasTrunk: androidx.compose.runtime.MutableState<Boolean>,
    ivrBehavior: androidx.compose.runtime.MutableState<Map<String, ExtBehavior>>,
    hasSurveyFile: androidx.compose.runtime.MutableState<Boolean>,
    hasVoicemailFile: androidx.compose.runtime.MutableState<Boolean>,
) {
    // The body holds the santral id and the entered name, floor and room number. The reply is
    // split into a success flag and a message.
    val (ok, msg) = santralSetupPost(context, "room-add", JSONObject()
        .put("santral_id", santralId)
        .put("name", n)
        .put("floor", f)
        .put("room_number", rn))
    // This step is skipped when the add failed or no image was picked. The avatar is tied to the
    // room by its name n.
    if (ok && avatarUri != null)
        uploadSetupAvatar(context, "room-avatar", mapOf("santral_id" to santralId, "room" to n), avatarUri)
    // The toast is shown on failure too, so the user always sees the message.
    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    if (ok) {
        showAddRoom.value = false
        reloadSantralSetup(context, santralId, loading, rooms, santralName, nextExt, error, ivrDigits, hasTrunk, ivrBehavior, hasSurveyFile, hasVoicemailFile)
    }
}
