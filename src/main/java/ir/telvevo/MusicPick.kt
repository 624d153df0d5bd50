package ir.telvevo

import android.content.Context
import android.net.Uri

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads the picked audio off the main thread, remembers its track for the
 * prepared file's path, then persists and adds the prepared file.
 */
suspend fun musicPick(
    context: Context,
    audio: Uri,
    musicPicks: MutableMap<String, String>,
    myMobile: MutableState<String>,
    storyCreatorUris: MutableList<Uri>,
    selectedUris: MutableState<List<Uri>>,
) {
    val music = withContext(Dispatchers.IO) {
        prepareMusicStory(context, audio)
    }
    // On failure nothing is persisted or added to the story creator.
    if (music == null) {
        context.showToast("story.music_read_failed", "خواندنِ موزیک ناموفق بود")
        return
    }

    val (sc, trackId) = music
    // Keyed by the prepared file's path, not the picked Uri. It is skipped when there is no path.
    sc.path?.let { musicPicks[it] = trackId }

    // The prepared file is added, not the originally picked audio Uri.
    persistAndAddPickedUri(
        myMobile = myMobile,
        storyCreatorUris = storyCreatorUris,
        selectedUris = selectedUris,
        sc = sc,
    )
}
