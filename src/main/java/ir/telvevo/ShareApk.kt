/*
 * Prepares an update APK for sharing by deriving a file name, reusing or downloading the file into
 * the app cache, and wrapping it in a FileProvider URI. It then hands a send intent to
 * launchShareChooser on the main thread. Any exception, including a failed download, is logged and
 * passed to showShareError on the main thread, so the preparing state is cleared on both paths.
 */
package ir.telvevo

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.core.content.FileProvider
import ir.telvevo.core.data.NetworkService
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * اشتراک‌گذاری APK
 */
private suspend fun shareApk(
    releaseFile: UpdateReleaseFile,
    context: Context,
    appInfo: UpdateAppInfo,
    shareProgressText: MutableState<String>,
    isPreparingShare: MutableState<Boolean>
) {
    try {
        var fileName = releaseFile.fileName
        // A blank name falls back to app name and version, e.g. name App and version 2.1 give
        // App_2.1.apk.
        if (fileName.isBlank()) fileName = "${appInfo.name}_${releaseFile.version}.apk"
        // The name is forced to end in .apk: app.zip and app both become app.apk.
        fileName = when {
            fileName.endsWith(".zip") -> fileName.removeSuffix(".zip") + ".apk"
            !fileName.endsWith(".apk") -> "$fileName.apk"
            else -> fileName
        }
        val destinationFile = File(context.cacheDir, fileName)
        // A cached file under 1,000,000 bytes counts as incomplete and is deleted and downloaded
        // again.
        val isCached = destinationFile.exists() && destinationFile.length() >= 1_000_000L
        if (!isCached) {
            if (destinationFile.exists()) destinationFile.delete()
            // Progress callbacks post to the main thread before writing the shared progress text.
            val success = NetworkService.downloadApkChunked(fileName, destinationFile, { false }, onProgress = { _, _, percent ->
                CoroutineScope(Dispatchers.Main).launch { setShareProgressPercent(shareProgressText, percent) }
            })
            if (!success) throw IOException(tr("update.download_failed_short", "دانلود ناموفق"))
        }
        // The authority must match a declared provider, or getUriForFile throws and the catch
        // reports the error.
        val apkUri = FileProvider.getUriForFile(context, "${context.packageName}.provider", destinationFile)
        val version = " ${releaseFile.version}"
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "application/vnd.android.package-archive"
            putExtra(Intent.EXTRA_STREAM, apkUri)
            putExtra(Intent.EXTRA_SUBJECT, "${appInfo.name}$version")
            putExtra(Intent.EXTRA_TEXT, "${appInfo.name}$version")
            // Without this grant, the receiving app cannot read the content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        withContext(Dispatchers.Main) { launchShareChooser(context, shareIntent, isPreparingShare, shareProgressText) }
    } catch (e: Exception) {
        Log.e("ShareApk", "download failed: ${e.message}", e)
        withContext(Dispatchers.Main) { showShareError(context, e, isPreparingShare, shareProgressText) }
    }
}
