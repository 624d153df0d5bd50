package ir.telvevo

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * State of the HDR video dialog: [requestAndAwait] shows it and suspends
 * until [resolve] is called with the user's choice.
 */
object HdrDialogState {
    /**
     * Compose state read by the dialog; written on the main thread when shown and hidden again on
     * cancel or resolve.
     */
    val visible: MutableState<Boolean> = mutableStateOf(false)
    private var continuation: CancellableContinuation<Int>? = null

    /** User chose to convert the video. */
    const val CONVERT = 1

    /** User chose to send the original file. */
    const val AS_FILE = 2

    /**
     * Also returned to an earlier caller whose request is replaced by a newer one.
     */
    const val CANCEL = 0

    /** Mime type used when the original video is sent as a file. */
    const val AS_FILE_MIME = "application/x-original-video"

    /**
     * Show the dialog and suspend until the user responds.
     * A still pending earlier request is resumed with [CANCEL] first.
     */
    suspend fun requestAndAwait(): Int = suspendCancellableCoroutine { c ->
        continuation?.takeIf { it.isActive }?.resume(CANCEL)
        continuation = c
        // Posted to the main looper because the caller may be suspended on any thread.
        Handler(Looper.getMainLooper()).post { visible.value = true }
        // A cancelled caller hides the dialog and drops its pending request.
        c.invokeOnCancellation { continuation = null; visible.value = false }
    }

    fun resolve(choice: Int) {
        visible.value = false
        // Cleared before resuming, so a request made from the resumed code keeps its own
        // continuation.
        val pending = continuation
        continuation = null
        // A choice arriving after cancellation or a second resolve is ignored.
        pending?.takeIf { it.isActive }?.resume(choice)
    }
}
