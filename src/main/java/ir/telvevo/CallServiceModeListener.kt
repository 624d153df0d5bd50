/*
 * Passes each audio mode change from AudioManager straight to CallService.
 */
package ir.telvevo

import android.media.AudioManager

class CallServiceModeListener(private val service: CallService) : AudioManager.OnModeChangedListener {
    override fun onModeChanged(mode: Int) {
        service.onAudioModeChanged(mode)
    }
}
