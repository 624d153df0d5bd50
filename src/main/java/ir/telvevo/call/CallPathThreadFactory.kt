package ir.telvevo.call

import java.util.concurrent.ThreadFactory

// Id 0 delegates to CallPathProbe; any other id creates the audio track release thread.
class CallPathThreadFactory(private val classId : Byte): ThreadFactory {
    /**
     * Any value other than 0, negative included, gets a plain named thread.
     */
    override fun newThread(runnable: Runnable): Thread = when (classId.toInt()) {
        0 -> CallPathProbe.createThread(runnable)
        else -> Thread(runnable, "ExoPlayer:AudioTrackReleaseThread")
    }
}
