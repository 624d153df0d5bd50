/*
 * Shows the remote party's video in a small rounded frame while a video call is active. The
 * composable binds to CallService and keeps the service, the renderer view, an init flag and a
 * visibility flag in remembered state. Once both the service and the renderer exist, it connects
 * the renderer to the service's remote video stream. When the composable leaves composition, the
 * sink is removed, the renderer released and the service unbound, in that order.
 */
package ir.telvevo.whiteboard

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import ir.telvevo.CallService

import org.webrtc.RendererCommon
import org.webrtc.SurfaceViewRenderer

/**
 * ویدئوی کاربر مقابل را در یک قاب کوچک نشان می‌دهد.
 * فقط هنگامی نمایش داده می‌شود که تماس ویدئویی فعال باشد.
 */
@Composable
fun RemoteVideoPiP(modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val callService = remember { mutableStateOf<CallService?>(null) }
    val rendererRef = remember { mutableStateOf<SurfaceViewRenderer?>(null) }
    // Guards against running init and addRemoteVideoSink a second time when the effect below
    // restarts with new keys.
    val initialized = remember { mutableStateOf(false) }
    val remoteVideoVisible = remember { mutableStateOf(false) }

    DisposableEffect(Unit) {
        val connection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                val svc = (service as? CallService.CallServiceBinder)?.getService()
                callService.value = svc
                // Visibility is taken from the call state at connection time and cleared on
                // disconnect.
                remoteVideoVisible.value = svc != null && svc.isVideoCallActive()
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                callService.value = null
                remoteVideoVisible.value = false
            }
        }
        try {
            val intent = Intent(context, CallService::class.java)
            context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
        } catch (e: Exception) {
            Log.e("RemoteVideoPiP", "bind error: ${e.message}")
        }

        // The sink is removed before release so the service stops pushing frames into a released
        // renderer. Each step swallows its own exception so that one failure does not skip
        // unbinding.
        onDispose {
            val renderer = rendererRef.value
            val svc = callService.value
            if (renderer != null && svc != null) {
                try {
                    svc.removeRemoteVideoSink(renderer)
                } catch (_: Exception) {
                }
            }
            if (renderer != null) {
                try {
                    renderer.release()
                } catch (_: Exception) {
                }
            }
            rendererRef.value = null
            try {
                context.unbindService(connection)
            } catch (_: Exception) {
            }
        }
    }

    // Restarts whenever the service or the renderer changes and does the setup only once both are
    // non-null. For example, if the service connects first, the renderer appears only after the
    // frame is composed, and that second run performs the init.
    LaunchedEffect(callService.value, rendererRef.value) {
        val svc = callService.value
        val renderer = rendererRef.value
        if (svc != null && renderer != null && !initialized.value) {
            try {
                // The service's EGL context is shared so the renderer can draw its frames, and
                // null passes no renderer events listener.
                renderer.init(svc.getEglBaseContext(), null)
                renderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL)
                renderer.setEnableHardwareScaler(true)
                svc.addRemoteVideoSink(renderer)
                initialized.value = true
            } catch (e: Exception) {
                Log.e("RemoteVideoPiP", "init error: ${e.message}")
            }
        }
    }

    // اگر تماس ویدئویی فعال نیست، چیزی نشان نده
    if (!remoteVideoVisible.value) return

    val boxMod = modifier
        .background(Color.Black, RoundedCornerShape(8.dp))
        .border(BorderStroke(2.dp, Color(0xFF1976D2)), RoundedCornerShape(8.dp))
        .clip(RoundedCornerShape(6.dp))

    Box(
        modifier = boxMod,
        contentAlignment = Alignment.TopStart
    ) {
        // The factory publishes the new renderer to rendererRef, which restarts the effect above.
        // Because this Box is composed only when visible, the renderer is created only after the
        // service reports an active video call.
        AndroidView(
            factory = { ctx ->
                SurfaceViewRenderer(ctx).also { rendererRef.value = it }
            },
            modifier = Modifier.fillMaxSize()
        )
    }
}
