package ir.telvevo

import android.content.Context
import android.media.MediaPlayer
import android.media.MediaRecorder
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.AlertDialog
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import android.widget.Toast
import ir.telvevo.core.database.authToken
import ir.telvevo.core.network.ServerConfig
import ir.telvevo.core.network.withAuth
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONObject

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
    if (playingName.value == g.name) {
        santralGreetingSheetStopPlayback(player, playingName, playPos, playDur)
    }
    val err = deleteGreeting(context, santralId, g.name)
    if (err.isNotBlank()) status.value = err
    // Reload runs even when the delete returned an error, so the list reflects the current state.
    santralGreetingSheetReload(context, santralId, loading, greetings, status)
}

/** Stops and releases a greeting's player. */
internal fun stopPlaying(playerState: MutableState<MediaPlayer?>, isPlayingState: MutableState<Boolean>) {
    runCatching { playerState.value?.stop() }
    runCatching { playerState.value?.release() }
    playerState.value = null
    isPlayingState.value = false
}

internal fun santralGreetingSheetStopPlayback(
    player: MutableState<MediaPlayer?>, playingName: MutableState<String?>, playPos: MutableState<Int>, playDur: MutableState<Int>,
) {
    runCatching { player.value?.stop() }
    runCatching { player.value?.release() }
    player.value = null
    playingName.value = null
    playPos.value = 0
    playDur.value = 0
}

/** Deletes a greeting on the server: "" when it went, else the message. */
internal suspend fun deleteGreeting(context: Context, santralId: String, name: String): String {
    val (ok, msg) = santralSetupPost(context, "greeting-delete", JSONObject().put("santral_id", santralId).put("name", name))
    return if (ok) "" else msg
}

/** Uploads a recorded greeting (multipart POST /api/santral/setup/greeting-upload): "" when saved, else the message. */
internal suspend fun uploadGreeting(context: Context, santralId: String, file: File, label: String, purpose: String): String = withContext(Dispatchers.IO) {
    try {
        val form = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("santral_id", santralId).addFormDataPart("label", label).addFormDataPart("purpose", purpose)
            .addFormDataPart("file", file.name, file.asRequestBody("audio/mp4".toMediaTypeOrNull())).build()
        val req = Request.Builder().url("${ServerConfig.getBaseUrl(context)}/api/santral/setup/greeting-upload")
            .withAuth(authToken(context)).post(form).build()
        OkHttpClient().newCall(req).execute().use { r ->
            val o = runCatching { JSONObject(r.body?.string().orEmpty()) }.getOrNull() ?: JSONObject()
            if (r.isSuccessful && o.optBoolean("success")) "" else o.optString("message").ifBlank { "HTTP ${r.code}" }
        }
    } catch (e: Exception) {
        tr("dialer.server_unreachable", "ارتباط با سرور برقرار نشد")
    }
}

internal suspend fun santralGreetingSheetReload(
    context: Context, santralId: String, loading: MutableState<Boolean>, greetings: MutableState<List<SantralGreeting>>, status: MutableState<String>,
) {
    loading.value = true
    val (list, err) = fetchSantralGreetings(context, santralId)
    loading.value = false
    greetings.value = list
    if (err != null) status.value = err
}

/**
 * The santral's recorded greetings: each one plays, stops and is deleted; a new one is recorded here (through a
 * Bluetooth mic when one is there), named, given its use (welcome or hold) and saved on the server.
 */
