package ir.telvevo

import android.net.Uri

import androidx.compose.runtime.MutableState

/** Persists the picked video and adds it to the story creator. */
suspend fun videoPick(
    uri: Uri,
    myMobile: MutableState<String>,
    storyCreatorUris: MutableList<Uri>,
    selectedUris: MutableState<List<Uri>>,
) {
    // The picked Uri goes in unchanged, with no preparation step first.
    persistAndAddPickedUri(
        myMobile = myMobile,
        storyCreatorUris = storyCreatorUris,
        selectedUris = selectedUris,
        sc = uri,
    )
}
