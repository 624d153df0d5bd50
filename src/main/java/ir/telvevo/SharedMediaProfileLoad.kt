/*
 * Suspends while SharedMediaRepo loads the media set for the given mobile, then stores the result
 * in the supplied state.
 */
package ir.telvevo

import android.content.Context

import androidx.compose.runtime.MutableState

internal suspend fun loadSharedMediaProfile(
    context: Context,
    mobile: String,
    set: MutableState<SharedMediaSet?>,
) {
    val d = SharedMediaRepo.load(context, mobile)
    set.value = d
}
