/*
 * Drives group or channel creation from Compose state: it raises the in-progress flag, snapshots
 * the trimmed form values, calls the matching creator and reports the result by toast. A null
 * result from the creator counts as success; a non-null one is the error text shown.
 */
package ir.telvevo

import android.content.Context
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import ir.telvevo.core.database.ContactEntity

internal suspend fun runCreateGroup(
    isChannelCreate: Boolean, context: Context, selectedContacts: SnapshotStateList<String>,
    typeWordCap: String,
    isCreatingState: MutableState<Boolean>, isPublicGroupState: MutableState<Boolean>,
    groupNameState: MutableState<String>, groupDescriptionState: MutableState<String>,
    selectedCategoryState: MutableState<String>, slugState: MutableState<String?>,
    seoIndexState: MutableState<Boolean>, contactsState: MutableState<List<ContactEntity>>,
    deniedInviteState: MutableState<DeniedInvite?>
) {
    isCreatingState.value = true
    DeniedInvites.reset()
    val visibility = if (isPublicGroupState.value) "public" else "private"
    val title = groupNameState.value.trim()
    val mobiles = selectedContacts.toList()
    val description = groupDescriptionState.value.trim()
    val category = selectedCategoryState.value
    val slug = slugState.value

    val error = if (isChannelCreate) {
        // SEO indexing is only requested for public channels
        val wantSeo = seoIndexState.value && isPublicGroupState.value
        createChannelWithMembers(context, title, mobiles, description, visibility, category, slug, wantSeo)
    } else {
        // Maps each selected mobile to the first contact with that mobile's firstName, or an empty
        // string when no contact matches or the name is null.
        val memberNamesMap = selectedContacts.associateWith { mob ->
            contactsState.value.find { it.mobile == mob }?.firstName ?: ""
        }
        createGroup(context, title, mobiles, description, memberNamesMap, visibility, category, slug)
    }
    // Cleared on both the success and error paths.
    isCreatingState.value = false
    if (error == null) {
        Toast.makeText(context, tr("group.create.created", "%s ایجاد شد").replace("%s", typeWordCap),
            Toast.LENGTH_SHORT).show()
        val denied = DeniedInvites.take()
        // A non-null denial keeps the screen open and goes to the UI state; otherwise the activity
        // finishes.
        if (denied != null) deniedInviteState.value = denied
        else (context as? ComponentActivity)?.finish()
    } else {
        Toast.makeText(context, error, Toast.LENGTH_LONG).show()
    }
}
