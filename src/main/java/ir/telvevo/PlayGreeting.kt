/*
 * Streams a named santral greeting from the server into a new MediaPlayer and sends the session
 * token as a Bearer header. Before the player is created, the shared audio claim is made with a
 * callback that stops this playback. The player and playing flag are written to the Compose states
 * only after prepare and start succeed. When playback completes, stopPlaying resets both states.
 */
package ir.telvevo

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import androidx.compose.runtime.MutableState
import ir.telvevo.core.database.authToken
import ir.telvevo.core.network.ServerConfig
import java.net.URLEncoder

/** Streams a greeting in-panel via MediaPlayer (Bearer header). Toasts on failure. */
internal suspend fun playGreeting(
    context: Context,
    santralId: String,
    greeting: SantralGreeting,
    playerState: MutableState<MediaPlayer?>,
    isPlayingState: MutableState<Boolean>,
    onToast: (String) -> Unit,
) {
    val session = authToken(context)
    val url = "${ServerConfig.getBaseUrl(context)}/api/santral/setup/greeting-play" +
        "?santral_id=${URLEncoder.encode(santralId, "UTF-8")}" +
        "&name=${URLEncoder.encode(greeting.name, "UTF-8")}"
    // Claim the shared audio context.
    SantralAudio.INSTANCE.claim { stopPlaying(playerState, isPlayingState) }
    val player = MediaPlayer()
    runCatching {
        player.setDataSource(
            context,
            Uri.parse(url),
            mapOf("Authorization" to "Bearer $session"),
        )
        player.setOnCompletionListener { stopPlaying(playerState, isPlayingState) }
        player.prepare()
        player.start()
        playerState.value = player
        isPlayingState.value = true
    }.onFailure {
        // The states never received this player, so it is released here. The toast appends the
        // exception message, or nothing if the message is null.
        player.release()
        onToast(tr("santral.trunk_play_failed", "پخش نشد: ") + (it.message ?: ""))
    }
}
