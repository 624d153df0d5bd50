/*
 * Publishes a local APK file into Compose states and marks it as downloaded.
 */
package ir.telvevo

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import java.io.File
import kotlin.jvm.internal.Ref

internal fun apkDownloadFile(
    localApk: File,
    fileName: String,
    loadedIcon: Ref.ObjectRef<Bitmap?>,
    apkFile: MutableState<File?>,
    isDownloaded: MutableState<Boolean>,
    apkName: MutableState<String>,
    apkSize: MutableState<Long>,
    appIcon: MutableState<Bitmap?>,
) {
    apkFile.value = localApk
    isDownloaded.value = true
    // A blank name such as "  " falls back to the file's own name.
    apkName.value = fileName.ifBlank { localApk.name }
    apkSize.value = localApk.length()
    // A null icon leaves the current appIcon unchanged.
    loadedIcon.element?.let { appIcon.value = it }
}
