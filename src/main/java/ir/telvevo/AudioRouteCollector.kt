package ir.telvevo

internal class AudioRouteCollector(private val activity: CallActivity) :
    kotlinx.coroutines.flow.FlowCollector<AudioRoute> {
    override suspend fun emit(value: AudioRoute) {
        // State is updated first, for both video and audio calls.
        activity.audioRouteState.value = value
        // در تماس صوتی، سنسور مجاورت فقط وقتی صدا از گوشی (EARPIECE) پخش می‌شود فعال است.
        if (!activity.isVideoCall) {
            if (value == AudioRoute.EARPIECE) activity.setupProximitySensor() else activity.releaseProximitySensor()
        }
    }
}
