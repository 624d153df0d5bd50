package ir.telvevo

import android.net.Uri

import androidx.compose.runtime.MutableState

/** Persists each picked image one after another and adds it to the story creator. */
suspend fun imagePickPersist(
    uris: List<Uri>,
    myMobile: MutableState<String>,
    storyCreatorUris: MutableList<Uri>,
    selectedUris: MutableState<List<Uri>>,
) {
    // Picks are persisted one at a time, each finishing before the next, so they are added in pick
    // order.
    for (uri in uris) {
        persistAndAddPickedUri(
            myMobile = myMobile,
            storyCreatorUris = storyCreatorUris,
            selectedUris = selectedUris,
            sc = uri,
        )
    }
}
