/*
 * Publishes a finished download into Compose state, taking the duration and the art from Ref
 * holders that are filled elsewhere.
 */
package ir.telvevo

import androidx.compose.runtime.MutableState

internal suspend fun audioUrlPlayerApplyDownload(file: java.io.File, duration: kotlin.jvm.internal.Ref.IntRef, art: kotlin.jvm.internal.Ref.ObjectRef<android.graphics.Bitmap?>, isDownloadedDelegate: MutableState<Boolean>, audioFileDelegate: MutableState<java.io.File?>, audioDurationDelegate: MutableState<Int>, albumArtDelegate: MutableState<android.graphics.Bitmap?>) {
        isDownloadedDelegate.value = true
        audioFileDelegate.value = file
        audioDurationDelegate.value = duration.element
        // A null art leaves any album art already shown in place instead of clearing it.
        art.element?.let { albumArtDelegate.value = it }
    }
