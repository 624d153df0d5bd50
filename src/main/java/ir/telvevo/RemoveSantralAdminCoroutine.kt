/*
 * Removes one admin from a santral and marks the dialog busy during the call. On failure the error
 * is shown. On success the dialog's admin rows and permission definitions are reloaded.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState

internal suspend fun santralAdminsDialogRemoveAdmin(
    context: Context,
    santralId: String,
    row: SantralAdminRow,
    busy: MutableState<Boolean>,
    error: MutableState<String>,
    loading: MutableState<Boolean>,
    rows: MutableState<List<SantralAdminRow>>,
    permDefs: MutableState<List<SantralPermDef>>
) {
    busy.value = true
    // The admin is identified to the call only by its mobile field.
    val removeError = removeSantralAdmin(context, santralId, row.mobile)
    busy.value = false
    if (removeError != null) {
        error.value = removeError
    } else {
        santralAdminsDialogReload(context, santralId, loading, rows, permDefs, error)
    }
}
