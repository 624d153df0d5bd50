package ir.telvevo

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// کلید backspace: ضربه کوتاه یک رقم حذف می‌کنه، نگه‌داشتن همه رو پاک می‌کنه.
class TapGestureHandler(
    private val typedState: MutableState<String>,
    private val coroutineScope: CoroutineScope,
) : PointerInputEventHandler {
    /**
     * The empty check is made once, when this block starts, not on each press.
     */
    override suspend fun PointerInputScope.invoke() {
        // وقتی چیزی تایپ نشده، ژستی ثبت نمی‌شه.
        if (typedState.value.isEmpty()) return
        detectTapGestures(
            onPress = {
                // Long-backspace = پاکسازی کامل (1.2s)؛ کوتاه = حذف یک رقم.
                var resetFired = false
                val timeoutJob = coroutineScope.launch {
                    delay(1200)
                    // Marks that the hold already cleared the text, so the release path skips
                    // dropLast.
                    resetFired = true
                    typedState.value = ""
                    DialDiag.log("reset", "by=backspace_hold")
                }
                val released = tryAwaitRelease()
                timeoutJob.cancel()
                if (released && !resetFired) {
                    // released is false when the press is cancelled rather than lifted, so no
                    // digit is removed then.
                    typedState.value = typedState.value.dropLast(1)
                    DialDiag.log("bksp", "after=${typedState.value.length}")
                }
            }
        )
    }
}
