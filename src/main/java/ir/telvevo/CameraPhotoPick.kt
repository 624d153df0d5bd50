/*
 * Bundles a camera-captured photo Uri with three pieces of Compose state, and hands them to
 * persistAndAddPickedUri when the suspending run() is called.
 */
package ir.telvevo

import android.net.Uri

/**
 * دوربین: عکس گرفته شد → ثبت فیزیکی + افزودن به صف
 */
class CameraPhotoPick(
    private val uri: Uri,
    private val myMobile: androidx.compose.runtime.MutableState<String?>,
    private val storyCreatorUris: androidx.compose.runtime.snapshots.SnapshotStateList<Uri>,
    private val selectedUris: androidx.compose.runtime.MutableState<List<Uri>>
) {
    suspend fun run() {
        persistAndAddPickedUri(
            myMobile, storyCreatorUris, selectedUris,
            uri = uri
        )
    }
}
