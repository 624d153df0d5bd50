package ir.telvevo

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * هندلر فشار دادن و نگه‌داشتن (press-and-hold) دکمه‌ی شناورِ ضبط‌صدا.
 *
 *  - ۲۵۰ میلی‌ثانیه پس از فشار، اگر دکمه در حال درگ نباشد و مجوز `RECORD_AUDIO` داده شده باشد،
 *    پخش صدای جاری متوقف می‌شود (`stopCurrentAudio` + broadcast `STOP_WALKIE_PLAYBACK`)
 *    و ضبط شروع می‌شود؛ اگر مجوز نباشد، درخواست مجوز داده می‌شود.
 *  - در حین ضبط، زمان سپری‌شده هر ۲۰۰ میلی‌ثانیه به‌روز می‌شود و پس از ۳۰ دقیقه
 *    ضبط متوقف و پیام صوتی ارسال می‌شود.
 *  - با برداشتن انگشت، اگر ضبط شروع شده، درگ نشده و دست‌کم ۳۰۰ میلی‌ثانیه گذشته باشد
 *    پیام صوتی ارسال و در غیر این صورت ضبط لغو می‌شود.
 *
 * @param recJobRef  مرجع Job تایمر ضبط
 * @param dragging   آیا دکمه در حال درگ است
 * @param context    کانتکست برای بررسی و درخواست مجوز و شروع ضبط
 */
internal class TapRecordHandler(
    private val recJobRef: RecJobRef,
    private val context: Context,
    private val username: String,
    private val usermobile: String,
    private val uniqueId: String,
    private val fabElapsed: MutableState<Long>,
    private val dragging: MutableState<Boolean>,
    private val fabRec: MutableState<Boolean>,
) : PointerInputEventHandler {

    override suspend fun PointerInputScope.invoke() = detectTapGestures(
        onPress = {
            var recStarted = false
            val startT = System.currentTimeMillis()
            fabElapsed.value = 0L
            val pressJob = Job()
            // پس از ۲۵۰ میلی‌ثانیه، اگر درگ شروع نشده باشد، ضبط آغاز می‌شود
            CoroutineScope(Dispatchers.Main + pressJob)
                .launch {
                    // Waiting 250 ms gives a drag time to start first; a tap released sooner
                    // cancels pressJob and never records.
                    kotlinx.coroutines.delay(250)
                    val _still = dragging.value
                    if (!_still) {
                        val _hasPerm = ContextCompat.checkSelfPermission(
                            context,
                            android.Manifest.permission.RECORD_AUDIO
                        ) == android.content.pm.PackageManager.PERMISSION_GRANTED
                        // Without permission the press ends here with recStarted and fabRec both
                        // false, so release does nothing and the user must press again.
                        if (!_hasPerm) {
                            (context as? Activity)?.let { a ->
                                a.requestPermissions(
                                    arrayOf(android.Manifest.permission.RECORD_AUDIO),
                                    101
                                )
                            }
                            return@launch
                        }
                        recStarted = true
                        fabRec.value = true
                        AudioManager.stopCurrentAudio()
                        // setPackage limits delivery to this app's own receivers.
                        context.sendBroadcast(Intent("ir.telvevo.STOP_WALKIE_PLAYBACK").apply { setPackage(context.packageName) })
                        VoiceRecorderActivity.startRecording(context)
                        // نگهبان حداکثر زمان ضبط: هر ۲۰۰ میلی‌ثانیه زمان سپری‌شده را به‌روز می‌کند
                        // و پس از ۳۰ دقیقه ضبط را متوقف و ارسال می‌کند.
                        val watchdogJob = Job()
                        // Stored so release and drag start can cancel this loop.
                        recJobRef.job = watchdogJob
                        CoroutineScope(Dispatchers.Main + watchdogJob).launch {
                            while (fabRec.value) {
                                // Measured from the press, so it includes the 250 ms delay before
                                // recording started.
                                fabElapsed.value = System.currentTimeMillis() - startT
                                // 1_800_000 ms is 30 minutes; polling every 200 ms, the stop can
                                // land up to one tick late.
                                if (fabElapsed.value >= 1_800_000L) {
                                    // Cleared before stopping so the release path finds fabRec
                                    // false and neither sends nor cancels a second time.
                                    fabRec.value = false
                                    VoiceRecorderActivity.stopRecording(context,
                                        username, usermobile, uniqueId,
                                        username, usermobile, false, true)
                                    break
                                }
                                kotlinx.coroutines.delay(200)
                            }
                        }
                    }
                }
            val _released = tryAwaitRelease()
            pressJob.cancel()
            recJobRef.job?.cancel()
            // پس از رها کردن: ارسال ضبط کامل، یا لغو ضبط کوتاه/درگ‌شده/لغوشده
            if (fabRec.value) {
                fabRec.value = false
                // A false _released means the gesture was cancelled rather than lifted. Since
                // recording starts 250 ms after the press, the 300 ms rule drops anything under
                // about 50 ms of audio.
                if (_released && !dragging.value && recStarted &&
                    (System.currentTimeMillis() - startT) >= 300) {
                    VoiceRecorderActivity.stopRecording(context,
                        username, usermobile, uniqueId,
                        username, usermobile, false, true)
                } else {
                    VoiceRecorderActivity.cancelRecording()
                }
            }
        }// end onpress
    )//end scope fun
}// end class
