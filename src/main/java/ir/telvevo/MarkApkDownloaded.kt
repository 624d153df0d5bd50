/*
 * Switches the UI state to the finished-download view for a newly stored APK, then shows a
 * transient status-bar confirmation.
 */
package ir.telvevo

import ir.telvevo.core.database.ApkFileEntity
import java.io.File

// Standalone markApkDownloaded — part of ApkDownloader() orchestrator (UI state updates).
internal suspend fun markApkDownloaded(
    newApkEntity: ApkFileEntity,
    file: File,
    fileName: String,
    apkEntity: androidx.compose.runtime.MutableState<ApkFileEntity?>,
    apkFile: androidx.compose.runtime.MutableState<File?>,
    isDownloaded: androidx.compose.runtime.MutableState<Boolean>,
    isDownloading: androidx.compose.runtime.MutableState<Boolean>,
    apkName: androidx.compose.runtime.MutableState<String?>
) {
    apkEntity.value = newApkEntity
    apkFile.value = file
    isDownloaded.value = true
    isDownloading.value = false
    // The name is overwritten unconditionally, unlike loadApkInfo, which fills it only when it is
    // empty.
    apkName.value = fileName
    ChatStatusBar.showTransient(tr("chat.e_apk_downloaded", "فایل APK با موفقیت دانلود شد"))
}
