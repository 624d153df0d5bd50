/*
 * Loads class details and copies them and their avatar into the screen state.
 */
package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState

internal suspend fun fetchDetailObserver(context: Context, classId: String, detail: MutableState<ClassDetailInfo?>, currentAvatar: MutableState<String>) {
    val d = fetchClassDetail(context, classId)
    // A null result leaves the previous detail and avatar untouched.
    if (d != null) {
        detail.value = d
        currentAvatar.value = d.avatar
    }
}
