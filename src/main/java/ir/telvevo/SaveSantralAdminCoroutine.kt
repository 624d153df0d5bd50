/*
 * Saves a santral admin from the form's trimmed mobile and name and its picked permissions,
 * marking the dialog busy during the call. On failure the error is shown and the form is kept. On
 * success the form fields are cleared and the lists are reloaded.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState

internal suspend fun santralAdminsDialogSaveAdmin(
    context: Context,
    santralId: String,
    busy: MutableState<Boolean>,
    mobile: MutableState<String>,
    name: MutableState<String>,
    picked: MutableState<Set<String>>,
    error: MutableState<String>,
    loading: MutableState<Boolean>,
    rows: MutableState<List<SantralAdminRow>>,
    permDefs: MutableState<List<SantralPermDef>>
) {
    busy.value = true
    val saveError = saveSantralAdmin(context, santralId, mobile.value.trim(), name.value.trim(), picked.value.toList())
    busy.value = false
    if (saveError != null) {
        error.value = saveError
    } else {
        mobile.value = ""
        name.value = ""
        picked.value = emptySet()
        santralAdminsDialogReload(context, santralId, loading, rows, permDefs, error)
    }
}
