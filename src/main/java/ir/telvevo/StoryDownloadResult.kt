package ir.telvevo

import android.content.Context
import androidx.compose.runtime.MutableState

/**
 * Passes true as the flag to downloadOne and copies each progress report into
 * downloadProgress.
 */
@Suppress("NAME_SHADOWING", "UNUSED_PARAMETER", "UNUSED_ANONYMOUS_PARAMETER", "UNUSED_ANONYMOUS_PARAMETER", "PropertyName")
private suspend fun <T> storyDownloadResult(
    currentStatus: StatusItem,
    downloadProgress: MutableState<Int>,
    baseUrl: String,
    context: Context,
    ownerMobile: String,
    downloadOne: suspend (String, Context, String, StatusItem, Boolean, (Int) -> Unit) -> T
): T = downloadOne(baseUrl, context, ownerMobile, currentStatus, true) { downloadProgress.value = it }