@Composable
fun SantralGreetingSheet(santralId: String, onDismiss: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val greetings = remember { mutableStateOf<List<SantralGreeting>>(emptyList()) }
    val loading = remember { mutableStateOf(true) }
    val status = remember { mutableStateOf("") }
    val recorder = remember { mutableStateOf<MediaRecorder?>(null) }
    val player = remember { mutableStateOf<MediaPlayer?>(null) }
    val isPlaying = remember { mutableStateOf(false) }
    val pending = remember { mutableStateOf<File?>(null) }
    val playingName = remember { mutableStateOf<String?>(null) }
    val playPos = remember { mutableStateOf(0) }
    val playDur = remember { mutableStateOf(0) }
    val label = remember { mutableStateOf("") }
    val purpose = remember { mutableStateOf("welcome") }
    val saving = remember { mutableStateOf(false) }

    LaunchedEffect(santralId) { santralGreetingSheetReload(context, santralId, loading, greetings, status) }
    DisposableEffect(Unit) { SantralGreetingRecorderDisposable(this, recorder, player, pending) }

    fun stopRecording() {
        runCatching { recorder.value?.stop() }
        runCatching { recorder.value?.release() }
        recorder.value = null
        BtMicRoute.release(context)
    }

    AlertDialog(
        onDismissRequest = onDismiss,
        title = ComposableSingletonsSantralGreetingRecorder.welcomeTitle,
        confirmButton = { TextButton(onClick = onDismiss, content = ComposableSingletonsSantralGreetingRecorder.closeLabel) },
        text = { Column(Modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
            if (loading.value) CircularProgressIndicator(Modifier.padding(8.dp))
            if (status.value.isNotBlank()) Text(status.value, color = Color.Gray, fontSize = 13.sp)
            greetings.value.forEach { g ->
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    val isThisPlaying = playingName.value == g.name && isPlaying.value
                    IconButton(onClick = {
                        if (isThisPlaying) { stopPlaying(player, isPlaying); playingName.value = null }
                        else scope.launch {
                            stopPlaying(player, isPlaying)
                            playingName.value = g.name
                            playGreeting(context, santralId, g, player, isPlaying) { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
                        }
                    }) { Icon(if (isThisPlaying) Icons.Filled.Stop else Icons.Filled.PlayArrow, null) }
                    Column(Modifier.weight(1f)) {
                        Text(g.label.ifBlank { g.name })
                        Text("${g.purpose} · ${"%.1f".format(g.duration)}s", color = Color.Gray, fontSize = 12.sp)
                    }
                    IconButton(onClick = {
                        scope.launch { deleteGreetingAndReload(g, context, santralId, playingName, player, playPos, playDur, status, loading, greetings) }
                    }, content = ComposableSingletonsSantralGreetingRecorder.deleteIcon)
                }
            }
            Button(onClick = {
                if (recorder.value != null) {
                    stopRecording()
                } else {
                    pending.value?.delete()
                    val f = File.createTempFile("greeting", ".m4a", context.cacheDir)
                    BtMicRoute.engage(context)
                    var made: MediaRecorder? = null
                    val r = runCatching {
                        @Suppress("DEPRECATION") MediaRecorder().also { made = it }.apply {
                            setAudioSource(MediaRecorder.AudioSource.MIC)
                            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                            setOutputFile(f.absolutePath)
                            prepare()
                            start()
                        }
                    }.onFailure {
                        status.value = it.message ?: ""
                        runCatching { made?.release() }
                        f.delete()
                        BtMicRoute.release(context)
                    }.getOrNull()
                    recorder.value = r
                    pending.value = if (r != null) f else null
                }
            }, colors = ButtonDefaults.buttonColors(containerColor = if (recorder.value != null) Color(0xFFD32F2F) else Color(0xFF1565C0))) {
                Text(if (recorder.value != null) tr("santral.greeting_stop", "■ پایانِ ضبط") else tr("santral.greeting_record", "● ضبط"))
            }
            val file = pending.value
            if (file != null && recorder.value == null) {
                OutlinedTextField(label.value, { label.value = it }, label = ComposableSingletonsSantralGreetingRecorder.nameOptionalLabel, singleLine = true)
                ComposableSingletonsSantralGreetingRecorder.forWhereText()
                Row {
                    listOf("welcome" to tr("santral.greeting_welcome", "پیامِ خوش\u200cآمد"), "hold" to tr("santral.greeting_hold", "انتظار")).forEach { (k, t) ->
                        FilterChip(selected = purpose.value == k, onClick = { purpose.value = k }, label = { Text(t) }, modifier = Modifier.padding(end = 8.dp))
                    }
                }
                Button(enabled = !saving.value, onClick = {
                    saving.value = true
                    scope.launch {
                        val err = uploadGreeting(context, santralId, file, label.value.trim(), purpose.value)
                        saving.value = false
                        status.value = err.ifBlank { tr("santral.greeting_saved", "ذخیره شد ✅") }
                        if (err.isBlank()) {
                            file.delete()
                            pending.value = null
                            label.value = ""
                            santralGreetingSheetReload(context, santralId, loading, greetings, status)
                        }
                    }
                }, colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF2E7D32)), content = ComposableSingletonsSantralGreetingRecorder.saveToServerLabel)
            }
        } },
    )
}
