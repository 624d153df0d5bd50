/*
 * Creates a santral, either as a channel with members or, through createSantral, as a group with
 * an optional trunk line, and reports the result in a toast. isCreating is set true before the
 * work and false after a normal return, so the UI can show progress. On success the hosting
 * activity is finished if it is a ComponentActivity; on failure it stays open.
 */
package ir.telvevo

import android.content.Context
import android.widget.Toast

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import ir.telvevo.core.database.ContactEntity

private suspend fun createSantralAndReport(
    isChannelCreate: Boolean,
    context: Context,
    selectedContacts: SnapshotStateList<String>,
    trunkState: TrunkCardState,
    isCreating: MutableState<Boolean>,
    isPublicGroup: MutableState<Boolean>,
    groupName: MutableState<String>,
    groupDescription: MutableState<String>,
    selectedCategory: MutableState<String>,
    contacts: MutableState<List<ContactEntity>>,
    extStart: MutableState<String>,
    slug: MutableState<String>
) {
    // Set before any network call so the caller can block repeated taps while creation runs.
    isCreating.value = true
    // ساخت برای کانال
    val (ok, msg) = if (isChannelCreate) {
        // The channel helper yields only a success flag, so it is paired with an empty message and
        // the success toast gets no suffix.
        Pair(createSantralChannelWithMembers(context,
            groupName.value.trim(),
            selectedContacts.toList(),
            groupDescription.value.trim(),
                                             if (isPublicGroup.value) "public" else "private",
            selectedCategory.value
        ), "")
    } else {
        // Maps each selected mobile to the first stored contact's first name, or to an empty
        // string when no contact matches.
        val contactNames = selectedContacts.associateWith { m ->
            contacts.value.firstOrNull { it.mobile == m }?.firstName ?: ""
        }
        // An empty extension start falls back to "100".
        val (rOk, rMsg, groupId) = createSantral(context,
            groupName.value.trim(),
            selectedContacts.toList(),
            groupDescription.value.trim(),
            contactNames,
            if (isPublicGroup.value) "public" else "private",
            selectedCategory.value,
            extStart.value.trim().ifBlank { "100" },
                                      slug.value.trim())

        // ── ثبت خط سانترال (اختیاری) ──
        var trunkMsg = ""
        // The trunk is saved only after the santral was created and returned a non-blank group id,
        // because the trunk is tied to that id.
        if (rOk && groupId.isNotBlank() && trunkState.wantsTrunk) {
            // The line number goes through trunkEnDigits before being trimmed and used for the
            // gateway name.
            val trunkDigits = trunkEnDigits(trunkState.lineNumber).trim()
            val gateway = trunkGatewayName(
                trunkState.gatewayName,
                slug.value.trim(),
                trunkDigits
            )
            val (tOk, tMsg) = saveSantralTrunk(
                context, gateway, trunkState.gatewayName,
                trunkDigits, trunkState.password.trim(),
                groupName.value.trim(), groupId
            )
            // A trunk failure does not undo the santral; it only adds a warning to the success
            // text.
            trunkMsg = if (tOk) " — ${tr("santral.create_trunk_saved", "خط ثبت شد ☎️")}"
            else " — ⚠️ $tMsg"
        }
        // On success msg carries only the trunk note, which may be empty; on failure it carries
        // the server's message.
        Pair(rOk, if (rOk) trunkMsg else rMsg)
    }
    isCreating.value = false
    if (ok) {
        Toast.makeText(context, tr("santral.create_created", "سانترال ایجاد شد") + msg, Toast.LENGTH_LONG).show()
        (context as? ComponentActivity)?.finish()
    } else {
        // A blank failure message, as the channel path always gives, falls back to the generic
        // error text.
        Toast.makeText(
            context,
            msg.ifBlank { tr("santral.create_failed", "خطا در ایجاد سانترال") },
            Toast.LENGTH_LONG,
        ).show()
    }
}
