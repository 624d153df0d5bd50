/*
 * Posts an ext-delete request for one extension and always shows the returned message as a short
 * toast. A successful response then clears editExt and reloads all setup state through
 * reloadSantralSetup, refreshing the screen's rooms, counters and flags together.
 */
package ir.telvevo

import android.widget.Toast
import org.json.JSONObject

// Deletes an extension in SantralSetupScreen and reloads the setup data on success
class SantralSetupExtDelete(
    val context: android.content.Context,
    val setupExt: ir.telvevo.SetupExt,
    val santralId: String,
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
        // Unlike the avatar request, this one also sends santral_id alongside the extension id.
        val r = santralSetupPost(context, "ext-delete", JSONObject().put("id", setupExt.id).put("santral_id", santralId))
        Toast.makeText(context, r.second, Toast.LENGTH_SHORT).show()
        if (r.first) {
            // editExt is cleared before the reload starts, so the deleted extension is no longer
            // held as the one being edited while fresh data arrives.
            editExt.value = null
            reloadSantralSetup(context, santralId, loading, rooms, santralName, nextExt, error, ivrDigits, hasTrunk, ivrBehavior, hasSurveyFile, hasVoicemailFile)
        }
    }
}
