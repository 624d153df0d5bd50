package ir.telvevo

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer

class FullscreenVideoLambda18(
    private val player: ExoPlayer,
    private val state: MutableState<Boolean>,
    private val classId: Byte,
    ) : Function0<Unit> {
    override fun invoke() {
        // The id picks which of the two player actions this instance runs
        when (classId) {
            0.toByte() -> {
                fullscreenPlayerPrimaryAction(player, state)
            }

            else -> {
                // Every id other than 0 lands here, so an unexpected id still runs the secondary
                // action.
                fullscreenPlayerSecondaryAction(player, state)
            }
        }
    }
}
