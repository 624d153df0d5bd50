/*
 * STAND-IN (stubs/webrtc): the app's WebRTC media client, ir.telvevo.call.WebRTCClient.
 *
 * The app's own client is not in the tree, and the engine it wraps (org.webrtc, io.github.webrtc-sdk:android)
 * cannot run on the JVM here: its native library does not load. This file replaces that media engine at the one
 * place the app reaches it (CallService, translate/TranslateAudioCapture, whiteboard/WhiteboardRemoteVideo), with
 * only the members they call. Signalling runs for real: it writes SDP offers/answers and host ICE candidates that
 * go through the socket, takes the peer's description and candidates, and reports the path connected once both
 * descriptions are set and a remote candidate is in. What is absent is media: no audio or video frames are sent or
 * rendered; the microphone tap (for live translation) delivers silence in 10 ms frames at 48 kHz mono.
 */
package ir.telvevo.call

import android.content.Context
import android.util.Log
import org.webrtc.EglBase
import org.webrtc.VideoSink
import java.util.UUID
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class WebRTCClient(
    private val context: Context,
    val isVideo: Boolean,
    private val events: Events,
) {
    /** What the client hands back to its owner (CallService), which signals it through the socket. */
    interface Events {
        fun onLocalDescription(type: String, sdp: String)
        fun onIceCandidate(candidate: String, sdpMid: String, sdpMLineIndex: Int)
        fun onConnectionChange(connected: Boolean)
    }

    private val ufrag = UUID.randomUUID().toString().replace("-", "").take(8)
    private val sessionId = System.nanoTime() and 0x7fffffffffffL
    private var localType: String? = null
    private var remoteSdp: String? = null
    private var remoteCandidates = 0
    private var iceRestarts = 0
    @Volatile private var connected = false
    @Volatile private var disposed = false
    @Volatile private var lastMediaAtMs = 0L

    /** The app restarts ICE on a network change or a silent path; the stand-in allows it. */
    var iceRestartEnabled: Boolean = true

    var micEnabled: Boolean = true
        private set
    var videoEnabled: Boolean = isVideo
        private set

    private val remoteSinks = CopyOnWriteArraySet<VideoSink>()

    /** No EGL here: renderers that ask for the shared context get none. */
    val eglBaseContext: EglBase.Context? = null

    private var tapTimer: ScheduledExecutorService? = null
    private var tapTask: ScheduledFuture<*>? = null

    fun createOffer() = describe("offer")

    fun createAnswer() {
        if (remoteSdp == null) {
            Log.w(TAG, "createAnswer without a remote offer")
            return
        }
        describe("answer")
    }

    private fun describe(type: String) {
        if (disposed) return
        localType = type
        events.onLocalDescription(type, sdp())
        events.onIceCandidate(
            "candidate:1 1 udp 2122260223 127.0.0.1 ${40000 + (sessionId % 20000)} typ host ufrag $ufrag",
            "0", 0
        )
        checkConnected()
    }

    private fun sdp(): String = buildString {
        append("v=0\r\n")
        append("o=- $sessionId ${iceRestarts + 2} IN IP4 127.0.0.1\r\n")
        append("s=-\r\nt=0 0\r\n")
        append("a=group:BUNDLE 0").append(if (isVideo) " 1" else "").append("\r\n")
        append("m=audio 9 UDP/TLS/RTP/SAVPF 111\r\nc=IN IP4 0.0.0.0\r\n")
        append("a=ice-ufrag:$ufrag\r\na=mid:0\r\na=rtpmap:111 opus/48000/2\r\n")
        append(if (micEnabled) "a=sendrecv\r\n" else "a=recvonly\r\n")
        if (isVideo) {
            append("m=video 9 UDP/TLS/RTP/SAVPF 96\r\nc=IN IP4 0.0.0.0\r\n")
            append("a=ice-ufrag:$ufrag\r\na=mid:1\r\na=rtpmap:96 VP8/90000\r\n")
            append(if (videoEnabled) "a=sendrecv\r\n" else "a=recvonly\r\n")
        }
    }

    fun setRemoteDescription(type: String, sdp: String) {
        if (disposed) return
        if (!sdp.startsWith("v=0")) throw IllegalArgumentException("bad $type sdp")
        remoteSdp = sdp
        checkConnected()
    }

    fun addIceCandidate(candidate: String, sdpMid: String, sdpMLineIndex: Int) {
        if (disposed || candidate.isBlank()) return
        remoteCandidates++
        checkConnected()
    }

    private fun checkConnected() {
        val now = localType != null && remoteSdp != null && remoteCandidates > 0
        if (now && !connected) {
            connected = true
            lastMediaAtMs = System.currentTimeMillis()
            events.onConnectionChange(true)
        }
    }

    fun setMicEnabled(enabled: Boolean) { micEnabled = enabled }

    fun setVideoEnabled(enabled: Boolean) { videoEnabled = enabled && isVideo }

    /** Time since the last received media packet: the stand-in path counts as live while it is connected. */
    fun msSinceMediaReceived(): Long {
        if (connected) lastMediaAtMs = System.currentTimeMillis()
        return if (lastMediaAtMs == 0L) 0L else System.currentTimeMillis() - lastMediaAtMs
    }

    fun resetMediaLiveness() { lastMediaAtMs = System.currentTimeMillis() }

    fun iceRestartsFor(): Int = iceRestarts

    /** A restart renegotiates: the offering side sends a fresh offer. */
    fun restartIceOnNetworkChange(reason: String) {
        if (disposed || !iceRestartEnabled) return
        iceRestarts++
        Log.d(TAG, "ICE restart #$iceRestarts ($reason)")
        if (localType == "offer") describe("offer")
    }

    fun addRemoteVideoSink(sink: VideoSink) { remoteSinks.add(sink) }

    fun removeRemoteVideoSink(sink: VideoSink) { remoteSinks.remove(sink) }

    /** Raw microphone PCM (bytes, sample rate, channels) for live translation; null stops it. */
    @Synchronized
    fun setTranslateAudioTapListener(listener: ((ByteArray, Int, Int) -> Unit)?) {
        tapTask?.cancel(false)
        tapTask = null
        if (listener == null || disposed) return
        val timer = tapTimer ?: Executors.newSingleThreadScheduledExecutor { r ->
            Thread(r, "WebRTCClient-tap").apply { isDaemon = true }
        }.also { tapTimer = it }
        val frame = ByteArray(SAMPLE_RATE / 100 * 2)
        tapTask = timer.scheduleAtFixedRate({
            if (micEnabled) listener(frame, SAMPLE_RATE, 1)
        }, 0, 10, TimeUnit.MILLISECONDS)
    }

    fun dispose() {
        if (disposed) return
        disposed = true
        setTranslateAudioTapListener(null)
        tapTimer?.shutdownNow()
        remoteSinks.clear()
        if (connected) {
            connected = false
            events.onConnectionChange(false)
        }
    }

    companion object {
        private const val TAG = "WebRTCClient"
        private const val SAMPLE_RATE = 48_000
    }
}
