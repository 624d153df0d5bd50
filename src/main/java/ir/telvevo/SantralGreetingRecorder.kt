package ir.telvevo

import android.content.Context
import android.media.MediaPlayer
import androidx.compose.runtime.MutableState

/** حذف یک خوشامد؛ اگر در حال پخش همان بود، پخشِ آن متوقف می‌شود و سپس فهرست دوباره بارگذاری می‌شود. */
internal suspend fun deleteGreetingAndReload(
    g: SantralGreeting,
    context: Context,
    santralId: String,
    playingName: MutableState<String?>,
    player: MutableState<MediaPlayer?>,
    playPos: MutableState<Int>,
    playDur: MutableState<Int>,
    status: MutableState<String>,
    loading: MutableState<Boolean>,
    greetings: MutableState<List<SantralGreeting>>
) {
    // Stop playback before deleting so the player is not left holding the file being removed.
    if (santralGreetingSheetPlayingName(playingName) == g.name) {
        santralGreetingSheetStopPlayback(player, playingName, playPos, playDur)
    }
    val err = deleteGreeting(context, santralId, g.name)
    if (err.isNotBlank()) setSantralGreetingSheetStatus(status, err)
    // Reload runs even when the delete returned an error, so the list reflects the current state.
    santralGreetingSheetReload(context, santralId, loading, greetings, status)
}
