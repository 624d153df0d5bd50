package ir.telvevo

import android.content.Context
import android.net.Uri

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Reads the picked audio off the main thread and stores it as the pending background music. */
suspend fun bgMusicPick(
    context: Context,
    audio: Uri,
    musicPicks: MutableMap<String, String>,
    pendingBgMusicUri: MutableState<Uri?>,
) {
    val music = withContext(Dispatchers.IO) {
        prepareMusicStory(context, audio)
    }
    // A null result means the audio could not be read, so the user sees a toast and the pending
    // music stays unchanged.
    if (music == null) {
        context.showToast("story.music_read_failed", "خواندنِ موزیک ناموفق بود")
        return
    }

    val (sc, trackId) = music
    // The track is recorded only when the prepared Uri has a path.
    sc.path?.let { musicPicks[it] = trackId }

    pendingBgMusicUri.value = sc
}
