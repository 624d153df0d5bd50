package ir.telvevo

import android.content.Context

import androidx.compose.runtime.MutableState

/** Fetches the group detail and updates the detail and avatar states when it is available. */
suspend fun loadGroupDetail(
    context: Context,
    groupId: String,
    myMobile: String,
    detail: MutableState<GroupDetailInfo?>,
    currentAvatar: MutableState<String>,
) {
    val d = fetchGroupDetail(context, groupId, myMobile)
    // A null result leaves both states untouched, so earlier values stay shown.
    if (d != null) { detail.value = d; currentAvatar.value = d.avatar }
}
