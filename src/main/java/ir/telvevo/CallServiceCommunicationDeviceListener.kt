/*
 * Forwards each communication-device change from AudioManager to CallService, where dev is null
 * when no device is set.
 */
package ir.telvevo

import android.media.AudioDeviceInfo
import android.media.AudioManager

class CallServiceCommunicationDeviceListener(private val service: CallService) :
    AudioManager.OnCommunicationDeviceChangedListener {
    override fun onCommunicationDeviceChanged(dev: AudioDeviceInfo?) {
        service.onCommunicationDeviceChanged(dev)
    }
}
