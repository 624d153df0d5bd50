/*
 * Creates a class on the server from the form's state holders. Only when creation succeeds with a
 * non-empty class ID and at least one student is selected does it invite the selected mobiles. It
 * clears isCreating after the remote work, then shows a toast. On success it calls onFinish;
 * otherwise it shows the server's message, or a translated fallback if that message is empty.
 */
package ir.telvevo

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import ir.telvevo.core.database.ContactEntity

internal suspend fun submitNewClass(
        context: Context,
        name: MutableState<String>,
        subject: MutableState<String>,
        level: MutableState<String>,
        description: MutableState<String>,
        isPrivate: MutableState<Boolean>,
        slug: MutableState<String>,
        selectedStudents: SnapshotStateList<String>,
        contacts: MutableState<List<ContactEntity>>,
        isCreating: MutableState<Boolean>,
        onFinish: () -> Unit
    ) {
        // The private flag is sent as the text "private" or "public".
        val visibilityText = if (isPrivate.value) "private" else "public"
        // Name, subject and description are trimmed before sending, but level and slug are sent
        // unchanged.
        val (success, classId, message) = createClassRemote(
            context = context,
            name = name.value.trim(),
            subjectGroups = subject.value.trim(),
            degreeLevel = level.value,
            description = description.value.trim(),
            visibility = visibilityText,
            username = slug.value
        )
        // The invite's outcome does not change the success toast or the call to onFinish.
        if (success && classId.isNotEmpty() && selectedStudents.isNotEmpty()) {
            addStudentsRemote(
                context = context,
                classId = classId,
                inviteeMobiles = selectedStudents.toList(),
                contacts = contacts.value
            )
        }
        // This is reset on both paths, before any toast, so the caller's busy state always ends.
        isCreating.value = false
        if (success) {
            Toast.makeText(context, tr("class.created", "کلاس درس ایجاد شد"), Toast.LENGTH_SHORT).show()
            onFinish()
        } else {
            Toast.makeText(
                context,
                message.ifEmpty { tr("class.create_failed", "خطا در ساخت کلاس") },
                Toast.LENGTH_LONG
            ).show()
        }
    }
