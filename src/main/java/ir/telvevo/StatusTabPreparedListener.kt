/*
 * Forwards a prepared event to onStatusMediaPrepared, passing the captured player and both states
 * along with the player that fired it.
 */
package ir.telvevo

import android.media.MediaPlayer
import androidx.compose.runtime.MutableState

class StatusTabPreparedListener(
    val firstState: MutableState<*>,
    val secondState: MutableState<*>,
    val player: MediaPlayer
) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer) {
        onStatusMediaPrepared(this.player, this.firstState, this.secondState, mp)
    }
}
