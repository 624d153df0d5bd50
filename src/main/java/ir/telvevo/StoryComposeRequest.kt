package ir.telvevo

import android.net.Uri

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * URI هایی که باید در پنل استوری prefill شوند.
 */
object StoryComposeRequest {
    /**
     * Assign a whole new list to notify Compose readers; mutating the list in place would not.
     */
    val pendingShareUris: MutableState<List<Uri>> = mutableStateOf<List<Uri>>(emptyList())

    /** متن اشتراک‌گذاری‌شده همراه با فایل */
    val pendingCaption: MutableState<String> = mutableStateOf("")
}
