/*
 * Loads the santral detail and, when the fetch returns non-null, stores it in detail and copies
 * its avatar into currentAvatar.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState

/** Fetches the detail and seeds the current avatar. */
suspend fun fetchDetailAndAvatar(
    context: Context,
    groupId: String,
    myMobile: String,
    detail: MutableState<SantralDetailInfo?>,
    currentAvatar: MutableState<String>,
) {
    val fetched = fetchSantralDetail(context, groupId, myMobile)
    // A null fetch leaves both states untouched.
    fetched?.let { d ->
        detail.value = d
        currentAvatar.value = d.avatar
    }
}
